/* Stand-in for the Ocean Engine conversion SDK (an ad service, not rebuilt). */
package com.bytedance.ads.convert;

import android.content.Context;

public class BDConvert {
    private static final BDConvert INSTANCE = new BDConvert();

    public static BDConvert getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }
}
