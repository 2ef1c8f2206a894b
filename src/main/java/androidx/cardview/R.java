package androidx.cardview;

public final class R {

    public static final class attr {

        public static final int cardBackgroundColor = 2131165475;
        public static final int cardCornerRadius = 2131165476;
        public static final int cardElevation = 2131165477;
        public static final int cardMaxElevation = 2131165478;
        public static final int cardPreventCornerOverlap = 2131165479;
        public static final int cardUseCompatPadding = 2131165480;
        public static final int cardViewStyle = 2131165481;
        public static final int contentPadding = 2131165482;
        public static final int contentPaddingBottom = 2131165483;
        public static final int contentPaddingLeft = 2131165484;
        public static final int contentPaddingRight = 2131165485;
        public static final int contentPaddingTop = 2131165486;

        private attr() {
        }
    }

    public static final class color {

        public static final int cardview_dark_background = 2130772059;
        public static final int cardview_light_background = 2130772060;
        public static final int cardview_shadow_end_color = 2130772061;
        public static final int cardview_shadow_start_color = 2130772062;

        private color() {
        }
    }

    public static final class dimen {

        public static final int cardview_compat_inset_shadow = 2131230841;
        public static final int cardview_default_elevation = 2131230842;
        public static final int cardview_default_radius = 2131230843;

        private dimen() {
        }
    }

    public static final class style {

        public static final int Base_CardView = 2130968932;
        public static final int CardView = 2130968933;
        public static final int CardView_Dark = 2130968934;
        public static final int CardView_Light = 2130968935;

        private style() {
        }
    }

    public static final class styleable {

        public static final int[] CardView = new int[]{16843071, 16843072, 2131165475, 2131165476, 2131165477, 2131165478, 2131165479, 2131165480, 2131165482, 2131165483, 2131165484, 2131165485, 2131165486};
        public static final int CardView_android_minHeight = 1;
        public static final int CardView_android_minWidth = 0;
        public static final int CardView_cardBackgroundColor = 2;
        public static final int CardView_cardCornerRadius = 3;
        public static final int CardView_cardElevation = 4;
        public static final int CardView_cardMaxElevation = 5;
        public static final int CardView_cardPreventCornerOverlap = 6;
        public static final int CardView_cardUseCompatPadding = 7;
        public static final int CardView_contentPadding = 8;
        public static final int CardView_contentPaddingBottom = 9;
        public static final int CardView_contentPaddingLeft = 10;
        public static final int CardView_contentPaddingRight = 11;
        public static final int CardView_contentPaddingTop = 12;

        private styleable() {
        }
    }

    private R() {
    }
}
