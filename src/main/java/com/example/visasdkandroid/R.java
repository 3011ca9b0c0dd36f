package com.example.visasdkandroid;

/**
 * Resource IDs used in the Visa SDK module.
 */
public final class R {
    private R() {}
    public static final class style {
        private style() {}
        public static final int AppTheme = 0x7f140008;
    }

    public static final class color {
        private color() {}
        public static final int VpdsPrimary = 0x7f060000;
        public static final int black = 0x7f060029;
        public static final int purple_200 = 0x7f060156;
        public static final int purple_500 = 0x7f060157;
        public static final int purple_700 = 0x7f060158;
        public static final int norvivoGray = 0x7f060161;
        public static final int norvivoOrange = 0x7f060162;
        public static final int teal_200 = 0x7f06019c;
        public static final int teal_700 = 0x7f06019d;
        public static final int white = 0x7f0601c4;
    }

    public static final class drawable {
        private drawable() {}
        public static final int ic_launcher_background = 0x7f0802fc;
        public static final int ic_launcher_foreground = 0x7f0802fd;
    }

    public static final class xml {
        private xml() {}
        public static final int backup_rules = 0x7f160000;
        public static final int data_extraction_rules = 0x7f160001;
    }

}
