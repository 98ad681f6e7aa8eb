/*
 * Holds a fixed table of named int constants and nothing else: there are no methods, no mutable
 * state and no required call order, so other code only reads these values by name. Every field is
 * a public static final int set from a literal, which makes it a compile-time constant: javac
 * copies the number into each class that uses it, and a changed value reaches that class only when
 * it is recompiled. Every value here begins with 0x7f06, while DrawableIds uses 0x7f07, so no
 * value in this class equals any value there.
 */
package app.res;

/**
 * Values increase strictly in declaration order but with gaps, so the position of a field in the
 * list can't be used to compute its value, and a new entry must be checked by hand against every
 * existing value to stay unique. Because each field is a constant expression, any of them can be
 * used as a case label in a switch on an int.
 */
public final class DimensionIds {
    public static final int abc_action_bar_content_inset_material = 0x7f060003;
    public static final int abc_action_bar_content_inset_with_nav = 0x7f060004;
    public static final int abc_action_bar_default_height_material = 0x7f060005;
    public static final int abc_action_bar_default_padding_end_material = 0x7f060006;
    public static final int abc_action_bar_default_padding_start_material = 0x7f060007;
    public static final int abc_action_bar_elevation_material = 0x7f060008;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f060009;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f06000a;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f06000b;
    public static final int abc_action_bar_stacked_max_height = 0x7f06000c;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f06000d;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f06000e;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f06000f;
    public static final int abc_action_button_min_height_material = 0x7f060010;
    public static final int abc_action_button_min_width_material = 0x7f060011;
    public static final int abc_action_button_min_width_overflow_material = 0x7f060012;
    public static final int abc_alert_dialog_button_bar_height = 0x7f060013;
    public static final int abc_alert_dialog_button_dimen = 0x7f060014;
    public static final int abc_button_inset_horizontal_material = 0x7f060015;
    public static final int abc_button_inset_vertical_material = 0x7f060016;
    public static final int abc_button_padding_horizontal_material = 0x7f060017;
    public static final int abc_button_padding_vertical_material = 0x7f060018;
    public static final int abc_cascading_menus_min_smallest_width = 0x7f060019;
    /**
     * Though this name mixes camel case into the snake case used elsewhere, the field is treated
     * the same way: its value is the plain next step, 0x7f06001a after 0x7f060019.
     */
    public static final int abc_config_prefDialogWidth = 0x7f06001a;
    public static final int abc_control_corner_material = 0x7f06001b;
    public static final int abc_control_inset_material = 0x7f06001c;
    public static final int abc_control_padding_material = 0x7f06001d;
    public static final int abc_dialog_corner_radius_material = 0x7f06001e;
    public static final int abc_dialog_fixed_height_major = 0x7f06001f;
    public static final int abc_dialog_fixed_height_minor = 0x7f060020;
    public static final int abc_dialog_fixed_width_major = 0x7f060021;
    public static final int abc_dialog_fixed_width_minor = 0x7f060022;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f060023;
    public static final int abc_dialog_list_padding_top_no_title = 0x7f060024;
    public static final int abc_dialog_min_width_major = 0x7f060025;
    public static final int abc_dialog_min_width_minor = 0x7f060026;
    public static final int abc_dialog_padding_material = 0x7f060027;
    public static final int abc_dialog_padding_top_material = 0x7f060028;
    public static final int abc_dialog_title_divider_material = 0x7f060029;
    /**
     * The pair of fields ending in _dark and _light holds two different values, 0x7f06002a and
     * 0x7f06002b, so code that picks one by a flag gets distinct numbers.
     */
    public static final int abc_disabled_alpha_material_dark = 0x7f06002a;
    public static final int abc_disabled_alpha_material_light = 0x7f06002b;
    public static final int abc_dropdownitem_icon_width = 0x7f06002c;
    public static final int abc_dropdownitem_text_padding_left = 0x7f06002d;
    public static final int abc_dropdownitem_text_padding_right = 0x7f06002e;
    public static final int abc_edit_text_inset_bottom_material = 0x7f06002f;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f060030;
    public static final int abc_edit_text_inset_top_material = 0x7f060031;
    public static final int abc_floating_window_z = 0x7f060032;
    public static final int abc_list_item_height_large_material = 0x7f060033;
    public static final int abc_list_item_height_material = 0x7f060034;
    public static final int abc_list_item_height_small_material = 0x7f060035;
    public static final int abc_list_item_padding_horizontal_material = 0x7f060036;
    public static final int abc_panel_menu_list_width = 0x7f060037;
    public static final int abc_progress_bar_height_material = 0x7f060038;
    public static final int abc_search_view_preferred_height = 0x7f060039;
    public static final int abc_search_view_preferred_width = 0x7f06003a;
    public static final int abc_seekbar_track_background_height_material = 0x7f06003b;
    public static final int abc_seekbar_track_progress_height_material = 0x7f06003c;
    public static final int abc_select_dialog_padding_start_material = 0x7f06003d;
    public static final int abc_switch_padding = 0x7f06003e;
    public static final int abc_text_size_body_1_material = 0x7f06003f;
    public static final int abc_text_size_body_2_material = 0x7f060040;
    public static final int abc_text_size_button_material = 0x7f060041;
    public static final int abc_text_size_caption_material = 0x7f060042;
    public static final int abc_text_size_display_1_material = 0x7f060043;
    public static final int abc_text_size_display_2_material = 0x7f060044;
    public static final int abc_text_size_display_3_material = 0x7f060045;
    public static final int abc_text_size_display_4_material = 0x7f060046;
    public static final int abc_text_size_headline_material = 0x7f060047;
    public static final int abc_text_size_large_material = 0x7f060048;
    public static final int abc_text_size_medium_material = 0x7f060049;
    public static final int abc_text_size_menu_header_material = 0x7f06004a;
    public static final int abc_text_size_menu_material = 0x7f06004b;
    public static final int abc_text_size_small_material = 0x7f06004c;
    public static final int abc_text_size_subhead_material = 0x7f06004d;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f06004e;
    public static final int abc_text_size_title_material = 0x7f06004f;
    public static final int abc_text_size_title_material_toolbar = 0x7f060050;
    /**
     * The run breaks here: the value before this line is 0x7f060050 and this one is 0x7f060058, so
     * the seven values 0x7f060051 through 0x7f060057 appear nowhere in this class.
     */
    public static final int compat_button_inset_horizontal_material = 0x7f060058;
    public static final int compat_button_inset_vertical_material = 0x7f060059;
    public static final int compat_button_padding_horizontal_material = 0x7f06005a;
    public static final int compat_button_padding_vertical_material = 0x7f06005b;
    public static final int compat_control_corner_material = 0x7f06005c;
    public static final int compat_notification_large_icon_max_height = 0x7f06005d;
    public static final int compat_notification_large_icon_max_width = 0x7f06005e;
    /**
     * A larger jump: from 0x7f06005e to 0x7f06008e skips the 47 values 0x7f06005f through
     * 0x7f06008d.
     */
    public static final int disabled_alpha_material_dark = 0x7f06008e;
    public static final int disabled_alpha_material_light = 0x7f06008f;
    public static final int highlight_alpha_material_colored = 0x7f0600cd;
    public static final int highlight_alpha_material_dark = 0x7f0600ce;
    public static final int highlight_alpha_material_light = 0x7f0600cf;
    public static final int hint_alpha_material_dark = 0x7f0600d0;
    public static final int hint_alpha_material_light = 0x7f0600d1;
    public static final int hint_pressed_alpha_material_dark = 0x7f0600d2;
    public static final int hint_pressed_alpha_material_light = 0x7f0600d3;
    /**
     * The biggest gap in this class: from 0x7f0600d3 to 0x7f060171, skipping the 157 values
     * 0x7f0600d4 through 0x7f060170. The low 16 bits now pass 0xff, yet the top part stays 0x7f06
     * throughout.
     */
    public static final int notification_action_icon_size = 0x7f060171;
    public static final int notification_action_text_size = 0x7f060172;
    public static final int notification_big_circle_margin = 0x7f060173;
    public static final int notification_content_margin_start = 0x7f060174;
    public static final int notification_large_icon_height = 0x7f060175;
    public static final int notification_large_icon_width = 0x7f060176;
    public static final int notification_main_column_padding_top = 0x7f060177;
    public static final int notification_media_narrow_margin = 0x7f060178;
    public static final int notification_right_icon_size = 0x7f060179;
    public static final int notification_right_side_padding_top = 0x7f06017a;
    public static final int notification_small_icon_background_padding = 0x7f06017b;
    public static final int notification_small_icon_size_as_large = 0x7f06017c;
    public static final int notification_subtext_size = 0x7f06017d;
    public static final int notification_top_pad = 0x7f06017e;
    public static final int notification_top_pad_large_text = 0x7f06017f;
    /**
     * From 0x7f06017f to 0x7f06019a skips the 26 values 0x7f060180 through 0x7f060199; the eight
     * fields from here to the end are consecutive.
     */
    public static final int tooltip_corner_radius = 0x7f06019a;
    public static final int tooltip_horizontal_padding = 0x7f06019b;
    public static final int tooltip_margin = 0x7f06019c;
    public static final int tooltip_precise_anchor_extra_offset = 0x7f06019d;
    public static final int tooltip_precise_anchor_threshold = 0x7f06019e;
    public static final int tooltip_vertical_padding = 0x7f06019f;
    public static final int tooltip_y_offset_non_touch = 0x7f0601a0;
    /**
     * The largest value in this class, 0x7f0601a1, still begins with 0x7f06, as every entry here
     * does.
     */
    public static final int tooltip_y_offset_touch = 0x7f0601a1;
}
