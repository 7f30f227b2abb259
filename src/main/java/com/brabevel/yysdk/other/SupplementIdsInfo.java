/*
 * Holds the result of a device-identifier lookup: a support flag plus three ID strings, each of
 * which stays empty unless the constructor receives a value longer than two characters.
 */
package com.brabevel.yysdk.other;

public class SupplementIdsInfo {
    public boolean isSupport;
    public String oaid = "";
    public String vaid = "";
    public String aaid = "";

    public SupplementIdsInfo(boolean isSupport, String oaid, String vaid, String aaid) {
        this.isSupport = isSupport;
        // A null value or one of length 0 to 2 is dropped, so "ab" leaves oaid as "" while "abc"
        // is kept.
        if (oaid != null && oaid.length() > 2) {
            this.oaid = oaid;
        }
        if (vaid != null && vaid.length() > 2) {
            this.vaid = vaid;
        }
        if (aaid != null && aaid.length() > 2) {
            this.aaid = aaid;
        }
    }

    @Override
    public String toString() {
        return "SupplementIdsInfo{" +
                "isSupport=" + isSupport +
                ", oaid='" + oaid + '\'' +
                ", vaid='" + vaid + '\'' +
                ", aaid='" + aaid + '\'' +
                '}';
    }
}
