package org.garrivo.sdk.base;

/**
 * 类R，编译生成
 */
public final class R {

    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int ic_launcher = 2130903043;
    }

    public static final class string {
        private string() {
        }

        public static final int SDKVersion = 2131165184;
        public static final int aliPayKey = 2131165187;
        public static final int aliPayPartnerId = 2131165188;
        public static final int aliPaySellerId = 2131165189;
        public static final int app_name = 2131165191;
        public static final int appflyerId = 2131165192;
        public static final int appsflyer_id = 2131165193;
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
        public static final int paypalKey = 2131165253;
    }

    public static final class style {
        private style() {
        }

        public static final int AppBaseTheme = 2131230721;
        public static final int AppTheme = 2131230722;
    }

}
