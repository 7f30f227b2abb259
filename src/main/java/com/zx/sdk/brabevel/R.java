package com.zx.sdk.brabevel;

final public class R {

    private R() {

    }

    /**
     * 配置文件
     */
    final public static class xml {
        private xml() {

        }

        //穿山甲文件选择
        public static int anythink_bk_tt_file_path = 2131886083;
        //广点通选择
        public static int anythink_bk_gdt_file_path = 2131886080;
        public static int anythink_bk_klevin_file_path = 2131886081;
        //sigmob选择
        public static int anythink_bk_sigmob_file_path = 2131886082;
        //网络检查
        public static int network_security_config = 2131886088;
    }
}
