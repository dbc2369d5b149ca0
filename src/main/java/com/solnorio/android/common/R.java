package com.solnorio.android.common;

public final class R {
    private R() {
    }

    public static final class color {

        public static final int primary_text_dark = 2131099866;
        public static final int secondary_text_dark = 2131099882;
        public static final int primary_text_light = 2131099871;
        public static final int secondary_text_light = 2131099889;
        public static final int tint_color_light = 2131099924;
        public static final int tint_color_dark = 2131099923;
        public static final int secondary_text_disabled_dark = 2131099885;
        public static final int secondary_text_disabled_light = 2131099886;
        public static final int vip_gold = 2131099950;


        public static final int transparent = 2131099931;
        public static final int red = 2131099877;

        private color() {
        }
    }

    public static final class dimen {
        public static final int size_10sp = 2131165562;
        public static final int size_11sp = 2131165563;
        public static final int size_12sp = 2131165564;
        public static final int size_13sp = 2131165565;
        public static final int size_14sp = 2131165566;
        public static final int size_15sp = 2131165567;
        public static final int size_16sp = 2131165568;
        public static final int size_17sp = 2131165569;
        public static final int size_18sp = 2131165570;
        public static final int size_19sp = 2131165571;
        public static final int size_20sp = 2131165572;
        public static final int size_24sp = 2131165573;
        public static final int size_26sp = 2131165574;
        public static final int size_28sp = 2131165575;
        public static final int size_30sp = 2131165576;
        public static final int size_32sp = 2131165577;
        public static final int size_8sp = 2131165580;
        public static final int size_9sp = 2131165581;

        public static final int margin_0 = 2131165389;
        public static final int margin_1 = 2131165390;
        public static final int margin_2 = 2131165395;
        public static final int margin_4 = 2131165402;
        public static final int margin_6 = 2131165404;
        public static final int margin_8 = 2131165406;
        public static final int margin_10 = 2131165391;
        public static final int margin_12 = 2131165392;
        public static final int margin_14 = 2131165393;
        public static final int margin_16 = 2131165394;
        public static final int margin_20 = 2131165396;
        public static final int margin_24 = 2131165397;
        public static final int margin_26 = 2131165398;
        public static final int margin_28 = 2131165399;
        public static final int margin_30 = 2131165400;
        public static final int margin_32 = 2131165401;
        public static final int margin_48 = 2131165403;
        public static final int margin_64 = 2131165405;
        public static final int margin_95 = 2131165407;

        public static final int padding_0 = 2131165517;
        public static final int padding_2 = 2131165523;
        public static final int padding_4 = 2131165528;
        public static final int padding_6 = 2131165531;
        public static final int padding_8 = 2131165533;
        public static final int padding_10 = 2131165518;
        public static final int padding_12 = 2131165519;
        public static final int padding_14 = 2131165520;
        public static final int padding_16 = 2131165521;
        public static final int padding_18 = 2131165522;
        public static final int padding_24 = 2131165524;
        public static final int padding_26 = 2131165525;
        public static final int padding_32 = 2131165526;
        public static final int padding_38 = 2131165527;
        public static final int padding_48 = 2131165529;
        public static final int padding_56 = 2131165530;
        public static final int padding_64 = 2131165532;
        public static final int padding_95 = 2131165534;

        public static final int padding_horizontal = 2131165536;
        public static final int padding_horizontal_negative = 2131165537;


        public static final int btn_corner_radius = 2131165269;
        public static final int tab_height = 2131165588;
        public static final int height_bottom_tab = 2131165377;
        public static final int height_dot_view = 2131165378;


        public static final int nav_header_height = 2131165500;
        public static final int nav_header_vertical_spacing = 2131165501;

        private dimen() {
        }
    }

    public static final class string {
        public static final int net_error = 2131755185;
        public static final int net_error_have_a_try = 2131755186;
        public static final int we_content_is_empty = 2131755311;
        public static final int we_content_reload = 2131755312;

        private string() {
        }
    }

    public static final class layout {
        public static final int progress_spinner = 2131493050;

        private layout() {
        }
    }

    public static final class id {
        public static final int progressBar1 = 2131296624;

        private id() {
        }
    }

    public static final class style {
        public static final int AppAlertDialog = 2131820551;

        private style() {
        }
    }
}
