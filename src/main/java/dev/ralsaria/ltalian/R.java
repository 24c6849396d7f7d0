package dev.ralsaria.ltalian;

public final class R {

    public static final class color {
        public static int background_dark = 2131034141;
        public static int background_light = 2131034144;
        public static int black = 2131034147;
        public static int card_background_dark = 2131034162;
        public static int card_background_light = 2131034163;
        public static int correct_green = 2131034179;
        public static int incorrect_red = 2131034228;
        public static int primary_purple = 2131034889;
        public static int primary_purple_dark = 2131034890;
        public static int primary_purple_light = 2131034891;
        public static int text_primary_dark = 2131034908;
        public static int text_primary_light = 2131034909;
        public static int text_secondary_dark = 2131034910;
        public static int text_secondary_light = 2131034911;
        public static int white = 2131034914;

        private color() {
        }
    }

    public static final class drawable {
        public static int ic_arrow_back = 2131165340;
        public static int ic_arrow_forward = 2131165342;
        public static int ic_google_logo = 2131165351;
        public static int ic_home = 2131165352;
        public static int ic_info = 2131165353;
        public static int ic_launcher_background = 2131165355;
        public static int ic_launcher_foreground = 2131165356;
        public static int ic_leaderboard = 2131165357;
        public static int ic_lock = 2131165358;
        public static int ic_logo_placeholder = 2131165359;
        public static int ic_medal_bronze = 2131165363;
        public static int ic_medal_gold = 2131165364;
        public static int ic_medal_silver = 2131165365;
        public static int ic_notifications = 2131165370;
        public static int ic_play_circle = 2131165374;
        public static int ic_profile = 2131165375;
        public static int ic_quiz = 2131165376;
        public static int ic_settings = 2131165378;
        public static int ic_theme = 2131165379;
        public static int ic_volume_up = 2131165380;
        public static int icon_background = 2131165381;
        public static int tab_indicator_default = 2131165455;
        public static int tab_indicator_selected = 2131165456;
        public static int tab_selector = 2131165457;

        private drawable() {
        }
    }

    public static final class id {
        public static int appVersionOption = 2131230803;
        public static int backButton = 2131230812;
        public static int bengaliText = 2131230818;
        public static int bottomControls = 2131230822;
        public static int bottom_navigation = 2131230823;
        public static int cefrLevel = 2131230838;
        public static int choicesLayout = 2131230849;
        public static int contentViewPager = 2131230864;
        public static int contextNoteText = 2131230865;
        public static int currentThemeTextView = 2131230873;
        public static int currentUserRankView = 2131230874;
        public static int emailEditText = 2131230916;
        public static int emailTextView = 2131230917;
        public static int finishButton = 2131230932;
        public static int forgotPasswordText = 2131230942;
        public static int fragment_container = 2131230943;
        public static int googleSignInButton = 2131230951;
        public static int guestTextView = 2131230957;
        public static int icon = 2131230966;
        public static int imageOnboarding = 2131230973;
        public static int italianText = 2131230980;
        public static int leaderboardRecyclerView = 2131230987;
        public static int lessonTitle = 2131230991;
        public static int lessonTitleTextView = 2131230992;
        public static int lessonsRecyclerView = 2131230993;
        public static int lockIcon = 2131231000;
        public static int loginButton = 2131231001;
        public static int loginRequiredView = 2131231002;
        public static int logo = 2131231003;
        public static int logoutButton = 2131231004;
        public static int mainContentView = 2131231006;
        public static int medalIcon = 2131231032;
        public static int moduleTitle = 2131231036;
        public static int moduleTitleTextView = 2131231037;
        public static int modulesRecyclerView = 2131231038;
        public static int nameEditText = 2131231070;
        public static int nameText = 2131231071;
        public static int nameTextView = 2131231072;
        public static int nav_home = 2131231073;
        public static int nav_leaderboard = 2131231074;
        public static int nav_profile = 2131231075;
        public static int navigationControls = 2131231076;
        public static int nextButton = 2131231087;
        public static int notificationsOption = 2131231096;
        public static int passwordEditText = 2131231123;
        public static int pointsText = 2131231130;
        public static int pointsTextView = 2131231131;
        public static int prevButton = 2131231135;
        public static int progressBar = 2131231136;
        public static int pronunciationText = 2131231139;
        public static int questionCounterTextView = 2131231140;
        public static int questionTextView = 2131231141;
        public static int quizCard = 2131231142;
        public static int quizCefrLevel = 2131231143;
        public static int quizLessonTitle = 2131231144;
        public static int quizRecyclerView = 2131231145;
        public static int rankText = 2131231147;
        public static int registerButton = 2131231150;
        public static int resetButton = 2131231152;
        public static int resultTitleTextView = 2131231153;
        public static int scoreTextView = 2131231165;
        public static int settingSwitch = 2131231185;
        public static int settingsButton = 2131231186;
        public static int signUpText = 2131231193;
        public static int speakButton = 2131231204;
        public static int tabLayout = 2131231227;
        public static int textDescription = 2131231244;
        public static int textTitle = 2131231249;
        public static int themeOption = 2131231260;
        public static int timerProgressBar = 2131231262;
        public static int timerTextView = 2131231263;
        public static int title = 2131231264;
        public static int topBar = 2131231269;
        public static int tryAgainButton = 2131231283;
        public static int userNameTextView = 2131231289;
        public static int versionTextView = 2131231290;
        public static int viewPager = 2131231293;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_forgot_password = 2131427356;
        public static int activity_lesson_content = 2131427357;
        public static int activity_lesson_list = 2131427358;
        public static int activity_login = 2131427359;
        public static int activity_main = 2131427360;
        public static int activity_onboarding = 2131427361;
        public static int activity_quiz = 2131427362;
        public static int activity_quiz_list = 2131427363;
        public static int activity_quiz_result = 2131427364;
        public static int activity_register = 2131427365;
        public static int activity_settings = 2131427366;
        public static int activity_splash = 2131427367;
        public static int fragment_home = 2131427386;
        public static int fragment_leaderboard = 2131427387;
        public static int fragment_profile = 2131427388;
        public static int item_content_card = 2131427391;
        public static int item_leaderboard_top_three = 2131427392;
        public static int item_leaderboard_user = 2131427393;
        public static int item_lesson = 2131427394;
        public static int item_module = 2131427395;
        public static int item_quiz = 2131427396;
        public static int item_setting = 2131427397;
        public static int item_setting_info = 2131427398;
        public static int item_setting_selection = 2131427399;
        public static int item_setting_switch = 2131427400;
        public static int onboarding_item_container = 2131427458;
        public static int view_login_required = 2131427463;

        private layout() {
        }
    }

    public static final class menu {
        public static int bottom_navigation_menu = 2131558400;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_round = 2131623937;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131820574;
        public static int default_web_client_id = 2131820612;
        public static int gcm_defaultSenderId = 2131820621;
        public static int google_api_key = 2131820622;
        public static int google_app_id = 2131820623;
        public static int google_crash_reporting_api_key = 2131820624;
        public static int google_storage_bucket = 2131820625;
        public static int hello_blank_fragment = 2131820626;
        public static int project_id = 2131820735;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_ProbashiItalian = 2131886200;
        public static int SettingsHeader = 2131886422;
        public static int Theme_ProbashiItalian = 2131886711;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132017152;
        public static int data_extraction_rules = 2132017153;

        private xml() {
        }
    }

    private R() {
    }
}
