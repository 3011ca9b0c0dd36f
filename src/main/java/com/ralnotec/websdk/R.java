package com.ralnotec.websdk;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int black = 2131099689;
        public static final int nuColorAccent50 = 2131099903;
        public static final int nuColorAccent85 = 2131099904;
        public static final int purple_200 = 2131099990;
        public static final int purple_500 = 2131099991;
        public static final int purple_700 = 2131099992;
        public static final int teal_200 = 2131100060;
        public static final int teal_700 = 2131100061;
        public static final int white = 2131100100;

        private color() {
        }
    }

    public static final class drawable {
        public static final int circular_loader = 2131231109;
        public static final int cta_rounded_border_button_selector = 2131231186;
        public static final int cta_rounded_button_selector = 2131231187;
        public static final int cta_text_selector = 2131231188;
        public static final int ic_back = 2131231450;
        public static final int ic_error = 2131231471;
        public static final int ic_launcher_background = 2131231484;
        public static final int ic_launcher_foreground = 2131231485;
        public static final int ic_no_internet = 2131231496;
        public static final int ic_something_went_wrong = 2131231501;

        private drawable() {
        }
    }

    public static final class id {
        public static final int closeCTA = 2131362932;
        public static final int errorImage = 2131363162;
        public static final int errorTV = 2131363164;
        public static final int errorView = 2131363166;
        public static final int loadingTV = 2131373383;
        public static final int loadingView = 2131373384;
        public static final int offlineContainer = 2131373559;
        public static final int parent_layout = 2131373601;
        public static final int progressLoader = 2131373635;
        public static final int retryCTA = 2131373695;
        public static final int toolbar = 2131374367;
        public static final int webview = 2131374587;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_web_sdkactivity = 2131558434;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131689473;
        public static final int ic_launcher_round = 2131689474;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131951674;
        public static final int close_text = 2131951697;
        public static final int loader_initial_text = 2131951765;
        public static final int no_internet = 2131951831;
        public static final int retry_text = 2131952164;
        public static final int something_went_wrong_text = 2131952177;

        private string() {
        }
    }

    public static final class style {
        public static final int CTAButton_Large_Rounded = 2132017387;
        public static final int Theme_Webandroidsdk = 2132017699;

        private style() {
        }
    }
}
