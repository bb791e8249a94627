package com.shockwave.pdfium;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int font = 2130969017;
        public static final int fontProviderAuthority = 2130969019;
        public static final int fontProviderCerts = 2130969020;
        public static final int fontProviderFetchStrategy = 2130969021;
        public static final int fontProviderFetchTimeout = 2130969022;
        public static final int fontProviderPackage = 2130969023;
        public static final int fontProviderQuery = 2130969024;
        public static final int fontStyle = 2130969026;
        public static final int fontWeight = 2130969028;
    }

    public static final class bool {
        private bool() {}

        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class color {
        private color() {}

        public static final int notification_action_color_filter = 2131099885;
        public static final int notification_icon_bg_color = 2131099886;
        public static final int notification_material_background_media_default_color = 2131099888;
        public static final int primary_text_default_material_dark = 2131100075;
        public static final int ripple_material_light = 2131100091;
        public static final int secondary_text_default_material_dark = 2131100093;
        public static final int secondary_text_default_material_light = 2131100094;
    }

    public static final class dimen {
        private dimen() {}

        public static final int compat_button_inset_horizontal_material = 2131165291;
        public static final int compat_button_inset_vertical_material = 2131165292;
        public static final int compat_button_padding_horizontal_material = 2131165293;
        public static final int compat_button_padding_vertical_material = 2131165294;
        public static final int compat_control_corner_material = 2131165295;
        public static final int notification_action_icon_size = 2131165636;
        public static final int notification_action_text_size = 2131165637;
        public static final int notification_big_circle_margin = 2131165638;
        public static final int notification_content_margin_start = 2131165639;
        public static final int notification_large_icon_height = 2131165640;
        public static final int notification_large_icon_width = 2131165641;
        public static final int notification_main_column_padding_top = 2131165642;
        public static final int notification_media_narrow_margin = 2131165643;
        public static final int notification_right_icon_size = 2131165644;
        public static final int notification_right_side_padding_top = 2131165645;
        public static final int notification_small_icon_background_padding = 2131165646;
        public static final int notification_small_icon_size_as_large = 2131165647;
        public static final int notification_subtext_size = 2131165648;
        public static final int notification_top_pad = 2131165649;
        public static final int notification_top_pad_large_text = 2131165650;
    }

    public static final class drawable {
        private drawable() {}

        public static final int notification_action_background = 2131230981;
        public static final int notification_bg = 2131230982;
        public static final int notification_bg_low = 2131230983;
        public static final int notification_bg_low_normal = 2131230984;
        public static final int notification_bg_low_pressed = 2131230985;
        public static final int notification_bg_normal = 2131230986;
        public static final int notification_bg_normal_pressed = 2131230987;
        public static final int notification_icon_background = 2131230988;
        public static final int notification_template_icon_bg = 2131230989;
        public static final int notification_template_icon_low_bg = 2131230990;
        public static final int notification_tile_bg = 2131230991;
        public static final int notify_panel_notification_icon_bg = 2131230992;
    }

    public static final class id {
        private id() {}

        public static final int action0 = 2131361846;
        public static final int action_container = 2131361857;
        public static final int action_divider = 2131361859;
        public static final int action_image = 2131361860;
        public static final int action_text = 2131361866;
        public static final int actions = 2131361867;
        public static final int async = 2131361914;
        public static final int blocking = 2131361934;
        public static final int cancel_action = 2131361974;
        public static final int chronometer = 2131361996;
        public static final int end_padder = 2131362080;
        public static final int forever = 2131362115;
        public static final int icon = 2131362174;
        public static final int icon_group = 2131362176;
        public static final int info = 2131362193;
        public static final int italic = 2131362201;
        public static final int line1 = 2131362224;
        public static final int line3 = 2131362225;
        public static final int media_actions = 2131362282;
        public static final int normal = 2131362337;
        public static final int notification_background = 2131362339;
        public static final int notification_main_column = 2131362340;
        public static final int notification_main_column_container = 2131362341;
        public static final int right_icon = 2131362427;
        public static final int right_side = 2131362429;
        public static final int status_bar_latest_event_content = 2131362518;
        public static final int text = 2131362556;
        public static final int text2 = 2131362557;
        public static final int time = 2131362591;
        public static final int title = 2131362593;
    }

    public static final class integer {
        private integer() {}

        public static final int cancel_button_image_alpha = 2131427332;
        public static final int status_bar_notification_info_maxnum = 2131427357;
    }

    public static final class layout {
        private layout() {}

        public static final int notification_action = 2131558548;
        public static final int notification_action_tombstone = 2131558549;
        public static final int notification_media_action = 2131558550;
        public static final int notification_media_cancel_action = 2131558551;
        public static final int notification_template_big_media = 2131558552;
        public static final int notification_template_big_media_custom = 2131558553;
        public static final int notification_template_big_media_narrow = 2131558554;
        public static final int notification_template_big_media_narrow_custom = 2131558555;
        public static final int notification_template_custom_big = 2131558556;
        public static final int notification_template_icon_group = 2131558557;
        public static final int notification_template_lines_media = 2131558558;
        public static final int notification_template_media = 2131558559;
        public static final int notification_template_media_custom = 2131558560;
        public static final int notification_template_part_chronometer = 2131558561;
        public static final int notification_template_part_time = 2131558562;
    }

    public static final class string {
        private string() {}

        public static final int status_bar_notification_info_overflow = 2131886549;
    }

    public static final class style {
        private style() {}

        public static final int TextAppearance_Compat_Notification = 2131952077;
        public static final int TextAppearance_Compat_Notification_Info = 2131952078;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131952079;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131952080;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131952081;
        public static final int TextAppearance_Compat_Notification_Media = 2131952082;
        public static final int TextAppearance_Compat_Notification_Time = 2131952083;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131952084;
        public static final int TextAppearance_Compat_Notification_Title = 2131952085;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131952086;
        public static final int Widget_Compat_NotificationActionContainer = 2131952317;
        public static final int Widget_Compat_NotificationActionText = 2131952318;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] FontFamily = {2130969019, 2130969020, 2130969021, 2130969022, 2130969023, 2130969024, 2130969025};

        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int FontFamily_fontProviderSystemFontFamily = 6;
        public static final int[] FontFamilyFont = {android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle, android.R.attr.ttcIndex, android.R.attr.fontVariationSettings, 2130969017, 2130969026, 2130969027, 2130969028, 2130969657};

        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
    }
}
