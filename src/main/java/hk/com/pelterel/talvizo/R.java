package hk.com.pelterel.talvizo;

public final class R {

    private R() {
    }

    public static final class string {

        public static final int app_name = 2131886146;
        public static final int title_activity_mpfragment = 2131886366;
        public static final int action_settings = 2131886124;
        public static final int SCANNER_ACTIVITY_LABEL = 2131886093;
        public static final int MP_FRAGMENT = 2131886089;
        public static final int MP_ACTIVITY_LABEL = 2131886088;
        public static final int MP_LOADING_INDICATOR_TEXT_EN = 2131886090;
        public static final int MP_ACTIVITY = 2131886087;
        public static final int LANDSCAPE =   2131886086;
        public static final int NO_NETWORK =   2131886091;
        public static final int PORTRAIT =   2131886092;
        public static final int FLASH_BUTTON_DESCRIPTION =   2131886085;
        public static final int WIFI =   2131886096;
        public static final int SUCCESS =   2131886094;
        public static final int SUCCESSFUL =   2131886095;
        public static final int FAILED =   2131886083;
        public static final int CLOSE_BUTTON_DESCRIPTION =   2131886082;
        public static final int BACK_BUTTON_DESCRIPTION =   2131886080;
        public static final int CHECK_BUTTON_DESCRIPTION =   2131886081;
        public static final int FAILURE =   2131886084;

        private string() {
        }
    }

    public static final class drawable {
        public static final int ic_flash_on =   2131231012;
        public static final int birdie_logo_en =   2131230863;
        public static final int birdie_logo_zh =   2131230864;
        public static final int ic_care_back =   2131231004;
        public static final int ic_check =   2131231006;
        public static final int travel_logo_en =   2131231132;
        public static final int travel_logo_zh =   2131231133;
        public static final int ic_flash_off =   2131231011;
        public static final int ic_care_quit =   2131231005;
        public static final int close2 =   2131230924;
        public static final int ic_back2 =   2131230997;
        public static final int ic_close =   2131231009;
        public static final int ic_close_light =   2131231010;
        public static final int ic_nav_back_light =   2131231021;

        private drawable() {
        }
    }

    public static final class color {
        public static final int mpBlack = 2131100430;
        public static final int mpWhite = 2131100431;

        private color() {
        }
    }

    public static final class layout {
        public static final int mp_title_bar = 2131493055;
        public static final int activity_mpimage = 2131492900;
        public static final int activity_mp = 2131492898;
        public static final int fragment_mp = 2131492991;
        public static final int fragment_mpactivity = 2131492992;
        public static final int activity_scanner = 2131492902;
        public static final int activity_mp_web_view = 2131492899;
        public static final int mini_app = 2131493053;
        public static final int mp_loading = 2131493054;
        public static final int top_bar = 2131493108;

        private layout() {
        }
    }

    public static final class id {

        public static final int mpLoading = 2131297403;
        public static final int fragmentInActivity = 2131296954;
        public static final int titleTV = 2131298090;
        public static final int backButtonIV = 2131296416;
        public static final int closeButtonIV = 2131296574;
        public static final int mpTitleBar = 2131297404;
        public static final int mpActivity = 2131297399;
        public static final int titleTVc = 2131298091;
        public static final int backButtonIVc = 2131296417;
        public static final int closeButtonIVc = 2131296576;
        public static final int mpWebView = 2131297405;
        public static final int mpImageActivity = 2131297402;
        public static final int closeButtonIV2 = 2131296575;
        public static final int topBarLinear = 2131298132;
        public static final int topBarC = 2131298129;
        public static final int scannerView = 2131297861;
        public static final int cropImageView = 2131296630;
        public static final int view = 2131298246;
        public static final int flash = 2131296946;
        public static final int ok = 2131297619;
        public static final int close = 2131296571;
        public static final int mpFragmentWebView = 2131297401;
        public static final int progressBar = 2131297721;
        public static final int loadingText = 2131297196;

        private id() {
        }
    }
}
