package gen._third_party._android_deps._com_android_support_support_fragment_java__res.srcjar;

public final class R {
  public static void init(int packageIdTransform) {
    if (initialized) return;
    initialized = true;
    // Moves every resource id from package 0x7f to the given package id.
    int packageIdXor = (packageIdTransform ^ 0x7f) << 24;
    R.attr.init(packageIdXor);
    R.bool.init(packageIdXor);
    R.color.init(packageIdXor);
    R.dimen.init(packageIdXor);
    R.drawable.init(packageIdXor);
    R.id.init(packageIdXor);
    R.integer.init(packageIdXor);
    R.layout.init(packageIdXor);
    R.string.init(packageIdXor);
    R.style.init(packageIdXor);

    // Styleable attribute ids; the first three of the second array are framework ids and stay as they are
    for (int i = 0; i < R.styleable.__res_ids1_inner__.length; ++i) {
      R.styleable.__res_ids1_inner__[i] ^= packageIdXor;
    }
    for (int i = 3; i < R.styleable.__res_ids8_inner__.length; ++i) {
      R.styleable.__res_ids8_inner__[i] ^= packageIdXor;
    }
  }

  public static class anim {
  }

  public static class animator {
  }

  public static class array {
  }

  public static class attr {
    public static int attr_format_ints__res_id1_inner = 2130968577;

    public static int attr_maxLevel_int__res_id2_inner = 2130968578;

    public static int attr_multiArch_boolean__res_id3_inner = 2130968579;

    public static int attr_needsPartialToc_boolean__res_id4_inner = 2130968580;

    public static int attr_path__res_id5_inner = 2130968581;

    public static int attr_restrictToPath__res_id6_inner = 2130968582;

    public static int attr_secondaryProcessName_string__res_id7_inner = 2130968583;

    public static int attr_use32bitAbi_boolean__res_id8_inner = 2130968584;

    public static int attr_use64bitAbi_boolean__res_id9_inner = 2130968585;

    public static void init(int packageIdXor) {
      attr_format_ints__res_id1_inner ^= packageIdXor;
      attr_maxLevel_int__res_id2_inner ^= packageIdXor;
      attr_multiArch_boolean__res_id3_inner ^= packageIdXor;
      attr_needsPartialToc_boolean__res_id4_inner ^= packageIdXor;
      attr_path__res_id5_inner ^= packageIdXor;
      attr_restrictToPath__res_id6_inner ^= packageIdXor;
      attr_secondaryProcessName_string__res_id7_inner ^= packageIdXor;
      attr_use32bitAbi_boolean__res_id8_inner ^= packageIdXor;
      attr_use64bitAbi_boolean__res_id9_inner ^= packageIdXor;
    }
  }

  public static class bool {
    public static int config_tabletMode_boolean__res_id1_inner = 2131034113;

    public static void init(int packageIdXor) {
      config_tabletMode_boolean__res_id1_inner ^= packageIdXor;
    }
  }

  public static class color {
    public static int notification_action_color_filter_color__res_id1_inner = 2131099649;

    public static int notification_icon_bg_color_color__res_id2_inner = 2131099650;

    public static int ripple_material_light_color__res_id3_inner = 2131099651;

    public static int secondary_text_default_material_light_color__res_id4_inner = 2131099652;

    public static void init(int packageIdXor) {
      notification_action_color_filter_color__res_id1_inner ^= packageIdXor;
      notification_icon_bg_color_color__res_id2_inner ^= packageIdXor;
      ripple_material_light_color__res_id3_inner ^= packageIdXor;
      secondary_text_default_material_light_color__res_id4_inner ^= packageIdXor;
    }
  }

  public static class dimen {
    public static int compat_button_inset_horizontal_material_dimen__res_id1_inner = 2131230721;

    public static int compat_button_inset_vertical_material_dimen__res_id2_inner = 2131230722;

    public static int compat_button_padding_horizontal_material_dimen__res_id3_inner = 2131230723;

    public static int compat_button_padding_vertical_material_dimen__res_id4_inner = 2131230724;

    public static int compat_control_corner_material_dimen__res_id5_inner = 2131230725;

    public static int compat_notification_large_icon_max_height_dimen__res_id6_inner = 2131230726;

    public static int compat_notification_large_icon_max_width_dimen__res_id7_inner = 2131230727;

