package androidx.viewpager;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int alpha = 2130968635;
        public static final int font = 2130969146;
        public static final int fontProviderAuthority = 2130969148;
        public static final int fontProviderCerts = 2130969149;
        public static final int fontProviderFetchStrategy = 2130969151;
        public static final int fontProviderFetchTimeout = 2130969152;
        public static final int fontProviderPackage = 2130969153;
        public static final int fontProviderQuery = 2130969154;
        public static final int fontStyle = 2130969156;
        public static final int fontVariationSettings = 2130969157;
        public static final int fontWeight = 2130969158;
        public static final int ttcIndex = 2130970109;

        private attr() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131100550;
        public static final int notification_icon_bg_color = 2131100551;
        public static final int ripple_material_light = 2131100569;
        public static final int secondary_text_default_material_light = 2131100574;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165289;
        public static final int compat_button_inset_vertical_material = 2131165290;
        public static final int compat_button_padding_horizontal_material = 2131165291;
        public static final int compat_button_padding_vertical_material = 2131165292;
        public static final int compat_control_corner_material = 2131165293;
        public static final int compat_notification_large_icon_max_height = 2131165294;
        public static final int compat_notification_large_icon_max_width = 2131165295;
        public static final int notification_action_icon_size = 2131166167;
        public static final int notification_action_text_size = 2131166168;
        public static final int notification_big_circle_margin = 2131166169;
        public static final int notification_content_margin_start = 2131166170;
        public static final int notification_large_icon_height = 2131166171;
        public static final int notification_large_icon_width = 2131166172;
        public static final int notification_main_column_padding_top = 2131166173;
        public static final int notification_media_narrow_margin = 2131166174;
        public static final int notification_right_icon_size = 2131166175;
        public static final int notification_right_side_padding_top = 2131166176;
        public static final int notification_small_icon_background_padding = 2131166177;
        public static final int notification_small_icon_size_as_large = 2131166178;
        public static final int notification_subtext_size = 2131166179;
        public static final int notification_top_pad = 2131166180;
        public static final int notification_top_pad_large_text = 2131166181;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131232037;
        public static final int notification_bg = 2131232038;
        public static final int notification_bg_low = 2131232039;
        public static final int notification_bg_low_normal = 2131232040;
        public static final int notification_bg_low_pressed = 2131232041;
        public static final int notification_bg_normal = 2131232042;
        public static final int notification_bg_normal_pressed = 2131232043;
        public static final int notification_icon_background = 2131232044;
        public static final int notification_template_icon_bg = 2131232046;
        public static final int notification_template_icon_low_bg = 2131232047;
        public static final int notification_tile_bg = 2131232048;
        public static final int notify_panel_notification_icon_bg = 2131232049;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131296330;
        public static final int action_divider = 2131296333;
        public static final int action_image = 2131296334;
        public static final int action_text = 2131296341;
        public static final int actions = 2131296342;
        public static final int async = 2131296480;
        public static final int blocking = 2131296512;
        public static final int chronometer = 2131296662;
        public static final int forever = 2131297181;
        public static final int icon = 2131297272;
        public static final int icon_group = 2131297282;
        public static final int info = 2131297331;
        public static final int italic = 2131297346;
        public static final int line1 = 2131297394;
        public static final int line3 = 2131297396;
        public static final int normal = 2131297678;
        public static final int notification_background = 2131297705;
        public static final int notification_main_column = 2131297725;
        public static final int notification_main_column_container = 2131297726;
        public static final int right_icon = 2131298001;
        public static final int right_side = 2131298002;
        public static final int tag_transition_group = 2131298340;
        public static final int tag_unhandled_key_event_manager = 2131298341;
        public static final int tag_unhandled_key_listeners = 2131298342;
        public static final int text = 2131298373;
        public static final int text2 = 2131298375;
        public static final int time = 2131298426;
        public static final int title = 2131298485;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361956;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131493181;
        public static final int notification_action_tombstone = 2131493182;
        public static final int notification_template_custom_big = 2131493189;
        public static final int notification_template_icon_group = 2131493190;
        public static final int notification_template_part_chronometer = 2131493194;
        public static final int notification_template_part_time = 2131493195;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131888437;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131952128;
        public static final int TextAppearance_Compat_Notification_Info = 2131952129;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131952131;
        public static final int TextAppearance_Compat_Notification_Time = 2131952134;
        public static final int TextAppearance_Compat_Notification_Title = 2131952136;
        public static final int Widget_Compat_NotificationActionContainer = 2131952533;
        public static final int Widget_Compat_NotificationActionText = 2131952534;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] ColorStateListItem = {16843173, 16843551, 16844359, R.attr.alpha, 2130969282};
        public static final int ColorStateListItem_android_color = 0;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_lStar = 2;
        public static final int ColorStateListItem_alpha = 3;
        public static final int ColorStateListItem_lStar = 4;
        public static final int[] FontFamily = {R.attr.fontProviderAuthority, R.attr.fontProviderCerts, 2130969150, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery, 2130969155};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFallbackQuery = 2;
        public static final int FontFamily_fontProviderFetchStrategy = 3;
        public static final int FontFamily_fontProviderFetchTimeout = 4;
        public static final int FontFamily_fontProviderPackage = 5;
        public static final int FontFamily_fontProviderQuery = 6;
        public static final int FontFamily_fontProviderSystemFontFamily = 7;
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, R.attr.font, R.attr.fontStyle, R.attr.fontVariationSettings, R.attr.fontWeight, R.attr.ttcIndex};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_type = 2;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int[] GradientColorItem = {16843173, 16844052};
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;

        private styleable() {
        }
    }
}
