package com.galrarel.zwrxhj;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int icon = 2130837504;
    }

    public static final class color {
        private color() {
        }

        public static final int colorAccent = 2130771968;
        public static final int colorPrimary = 2130771969;
        public static final int colorPrimaryDark = 2130771970;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2130903040;
    }
}