    public static int notification_action_icon_size_dimen__res_id8_inner = 2131230728;

    public static int notification_action_text_size_dimen__res_id9_inner = 2131230729;

    public static int notification_big_circle_margin_dimen__res_id10_inner = 2131230730;

    public static int notification_content_margin_start_dimen__res_id11_inner = 2131230731;

    public static int notification_large_icon_height_dimen__res_id12_inner = 2131230732;

    public static int notification_large_icon_width_dimen__res_id13_inner = 2131230733;

    public static int notification_main_column_padding_top_dimen__res_id14_inner = 2131230734;

    public static int notification_media_narrow_margin_dimen__res_id15_inner = 2131230735;

    public static int notification_right_icon_size_dimen__res_id16_inner = 2131230736;

    public static int notification_right_side_padding_top_dimen__res_id17_inner = 2131230737;

    public static int notification_small_icon_background_padding_dimen__res_id18_inner = 2131230738;

    public static int notification_small_icon_size_as_large_dimen__res_id19_inner = 2131230739;

    public static int notification_subtext_size_dimen__res_id20_inner = 2131230740;

    public static void init(int packageIdXor) {
      compat_button_inset_horizontal_material_dimen__res_id1_inner ^= packageIdXor;
      compat_button_inset_vertical_material_dimen__res_id2_inner ^= packageIdXor;
      compat_button_padding_horizontal_material_dimen__res_id3_inner ^= packageIdXor;
      compat_button_padding_vertical_material_dimen__res_id4_inner ^= packageIdXor;
      compat_control_corner_material_dimen__res_id5_inner ^= packageIdXor;
      compat_notification_large_icon_max_height_dimen__res_id6_inner ^= packageIdXor;
      compat_notification_large_icon_max_width_dimen__res_id7_inner ^= packageIdXor;
      notification_action_icon_size_dimen__res_id8_inner ^= packageIdXor;
      notification_action_text_size_dimen__res_id9_inner ^= packageIdXor;
      notification_big_circle_margin_dimen__res_id10_inner ^= packageIdXor;
      notification_content_margin_start_dimen__res_id11_inner ^= packageIdXor;
      notification_large_icon_height_dimen__res_id12_inner ^= packageIdXor;
      notification_large_icon_width_dimen__res_id13_inner ^= packageIdXor;
      notification_main_column_padding_top_dimen__res_id14_inner ^= packageIdXor;
      notification_media_narrow_margin_dimen__res_id15_inner ^= packageIdXor;
      notification_right_icon_size_dimen__res_id16_inner ^= packageIdXor;
      notification_right_side_padding_top_dimen__res_id17_inner ^= packageIdXor;
      notification_small_icon_background_padding_dimen__res_id18_inner ^= packageIdXor;
      notification_small_icon_size_as_large_dimen__res_id19_inner ^= packageIdXor;
      notification_subtext_size_dimen__res_id20_inner ^= packageIdXor;
    }
  }

  public static class drawable {
    public static int notification_action_background_drawable__res_id1_inner = 2131296257;

    public static int notification_bg_drawable__res_id2_inner = 2131296258;

    public static int notification_bg_low_drawable__res_id3_inner = 2131296259;

    public static int notification_bg_low_normal_drawable__res_id4_inner = 2131296260;

    public static int notification_bg_low_pressed_drawable__res_id5_inner = 2131296261;

    public static int notification_bg_normal_drawable__res_id6_inner = 2131296262;

    public static int notification_bg_normal_pressed_drawable__res_id7_inner = 2131296263;

    public static int notification_icon_background_drawable__res_id8_inner = 2131296264;

    public static int notification_template_icon_bg_drawable__res_id9_inner = 2131296265;

    public static int notification_template_icon_low_bg_drawable__res_id10_inner = 2131296266;

    public static int notification_tile_bg_drawable__res_id11_inner = 2131296267;

    public static int notify_panel_notification_icon_bg_drawable__res_id12_inner = 2131296268;

