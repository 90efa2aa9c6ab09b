/*
 * Holds integer ids named after animator, motion-spec and interpolator resources for app bars,
 * buttons, cards, chips, floating action buttons and indeterminate progress lines. All values
 * start with 0x7F02 and rise with name order, but not one by one. Each is a static final int with
 * a constant initializer, so classes that read it have the number copied in and keep an old value
 * until they are recompiled.
 */
package com.google.android.material;

public final class a {
  public static final int design_appbar_state_list_animator = 0x7F020000;
  public static final int design_fab_hide_motion_spec = 0x7F020001;
  public static final int design_fab_show_motion_spec = 0x7F020002;
  /**
   * The numbering jumps from 0x7F020002 to 0x7F020009 here, so 0x7F020003 to 0x7F020008 have no
   * constant in this class.
   */
  public static final int linear_indeterminate_line1_head_interpolator = 0x7F020009;
  public static final int linear_indeterminate_line1_tail_interpolator = 0x7F02000A;
  public static final int linear_indeterminate_line2_head_interpolator = 0x7F02000B;
  public static final int linear_indeterminate_line2_tail_interpolator = 0x7F02000C;
  /**
   * From here the twelve mtrl_ entries take 0x7F02000D to 0x7F020018 with no skipped values.
   */
  public static final int mtrl_btn_state_list_anim = 0x7F02000D;
  public static final int mtrl_btn_unelevated_state_list_anim = 0x7F02000E;
  public static final int mtrl_card_state_list_anim = 0x7F02000F;
  public static final int mtrl_chip_state_list_anim = 0x7F020010;
  public static final int mtrl_extended_fab_change_size_motion_spec = 0x7F020011;
  public static final int mtrl_extended_fab_hide_motion_spec = 0x7F020012;
  public static final int mtrl_extended_fab_show_motion_spec = 0x7F020013;
  public static final int mtrl_extended_fab_state_list_animator = 0x7F020014;
  public static final int mtrl_fab_hide_motion_spec = 0x7F020015;
  public static final int mtrl_fab_show_motion_spec = 0x7F020016;
  public static final int mtrl_fab_transformation_sheet_collapse_spec = 0x7F020017;
  public static final int mtrl_fab_transformation_sheet_expand_spec = 0x7F020018;
}
