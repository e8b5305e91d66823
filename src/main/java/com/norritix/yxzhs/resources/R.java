package com.norritix.yxzhs.resources;

public final class R {
    private R() {}
    public static final class color {
        private color() {}

        public static final int colorAccent = 2130771970;
        public static final int colorPrimary = 2130771972;
        public static final int colorPrimaryDark = 2130771973;
    }

    public static final class drawable {
        private drawable() {}

        public static final int ic_launcher_background = 2130903044;
        public static final int ic_launcher_foreground = 2130903045;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int ic_launcher = 2131099648;
        public static final int ic_launcher_background = 2131099649;
        public static final int ic_launcher_foreground = 2131099650;
        public static final int ic_launcher_round = 2131099651;
    }

    public static final class xml {
        private xml() {}

        public static final int network_security_config = 2131296256;
    }
}
