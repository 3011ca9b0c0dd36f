package com.example.nucleisdk;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static final int black = 0x7f060029;
        public static final int nuColorAccent = 0x7f0600fe;
        public static final int nuColorAccent50 = 0x7f0600ff;
        public static final int nuColorAccent85 = 0x7f060100;
        public static final int nuColorPrimary = 0x7f060102;
        public static final int nuColorPrimaryDark = 0x7f060103;
        public static final int white = 0x7f0601c4;
    }

    public static final class font {
        private font() {}

        public static final int ttnorms = 0x7f090005;
        public static final int ttnorms_bold = 0x7f090006;
        public static final int ttnorms_extrabold = 0x7f090007;
        public static final int ttnorms_light = 0x7f090008;
        public static final int ttnorms_medium = 0x7f090009;
        public static final int ttnorms_regular = 0x7f09000a;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_main = 0x7f0d001d;
    }

    public static final class style {
        private style() {}

        public static final int SampleSdkTheme = 0x7f140146;
        public static final int Theme_NucleiSDK = 0x7f14021f;
    }

    public static final class xml {
        private xml() {}

        public static final int backup_rules = 0x7f160000;
        public static final int data_extraction_rules = 0x7f160001;
    }
}