    public static void init(int packageIdXor) {
      notification_action_background_drawable__res_id1_inner ^= packageIdXor;
      notification_bg_drawable__res_id2_inner ^= packageIdXor;
      notification_bg_low_drawable__res_id3_inner ^= packageIdXor;
      notification_bg_low_normal_drawable__res_id4_inner ^= packageIdXor;
      notification_bg_low_pressed_drawable__res_id5_inner ^= packageIdXor;
      notification_bg_normal_drawable__res_id6_inner ^= packageIdXor;
      notification_bg_normal_pressed_drawable__res_id7_inner ^= packageIdXor;
      notification_icon_background_drawable__res_id8_inner ^= packageIdXor;
      notification_template_icon_bg_drawable__res_id9_inner ^= packageIdXor;
      notification_template_icon_low_bg_drawable__res_id10_inner ^= packageIdXor;
      notification_tile_bg_drawable__res_id11_inner ^= packageIdXor;
      notify_panel_notification_icon_bg_drawable__res_id12_inner ^= packageIdXor;
    }
  }

  public static class font {
  }

  public static class fraction {
  }

  public static class id {
    public static int action_container_id__res_id1_inner = 2131492865;

    public static int action_container_weight_id__res_id2_inner = 2131492866;

    public static int action_divider_id__res_id3_inner = 2131492867;

    public static int action_image_id__res_id4_inner = 2131492868;

    public static int action_text_id__res_id5_inner = 2131492869;

    public static int actions_id__res_id6_inner = 2131492870;

    public static int async_id__res_id7_inner = 2131492871;

    public static int blocking_id__res_id8_inner = 2131492872;

    public static int cancel_action_id__res_id9_inner = 2131492873;

    public static int chronometer_id__res_id10_inner = 2131492874;

    public static int end_padder_id__res_id11_inner = 2131492875;

    public static int forever_id__res_id12_inner = 2131492876;

    public static int ghost_view_holder_id__res_id13_inner = 2131492877;

    public static int icon_id__res_id14_inner = 2131492878;

    public static int icon_group_id__res_id15_inner = 2131492879;

    public static int info_id__res_id16_inner = 2131492880;

    public static int italic_id__res_id17_inner = 2131492881;

    public static int line1_id__res_id18_inner = 2131492882;

    public static int line3_id__res_id19_inner = 2131492883;

    public static int normal_id__res_id20_inner = 2131492884;

    public static int notification_background_id__res_id21_inner = 2131492885;

    public static int notification_main_column_id__res_id22_inner = 2131492886;

    public static int notification_main_column_container_id__res_id23_inner = 2131492887;

    public static int right_icon_id__res_id24_inner = 2131492888;

    public static int right_side_id__res_id25_inner = 2131492889;

    public static int text_id__res_id26_inner = 2131492890;

    public static void init(int packageIdXor) {
      action_container_id__res_id1_inner ^= packageIdXor;
      action_container_weight_id__res_id2_inner ^= packageIdXor;
      action_divider_id__res_id3_inner ^= packageIdXor;
      action_image_id__res_id4_inner ^= packageIdXor;
      action_text_id__res_id5_inner ^= packageIdXor;
      actions_id__res_id6_inner ^= packageIdXor;
      async_id__res_id7_inner ^= packageIdXor;
      blocking_id__res_id8_inner ^= packageIdXor;
      cancel_action_id__res_id9_inner ^= packageIdXor;
      chronometer_id__res_id10_inner ^= packageIdXor;
      end_padder_id__res_id11_inner ^= packageIdXor;
      forever_id__res_id12_inner ^= packageIdXor;
      ghost_view_holder_id__res_id13_inner ^= packageIdXor;
      icon_id__res_id14_inner ^= packageIdXor;
      icon_group_id__res_id15_inner ^= packageIdXor;
      info_id__res_id16_inner ^= packageIdXor;
      italic_id__res_id17_inner ^= packageIdXor;
      line1_id__res_id18_inner ^= packageIdXor;
      line3_id__res_id19_inner ^= packageIdXor;
      normal_id__res_id20_inner ^= packageIdXor;
      notification_background_id__res_id21_inner ^= packageIdXor;
      notification_main_column_id__res_id22_inner ^= packageIdXor;
      notification_main_column_container_id__res_id23_inner ^= packageIdXor;
      right_icon_id__res_id24_inner ^= packageIdXor;
      right_side_id__res_id25_inner ^= packageIdXor;
      text_id__res_id26_inner ^= packageIdXor;
    }
  }

  public static class integer {
    public static int status_bar_notification_info_maxnum_integer__res_id1_inner = 2131558401;

