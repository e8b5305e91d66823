package com.garrivo.mobygamesdk;

public final class R {

    private R() {}

    public static final class style {
        public static final int ActionSheetDialogStyle = 0x7f080000;
        public static final int AppBaseTheme = 0x7f080001;
        public static final int AppTheme = 0x7f080002;
        public static final int LoginTheme = 0x7f080004; 
		public static final int TopUserInfoTheme = 0x7f080005; 
        private style() {}
    }

    public static final class color {
		public static final int background_light_dark = 0x7f010000;
		public static final int black = 0x7f010001;
		public static final int colorAccent = 0x7f010002;
		public static final int colorControlActivated = 0x7f010003;
		public static final int colorPrimary = 0x7f010004;
		public static final int colorPrimaryDark = 0x7f010005;
		public static final int colorSplashBackground = 0x7f010006;
		public static final int colorToolbarText = 0x7f010007;
		public static final int colorTransparent = 0x7f010008;
		public static final int defaultDivisionLine = 0x7f010009;
		public static final int defaultHintText = 0x7f01000a;
		public static final int defaultLinkText = 0x7f01000b;
		public static final int defaultMainText = 0x7f01000c;
		public static final int switch_blue = 0x7f01000d;
		public static final int w1 = 0x7f01000e;
		public static final int w2 = 0x7f01000f;
		public static final int w3 = 0x7f010010;
		public static final int w4 = 0x7f010011;
		public static final int w5  = 0x7f010012;
		public static final int white = 0x7f010013;
        private color() {}
    }

    public static final class drawable {
        public static final int ic_launcher = 0x7f030003;
        private drawable() {}
    }

    public static final class dimen {
        public static final int mohist_utility_large_pad_min_height = 0x7f020000;
        public static final int mohist_utility_large_pad_min_width = 0x7f020001;
        private dimen() {}
    }

    public static final class layout {
        public static final int activity_simulate = 0x7f050001;
        private layout() {}
    }

    public static final class id {
        public static final int text_tip = 0x7f040001;
        private id() {}
    }

    public static final class string{
        public static final int SDKVersion=0x7f070000;

        public static final int action_login=0x7f070001;
        public static final int action_register=0x7f070002;

        public static final int aliPayKey=0x7f070003;
        public static final int aliPayPartnerId=0x7f070004;
        public static final int aliPaySellerId=0x7f070005;
        public static final int appName=0x7f070006;
        public static final int app_name=0x7f070007;
        public static final int appflyerId=0x7f070008;
        public static final int appsflyer_id=0x7f070009;

        public static final int back=0x7f07000a;

        public static final int bind_and_login=0x7f07000b;
        public static final int bind_email_or_phone=0x7f07000c;
        public static final int commit_and_login=0x7f07000d;
        public static final int desc=0x7f07000e;

        public static final int err_1001=0x7f07000f;
        public static final int err_1002=0x7f070010;
        public static final int err_1003=0x7f070011;
        public static final int err_1008=0x7f070012;
        public static final int err_1009=0x7f070013;
        public static final int err_1010=0x7f070014;
        public static final int err_1011=0x7f070015;
        public static final int err_1012=0x7f070016;
        public static final int err_1013=0x7f070017;
        public static final int err_1014=0x7f070018;
        public static final int err_1015=0x7f070019;
        public static final int err_1016=0x7f07001a;
        public static final int err_1017=0x7f07001b;
        public static final int free_get_code=0x7f07001c;

        public static final int functionnotopened=0x7f07001d;

        public static final int get_identifying_code=0x7f07001f;
        public static final int get_phone_code=0x7f070020;
        public static final int hours_ago=0x7f070021;
        public static final int input_bind_phone_or_mail=0x7f070022;
        public static final int input_bind_phonemail=0x7f070023;
        public static final int input_phone_number=0x7f070024;
        public static final int input_your_username=0x7f070025;
        public static final int inputpwd=0x7f070026;

        public static final int just_now=0x7f070027;
        public static final int kefu_phone=0x7f070028;
        public static final int kefu_qq=0x7f070029;
        public static final int lblLoading=0x7f07002a;
        public static final int lblLoginSucc=0x7f07002b;
        public static final int levelto_user=0x7f07002c;

        public static final int login=0x7f07002d;
        public static final int login_successed=0x7f07002e;
        public static final int mgPointUrl_cn=0x7f07002f;
        public static final int mgPointUrl_dev=0x7f070030;
        public static final int mgPointUrl_en=0x7f070031;
        public static final int mgUrl_dev=0x7f070032;
        public static final int mgUrl_online=0x7f070033;
        public static final int mgUrl_online_en=0x7f070034;
        public static final int mgUrl_sandbox=0x7f070035;
        public static final int mgUrl_sandbox_en=0x7f070036;
        public static final int mgsdkurl_cn=0x7f070037;
        public static final int mgsdkurl_en=0x7f070038;
        public static final int minutes_ago=0x7f070039;

        public static final int model_guest=0x7f07003a;
        public static final int model_login=0x7f07003b;
        public static final int new_user_register=0x7f07003c;

        public static final int next_step=0x7f07003d;

        public static final int no_bind_desc=0x7f07003e;
        public static final int no_continue=0x7f07003f;
        public static final int nulldesc=0x7f070040;
        public static final int ok=0x7f070041;
        public static final int other_question_please_todo=0x7f070042;
        public static final int pay_goods_name=0x7f070043;
        public static final int pay_goods_price=0x7f070044;
        public static final int paypalKey=0x7f070045;

        public static final int paysucc=0x7f070046;
        public static final int phone_register=0x7f070047;
        public static final int phone_register2_desc=0x7f070048;
        public static final int phone_register_desc=0x7f070049;

        public static final int please_input_phone_code=0x7f07004a;

        public static final int privateDesc=0x7f07004b;
        public static final int privateKey=0x7f07004c;

        public static final int quick_start=0x7f07004d;
        public static final int quickstart_desc=0x7f07004e;
        public static final int register=0x7f07004f;

        public static final int resend=0x7f070050;
        public static final int switchaccount=0x7f070051;
        public static final int time_count_format=0x7f070052;
        public static final int user_bind_phonemail=0x7f070053;
        public static final int user_register=0x7f070054;

        public static final int username=0x7f070055;
        public static final int userpassport=0x7f070056;
        public static final int word_forget_password=0x7f070057;
        public static final int word_forget_user=0x7f070058;
        private string() {}
    }
}
