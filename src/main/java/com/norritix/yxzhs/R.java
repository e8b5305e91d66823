package com.norritix.yxzhs;

public final class R {
    public static final class color {
        public static final int background_light_dark = 2130771968;
        public static final int black = 2130771969;
        public static final int colorAccent = 2130771970;
        public static final int colorControlActivated = 2130771971;
        public static final int colorPrimary = 2130771972;
        public static final int colorPrimaryDark = 2130771973;
        public static final int colorSplashBackground = 2130771974;
        public static final int colorToolbarText = 2130771975;
        public static final int colorTransparent = 2130771976;
        public static final int defaultDivisionLine = 2130771977;
        public static final int defaultHintText = 2130771978;
        public static final int defaultLinkText = 2130771979;
        public static final int defaultMainText = 2130771980;
        public static final int switch_blue = 2130771981;
        public static final int w1 = 2130771982;
        public static final int w2 = 2130771983;
        public static final int w3 = 2130771984;
        public static final int w4 = 2130771985;
        public static final int w5 = 2130771986;
        public static final int white = 2130771987;
    }

    public static final class dimen {
        public static final int mohist_utility_large_pad_min_height = 2130837504;
        public static final int mohist_utility_large_pad_min_width = 2130837505;
    }

    public static final class drawable {
        public static final int app_banner = 2130903040;
        public static final int app_icon = 2130903041;
        public static final int background = 2130903042;
        public static final int ic_launcher = 2130903043;
        public static final int ic_launcher_background = 2130903044;
        public static final int ic_launcher_foreground = 2130903045;
        public static final int img_close_btn = 2130903046;
    }

    public static final class id {
        public static final int button = 2130968576;
        public static final int text_tip = 2130968577;
        public static final int webView = 2130968578;
        public static final int wx_wait_webView = 2130968579;
    }

    public static final class layout {
        public static final int activity_base_web_view = 2131034112;
        public static final int activity_simulate = 2131034113;
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131099648;
        public static final int ic_launcher_background = 2131099649;
        public static final int ic_launcher_foreground = 2131099650;
        public static final int ic_launcher_round = 2131099651;
    }

    public static final class string {
        public static final int SDKVersion = 2131165184;
        public static final int action_login = 2131165185;
        public static final int action_register = 2131165186;
        public static final int aliPayKey = 2131165187;
        public static final int aliPayPartnerId = 2131165188;
        public static final int aliPaySellerId = 2131165189;
        public static final int appName = 2131165190;
        public static final int app_name = 2131165191;
        public static final int appflyerId = 2131165192;
        public static final int appsflyer_id = 2131165193;
        public static final int back = 2131165194;
        public static final int bind_and_login = 2131165195;
        public static final int bind_email_or_phone = 2131165196;
        public static final int commit_and_login = 2131165197;
        public static final int desc = 2131165198;
        public static final int err_1001 = 2131165199;
        public static final int err_1002 = 2131165200;
        public static final int err_1003 = 2131165201;
        public static final int err_1008 = 2131165202;
        public static final int err_1009 = 2131165203;
        public static final int err_1010 = 2131165204;
        public static final int err_1011 = 2131165205;
        public static final int err_1012 = 2131165206;
        public static final int err_1013 = 2131165207;
        public static final int err_1014 = 2131165208;
        public static final int err_1015 = 2131165209;
        public static final int err_1016 = 2131165210;
        public static final int err_1017 = 2131165211;
        public static final int free_get_code = 2131165212;
        public static final int functionnotopened = 2131165213;
        public static final int game_view_content_description = 2131165214;
        public static final int get_identifying_code = 2131165215;
        public static final int get_phone_code = 2131165216;
        public static final int hours_ago = 2131165217;
        public static final int input_bind_phone_or_mail = 2131165218;
        public static final int input_bind_phonemail = 2131165219;
        public static final int input_phone_number = 2131165220;
        public static final int input_your_username = 2131165221;
        public static final int inputpwd = 2131165222;
        public static final int just_now = 2131165223;
        public static final int kefu_phone = 2131165224;
        public static final int kefu_qq = 2131165225;
        public static final int lblLoading = 2131165226;
        public static final int lblLoginSucc = 2131165227;
        public static final int levelto_user = 2131165228;
        public static final int login = 2131165229;
        public static final int login_successed = 2131165230;
        public static final int mgPointUrl_cn = 2131165231;
        public static final int mgPointUrl_dev = 2131165232;
        public static final int mgPointUrl_en = 2131165233;
        public static final int mgUrl_dev = 2131165234;
        public static final int mgUrl_online = 2131165235;
        public static final int mgUrl_online_en = 2131165236;
        public static final int mgUrl_sandbox = 2131165237;
        public static final int mgUrl_sandbox_en = 2131165238;
        public static final int mgsdkurl_cn = 2131165239;
        public static final int mgsdkurl_en = 2131165240;
        public static final int minutes_ago = 2131165241;
        public static final int model_guest = 2131165242;
        public static final int model_login = 2131165243;
        public static final int new_user_register = 2131165244;
        public static final int next_step = 2131165245;
        public static final int no_bind_desc = 2131165246;
        public static final int no_continue = 2131165247;
        public static final int nulldesc = 2131165248;
        public static final int ok = 2131165249;
        public static final int other_question_please_todo = 2131165250;
        public static final int pay_goods_name = 2131165251;
        public static final int pay_goods_price = 2131165252;
        public static final int paypalKey = 2131165253;
        public static final int paysucc = 2131165254;
        public static final int phone_register = 2131165255;
        public static final int phone_register2_desc = 2131165256;
        public static final int phone_register_desc = 2131165257;
        public static final int please_input_phone_code = 2131165258;
        public static final int privateDesc = 2131165259;
        public static final int privateKey = 2131165260;
        public static final int quick_start = 2131165261;
        public static final int quickstart_desc = 2131165262;
        public static final int register = 2131165263;
        public static final int resend = 2131165264;
        public static final int switchaccount = 2131165265;
        public static final int time_count_format = 2131165266;
        public static final int user_bind_phonemail = 2131165267;
        public static final int user_register = 2131165268;
        public static final int username = 2131165269;
        public static final int userpassport = 2131165270;
        public static final int word_forget_password = 2131165271;
        public static final int word_forget_user = 2131165272;
    }

    public static final class style {
        public static final int ActionSheetDialogStyle = 2131230720;
        public static final int AppBaseTheme = 2131230721;
        public static final int AppTheme = 2131230722;
        public static final int BaseUnityTheme = 2131230723;
        public static final int LoginTheme = 2131230724;
        public static final int TopUserInfoTheme = 2131230725;
        public static final int UnityThemeSelector = 2131230726;
        public static final int UnityThemeSelector_Translucent = 2131230727;
    }

    public static final class xml {
        public static final int network_security_config = 2131296256;
    }
}
