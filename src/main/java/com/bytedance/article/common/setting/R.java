package com.bytedance.article.common.setting;

public final class R {
  private R() {}

  public static final class attr {
    public static final int font = 2130968864;
    public static final int fontProviderAuthority = 2130968866;
    public static final int fontProviderCerts = 2130968867;
    public static final int fontProviderFetchStrategy = 2130968868;
    public static final int fontProviderFetchTimeout = 2130968869;
    public static final int fontProviderPackage = 2130968870;
    public static final int fontProviderQuery = 2130968871;
    public static final int fontStyle = 2130968872;
    public static final int fontWeight = 2130968874;
    private attr() {}
  }

  public static final class bool {
    public static final int abc_action_bar_embed_tabs = 2131034112;
    private bool() {}
  }

  public static final class color {
    public static final int notification_action_color_filter = 2131099865;
    public static final int notification_icon_bg_color = 2131099866;
    public static final int notification_material_background_media_default_color = 2131099867;
    public static final int primary_text_default_material_dark = 2131099877;
    public static final int ripple_material_light = 2131099900;
    public static final int secondary_text_default_material_dark = 2131099902;
    public static final int secondary_text_default_material_light = 2131099903;
    private color() {}
  }

  public static final class dimen {
    public static final int compat_button_inset_horizontal_material = 2131165279;
    public static final int compat_button_inset_vertical_material = 2131165280;
    public static final int compat_button_padding_horizontal_material = 2131165281;
    public static final int compat_button_padding_vertical_material = 2131165282;
    public static final int compat_control_corner_material = 2131165283;
    public static final int notification_action_icon_size = 2131165426;
    public static final int notification_action_text_size = 2131165427;
    public static final int notification_big_circle_margin = 2131165428;
    public static final int notification_content_margin_start = 2131165429;
    public static final int notification_large_icon_height = 2131165430;
    public static final int notification_large_icon_width = 2131165431;
    public static final int notification_main_column_padding_top = 2131165432;
    public static final int notification_media_narrow_margin = 2131165433;
    public static final int notification_right_icon_size = 2131165434;
    public static final int notification_right_side_padding_top = 2131165435;
    public static final int notification_small_icon_background_padding = 2131165436;
    public static final int notification_small_icon_size_as_large = 2131165437;
    public static final int notification_subtext_size = 2131165438;
    public static final int notification_top_pad = 2131165439;
    public static final int notification_top_pad_large_text = 2131165440;
    private dimen() {}
  }

  public static final class drawable {
    public static final int notification_action_background = 2131230959;
    public static final int notification_bg = 2131230960;
    public static final int notification_bg_low = 2131230961;
    public static final int notification_bg_low_normal = 2131230962;
    public static final int notification_bg_low_pressed = 2131230963;
    public static final int notification_bg_normal = 2131230964;
    public static final int notification_bg_normal_pressed = 2131230965;
    public static final int notification_icon_background = 2131230966;
    public static final int notification_template_icon_bg = 2131230967;
    public static final int notification_template_icon_low_bg = 2131230968;
    public static final int notification_tile_bg = 2131230969;
    public static final int notify_panel_notification_icon_bg = 2131230970;
    private drawable() {}
  }

  public static final class id {
    public static final int action0 = 2131296321;
    public static final int action_container = 2131296329;
    public static final int action_divider = 2131296331;
    public static final int action_image = 2131296332;
    public static final int action_text = 2131296338;
    public static final int actions = 2131296339;
    public static final int async = 2131296353;
    public static final int blocking = 2131296365;
    public static final int cancel_action = 2131296381;
    public static final int chronometer = 2131296398;
    public static final int end_padder = 2131296478;
    public static final int forever = 2131296516;
    public static final int icon = 2131296547;
    public static final int icon_group = 2131296549;
    public static final int info = 2131296554;
    public static final int italic = 2131296556;
    public static final int line1 = 2131296609;
    public static final int line3 = 2131296610;
    public static final int media_actions = 2131296653;
    public static final int normal = 2131296680;
    public static final int notification_background = 2131296682;
    public static final int notification_main_column = 2131296683;
    public static final int notification_main_column_container = 2131296684;
    public static final int right_icon = 2131296808;
    public static final int right_side = 2131296809;
    public static final int status_bar_latest_event_content = 2131296910;
    public static final int text = 2131296948;
    public static final int text2 = 2131296950;
    public static final int time = 2131296984;
    public static final int title = 2131296988;
    private id() {}
  }

  public static final class integer {
    public static final int cancel_button_image_alpha = 2131361796;
    public static final int status_bar_notification_info_maxnum = 2131361813;
    private integer() {}
  }

  public static final class layout {
    public static final int notification_action = 2131493078;
    public static final int notification_action_tombstone = 2131493079;
    public static final int notification_media_action = 2131493080;
    public static final int notification_media_cancel_action = 2131493081;
    public static final int notification_template_big_media = 2131493082;
    public static final int notification_template_big_media_custom = 2131493083;
    public static final int notification_template_big_media_narrow = 2131493084;
    public static final int notification_template_big_media_narrow_custom = 2131493085;
    public static final int notification_template_custom_big = 2131493086;
    public static final int notification_template_icon_group = 2131493087;
    public static final int notification_template_lines_media = 2131493088;
    public static final int notification_template_media = 2131493089;
    public static final int notification_template_media_custom = 2131493090;
    public static final int notification_template_part_chronometer = 2131493091;
    public static final int notification_template_part_time = 2131493092;
    private layout() {}
  }

  public static final class string {
    public static final int app_name = 2131689532;
    public static final int status_bar_notification_info_overflow = 2131690129;
    private string() {}
  }

  public static final class style {
    public static final int TextAppearance_Compat_Notification = 2131755426;
    public static final int TextAppearance_Compat_Notification_Info = 2131755427;
    public static final int TextAppearance_Compat_Notification_Info_Media = 2131755428;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131755429;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 2131755430;
    public static final int TextAppearance_Compat_Notification_Media = 2131755431;
    public static final int TextAppearance_Compat_Notification_Time = 2131755432;
    public static final int TextAppearance_Compat_Notification_Time_Media = 2131755433;
    public static final int TextAppearance_Compat_Notification_Title = 2131755434;
    public static final int TextAppearance_Compat_Notification_Title_Media = 2131755435;
    public static final int Widget_Compat_NotificationActionContainer = 2131755613;
    public static final int Widget_Compat_NotificationActionText = 2131755614;
    private style() {}
  }

  public static final class styleable {
    public static final int[] FontFamily = {
      2130968866, 2130968867, 2130968868, 2130968869,
      2130968870, 2130968871
    };
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 1;
    public static final int FontFamily_fontProviderFetchStrategy = 2;
    public static final int FontFamily_fontProviderFetchTimeout = 3;
    public static final int FontFamily_fontProviderPackage = 4;
    public static final int FontFamily_fontProviderQuery = 5;
    public static final int[] FontFamilyFont = {
      16844082, 16844083, 16844095, 16844143,
      16844144, 2130968864, 2130968872, 2130968873,
      2130968874, 2130969466
    };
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
    private styleable() {}
  }
}
