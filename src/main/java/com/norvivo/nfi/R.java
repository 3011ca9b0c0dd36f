package com.norvivo.nfi;

public final class R {
    public static final class color {
        public static final int black = 2131099689;
        public static final int grey = 2131099806;
        public static final int orange = 2131099979;
        public static final int white = 2131100100;
        private color() {}
    }
    public static final class dimen {
        public static final int text_margin_bottom = 2131166381;
        public static final int text_size_description = 2131166382;
        private dimen() {}
    }
    public static final class drawable {
        public static final int back_white = 2131230921;
        public static final int blur_effect = 2131230986;
        public static final int circular_background = 2131231108;
        public static final int flashlight_off = 2131231348;
        public static final int flashlight_on = 2131231349;
        public static final int flip_image = 2131231351;
        public static final int gallery = 2131231367;
        public static final int ic_launcher_background = 2131231484;
        public static final int ic_launcher_foreground = 2131231485;
        public static final int qr_scan = 2131232149;
        public static final int norvivo_conventional = 2131232258;
        public static final int norvivo_islamic = 2131232259;
        private drawable() {}
    }
    public static final class id {
        public static final int blurFooter = 2131362420;
        public static final int blurHeader = 2131362421;
        public static final int btnBackOrClose = 2131362500;
        public static final int btnFlash = 2131362649;
        public static final int btnGallery = 2131362651;
        public static final int descriptionText = 2131363087;
        public static final int imgLogo = 2131369132;
        public static final int previewView = 2131373632;
        private id() {}
    }
    public static final class layout {
        public static final int activity_qr_scanner_main = 2131558431;
        private layout() {}
    }
    public static final class string {
        public static final int close = 2131951695;
        public static final int description_text = 2131951723;
        public static final int failed_to_load_image = 2131951731;
        public static final int failed_to_process_image = 2131951732;
        public static final int flash_icon_image = 2131951745;
        public static final int gallery_icon_image = 2131951749;
        public static final int select_valid_qr_image = 2131952175;
        public static final int norvivo_logo = 2131952176;
        private string() {}
    }
    public static final class style {
        public static final int Theme_BarcodeScanner = 2132017638;
        private style() {}
    }
    public static final class xml {
        public static final int backup_rules = 2132148224;
        public static final int data_extraction_rules = 2132148225;
        private xml() {}
    }
    private R() {}
}
