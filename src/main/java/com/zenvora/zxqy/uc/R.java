package com.zenvora.zxqy.uc;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int title_back = 0x7f020000;
    }
    public static final class id {
        public static final int black = 0x7f060002;
        public static final int llTitle = 0x7f060000;
        public static final int progressBar = 0x7f060004;
        public static final int title = 0x7f060001;
        public static final int webView = 0x7f060003;
    }
    public static final class layout {
        public static final int title = 0x7f030000;
        public static final int wo_webview = 0x7f030001;
    }
    public static final class string {
        public static final int app_name = 0x7f040000;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f050000;
        public static final int AppTheme = 0x7f050001;
    }
}