    public static void init(int packageIdXor) {
      status_bar_notification_info_maxnum_integer__res_id1_inner ^= packageIdXor;
    }
  }

  public static class interpolator {
  }

  public static class layout {
    public static int custom_dialog_layout__res_id1_inner = 2131689473;

    public static int notification_action_layout__res_id2_inner = 2131689474;

    public static int notification_action_tombstone_layout__res_id3_inner = 2131689475;

    public static int notification_template_custom_big_layout__res_id4_inner = 2131689476;

    public static int notification_template_icon_group_layout__res_id5_inner = 2131689477;

    public static int notification_template_lines_media_layout__res_id6_inner = 2131689478;

    public static void init(int packageIdXor) {
      custom_dialog_layout__res_id1_inner ^= packageIdXor;
      notification_action_layout__res_id2_inner ^= packageIdXor;
      notification_action_tombstone_layout__res_id3_inner ^= packageIdXor;
      notification_template_custom_big_layout__res_id4_inner ^= packageIdXor;
      notification_template_icon_group_layout__res_id5_inner ^= packageIdXor;
      notification_template_lines_media_layout__res_id6_inner ^= packageIdXor;
    }
  }

  public static class menu {
  }

  public static class mipmap {
  }

  public static class plurals {
  }

  public static class raw {
  }

  public static class string {
    public static int status_bar_notification_info_overflow_string__res_id1_inner = 2132082689;

    public static void init(int packageIdXor) {
      status_bar_notification_info_overflow_string__res_id1_inner ^= packageIdXor;
    }
  }

  public static class style {
    public static int Widget_Compat_NotificationActionContainer_style__res_id1_inner = 2132148225;

    public static int Widget_Compat_NotificationActionText_style__res_id2_inner = 2132148226;

    public static int TextAppearance_Compat_Notification_style__res_id3_inner = 2132148227;

    public static int TextAppearance_Compat_Notification_Info_style__res_id4_inner = 2132148228;

    public static int TextAppearance_Compat_Notification_Line2_style__res_id5_inner = 2132148229;

    public static int TextAppearance_Compat_Notification_Time_style__res_id6_inner = 2132148230;

    public static int TextAppearance_Compat_Notification_Title_style__res_id7_inner = 2132148231;

    public static void init(int packageIdXor) {
      Widget_Compat_NotificationActionContainer_style__res_id1_inner ^= packageIdXor;
      Widget_Compat_NotificationActionText_style__res_id2_inner ^= packageIdXor;
      TextAppearance_Compat_Notification_style__res_id3_inner ^= packageIdXor;
      TextAppearance_Compat_Notification_Info_style__res_id4_inner ^= packageIdXor;
      TextAppearance_Compat_Notification_Line2_style__res_id5_inner ^= packageIdXor;
      TextAppearance_Compat_Notification_Time_style__res_id6_inner ^= packageIdXor;
      TextAppearance_Compat_Notification_Title_style__res_id7_inner ^= packageIdXor;
    }
  }

  public static class styleable {
    public static int res_ids1_first_index;

    public static int res_ids8_first_index;

    public static int[] __res_ids1_inner__ = { 2130968578
       ,2130968579
       ,2130968580
       ,2130968581
       ,2130968582
       ,2130968583
      };

    public static int styleable_CustomTabItem_resourceId_int__res_id7_inner = 1;

    public static int styleable_CustomTabItem_text_string__res_id8_inner = 2;

    public static int styleable_CustomTabLayout_orientation_int__res_id9_inner = 3;

    public static int styleable_CustomTabLayout_tabItemText_string__res_id10_inner = 4;

    public static int styleable_CustomTabLayout_tabTypographyStyle_string__res_id11_inner = 5;

    public static int[] __res_ids8_inner__ = { 16844082
       ,16844095
       ,16844083
       ,2130968577
       ,2130968584
       ,2130968585
      };

    public static int styleable_ResourceMapping_resourceID_int__res_id10_inner = 1;

    public static int styleable_ResourceMapping_resourceName_string__res_id11_inner = 2;

    public static int android_orientation_ints__res_id24_inner = 3;

    public static int android_windowBackground_drawable__res_id25_inner = 4;

    public static int android_windowExitAnimation_enter_anim__res_id26_inner = 5;
  }

  public static class transition {
  }

  public static class xml {
  }

  private static boolean initialized = false;
}
