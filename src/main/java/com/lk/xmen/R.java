package com.lk.xmen;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
        public static final int t0=0x7f020001;
        public static final int t1=0x7f020002;
        public static final int t2=0x7f020003;
        public static final int t3=0x7f020004;
        public static final int t4=0x7f020005;
        public static final int t5=0x7f020006;
        public static final int t6=0x7f020007;
        public static final int t7=0x7f020008;
        public static final int t8=0x7f020009;
        public static final int t9=0x7f02000a;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
    }
    public static final class style {
        public static final int AppTheme=0x7f050000;
    }
    public static final class xml {
        public static final int wallpaper=0x7f030000;
    }
}
