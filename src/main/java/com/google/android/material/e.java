/*
 * Maps drawable names for action bars, buttons, checkboxes, radio buttons, list selectors, seek
 * bars, text fields, navigation, notifications and tooltips to integer ids. Every value starts
 * with 0x7F07, and the constants are listed in name order with strictly increasing values, so the
 * order of names and the order of numbers agree. Numbering begins at 0x7F070006 and skips several
 * ranges further down, so the low part of an id is not its position in the list.
 */
package com.google.android.material;

/**
 * Every field is a public static final int with a constant initializer, so javac copies the number
 * into each class that reads it, and those readers keep the old number after a change here until
 * they are recompiled; such fields can also be used as switch case labels.
 */
public final class e {
  /**
   * The first entry has low part 6, and the next 63 entries through
   * abc_spinner_textfield_background_material at 0x7F070044 rise by exactly one each.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7F070006;
  public static final int abc_action_bar_item_background_material = 0x7F070007;
  public static final int abc_btn_borderless_material = 0x7F070008;
  public static final int abc_btn_check_material = 0x7F070009;
  public static final int abc_btn_check_material_anim = 0x7F07000A;
  /**
   * The _000 and _015 variants sit on 0x7F07000B and 0x7F07000C, directly after the _anim entry at
   * 0x7F07000A.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7F07000B;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7F07000C;
  public static final int abc_btn_colored_material = 0x7F07000D;
  public static final int abc_btn_default_mtrl_shape = 0x7F07000E;
  public static final int abc_btn_radio_material = 0x7F07000F;
  public static final int abc_btn_radio_material_anim = 0x7F070010;
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7F070011;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7F070012;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7F070013;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7F070014;
  public static final int abc_cab_background_internal_bg = 0x7F070015;
  public static final int abc_cab_background_top_material = 0x7F070016;
  public static final int abc_cab_background_top_mtrl_alpha = 0x7F070017;
  public static final int abc_control_background_material = 0x7F070018;
  public static final int abc_dialog_material_background = 0x7F070019;
  public static final int abc_edit_text_material = 0x7F07001A;
  /**
   * The abc_ic_ icons take thirteen consecutive values, 0x7F07001B through 0x7F070027.
   */
  public static final int abc_ic_ab_back_material = 0x7F07001B;
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7F07001C;
  public static final int abc_ic_clear_material = 0x7F07001D;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7F07001E;
  public static final int abc_ic_go_search_api_material = 0x7F07001F;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7F070020;
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7F070021;
  public static final int abc_ic_menu_overflow_material = 0x7F070022;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7F070023;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7F070024;
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7F070025;
  public static final int abc_ic_search_api_material = 0x7F070026;
  public static final int abc_ic_voice_search_api_material = 0x7F070027;
  public static final int abc_item_background_holo_dark = 0x7F070028;
  public static final int abc_item_background_holo_light = 0x7F070029;
  public static final int abc_list_divider_material = 0x7F07002A;
  public static final int abc_list_divider_mtrl_alpha = 0x7F07002B;
  public static final int abc_list_focused_holo = 0x7F07002C;
  public static final int abc_list_longpressed_holo = 0x7F07002D;
  public static final int abc_list_pressed_holo_dark = 0x7F07002E;
  public static final int abc_list_pressed_holo_light = 0x7F07002F;
  /**
   * Dark and light variants of the list selectors sit on adjacent values, for example 0x7F070030
   * and 0x7F070031.
   */
  public static final int abc_list_selector_background_transition_holo_dark = 0x7F070030;
  public static final int abc_list_selector_background_transition_holo_light = 0x7F070031;
  public static final int abc_list_selector_disabled_holo_dark = 0x7F070032;
  public static final int abc_list_selector_disabled_holo_light = 0x7F070033;
  public static final int abc_list_selector_holo_dark = 0x7F070034;
  public static final int abc_list_selector_holo_light = 0x7F070035;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7F070036;
  public static final int abc_popup_background_mtrl_mult = 0x7F070037;
  public static final int abc_ratingbar_indicator_material = 0x7F070038;
  public static final int abc_ratingbar_material = 0x7F070039;
  public static final int abc_ratingbar_small_material = 0x7F07003A;
  /**
   * Five scrubber entries run from 0x7F07003B to 0x7F07003F, then the three seekbar entries
   * continue from 0x7F070040.
   */
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7F07003B;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7F07003C;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7F07003D;
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7F07003E;
  public static final int abc_scrubber_track_mtrl_alpha = 0x7F07003F;
  public static final int abc_seekbar_thumb_material = 0x7F070040;
  public static final int abc_seekbar_tick_mark_material = 0x7F070041;
  public static final int abc_seekbar_track_material = 0x7F070042;
  public static final int abc_spinner_mtrl_am_alpha = 0x7F070043;
  public static final int abc_spinner_textfield_background_material = 0x7F070044;
  /**
   * First gap: after 0x7F070044 the next value is 0x7F070047, so 0x7F070045 and 0x7F070046 have no
   * constant here.
   */
  public static final int abc_switch_thumb_material = 0x7F070047;
  public static final int abc_switch_track_mtrl_alpha = 0x7F070048;
  public static final int abc_tab_indicator_material = 0x7F070049;
  public static final int abc_tab_indicator_mtrl_alpha = 0x7F07004A;
  public static final int abc_text_cursor_material = 0x7F07004B;
  /**
   * After abc_text_cursor_material at 0x7F07004B the values resume at 0x7F07004F, leaving three
   * numbers without a constant.
   */
  public static final int abc_textfield_activated_mtrl_alpha = 0x7F07004F;
  public static final int abc_textfield_default_mtrl_alpha = 0x7F070050;
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7F070051;
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7F070052;
  public static final int abc_textfield_search_material = 0x7F070053;
  public static final int abc_vector_test = 0x7F070054;
  /**
   * After abc_vector_test at 0x7F070054 the avd_ pair resumes at 0x7F070057, and 0x7F070059 is
   * skipped before the btn_ entries.
   */
  public static final int avd_hide_password = 0x7F070057;
  public static final int avd_show_password = 0x7F070058;
  /**
   * The btn_ checkbox and radio entries fill 0x7F07005A to 0x7F070061 without holes, each _mtrl
   * name followed by its _mtrl_animation name.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7F07005A;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7F07005B;
  public static final int btn_checkbox_unchecked_mtrl = 0x7F07005C;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7F07005D;
  public static final int btn_radio_off_mtrl = 0x7F07005E;
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7F07005F;
  public static final int btn_radio_on_mtrl = 0x7F070060;
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7F070061;
  /**
   * The widest gap in this class: the value jumps from 0x7F070061 to 0x7F070077, so 21 numbers in
   * between have no constant here.
   */
  public static final int design_bottom_navigation_item_background = 0x7F070077;
  public static final int design_fab_background = 0x7F070078;
  public static final int design_ic_visibility = 0x7F070079;
  public static final int design_ic_visibility_off = 0x7F07007A;
  public static final int design_password_eye = 0x7F07007B;
  public static final int design_snackbar_background = 0x7F07007C;
  /**
   * After design_snackbar_background at 0x7F07007C two values are skipped before the ic_mtrl_
   * entries start at 0x7F07007F.
   */
  public static final int ic_mtrl_checked_circle = 0x7F07007F;
  public static final int ic_mtrl_chip_checked_black = 0x7F070080;
  public static final int ic_mtrl_chip_checked_circle = 0x7F070081;
  public static final int ic_mtrl_chip_close_circle = 0x7F070082;
  /**
   * The material_ic_ icons take seven consecutive values, 0x7F070083 through 0x7F070089.
   */
  public static final int material_ic_calendar_black_24dp = 0x7F070083;
  public static final int material_ic_clear_black_24dp = 0x7F070084;
  public static final int material_ic_edit_black_24dp = 0x7F070085;
  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7F070086;
  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7F070087;
  public static final int material_ic_menu_arrow_down_black_24dp = 0x7F070088;
  public static final int material_ic_menu_arrow_up_black_24dp = 0x7F070089;
  /**
   * 0x7F07008A is skipped between the material_ic_ and mtrl_ entries.
   */
  public static final int mtrl_dialog_background = 0x7F07008B;
  public static final int mtrl_dropdown_arrow = 0x7F07008C;
  public static final int mtrl_ic_arrow_drop_down = 0x7F07008D;
  public static final int mtrl_ic_arrow_drop_up = 0x7F07008E;
  public static final int mtrl_ic_cancel = 0x7F07008F;
  public static final int mtrl_ic_error = 0x7F070090;
  public static final int mtrl_popupmenu_background = 0x7F070091;
  public static final int mtrl_popupmenu_background_dark = 0x7F070092;
  public static final int mtrl_tabs_default_indicator = 0x7F070093;
  public static final int navigation_empty_icon = 0x7F070094;
  /**
   * The notification_ and notify_ entries run without holes from 0x7F070095 to 0x7F0700A0, and
   * test_custom_background continues at 0x7F0700A1.
   */
  public static final int notification_action_background = 0x7F070095;
  public static final int notification_bg = 0x7F070096;
  public static final int notification_bg_low = 0x7F070097;
  public static final int notification_bg_low_normal = 0x7F070098;
  public static final int notification_bg_low_pressed = 0x7F070099;
  public static final int notification_bg_normal = 0x7F07009A;
  public static final int notification_bg_normal_pressed = 0x7F07009B;
  public static final int notification_icon_background = 0x7F07009C;
  public static final int notification_template_icon_bg = 0x7F07009D;
  public static final int notification_template_icon_low_bg = 0x7F07009E;
  public static final int notification_tile_bg = 0x7F07009F;
  public static final int notify_panel_notification_icon_bg = 0x7F0700A0;
  public static final int test_custom_background = 0x7F0700A1;
  /**
   * 0x7F0700A2 is skipped, so the tooltip pair ends the table at 0x7F0700A3 and 0x7F0700A4, the
   * highest value declared here.
   */
  public static final int tooltip_frame_dark = 0x7F0700A3;
  public static final int tooltip_frame_light = 0x7F0700A4;
}
