/*
 * Holds a flat table of int ids with drawable-style names, in the same numeric form as the literal
 * ids that PolicySlideFragment2 passes to TintedDrawable.create along with getResources(). There
 * is no behavior: callers read the static fields directly. Most fields get their value inline and
 * are compile-time constants, while nine are declared blank and assigned in the static block,
 * which changes how Java treats them when another class reads them. Values rise strictly in
 * declaration order whether they are set inline or in the block, so the two kinds interleave into
 * one ordered sequence.
 */
package unnamed;

/**
 * The class is abstract and has only public static final int members, so it cannot be instantiated
 * directly and serves purely as a namespace whose values cannot change at runtime.
 */
public abstract class DrawableResourceIds {

    /**
     * Inline initializers make these constant variables in the Java sense: javac copies the
     * literal into every class that reads them, so editing a value here has no effect on already
     * compiled callers until they are recompiled as well.
     */
    public static final int avd_hide_password = 2131230869;
    public static final int avd_show_password = 2131230870;
    public static final int design_fab_background = 2131230932;
    public static final int design_ic_visibility = 2131230933;
    public static final int design_ic_visibility_off = 2131230934;
    /**
     * Declared blank and assigned in the static block below, so it is not a constant variable:
     * readers fetch it at runtime, which triggers initialization of this class, and it cannot
     * serve as a switch case label. Its value, 2131230935, still falls between
     * design_ic_visibility_off and design_snackbar_background, matching the declaration order.
     */
    public static final int design_password_eye;
    public static final int design_snackbar_background = 2131230936;
    /**
     * Values jump rather than step by one here, for example from 2131230936 to 2131230962, so no
     * field can be computed from a neighbor by adding an offset; each must be read by name.
     */
    public static final int ic_arrow_back_black_24 = 2131230962;
    public static final int ic_clear_black_24 = 2131231051;
    public static final int ic_clock_black_24dp = 2131231053;
    public static final int ic_expand_less_22px = 2131231095;
    public static final int ic_expand_more_22px = 2131231096;
    public static final int ic_keyboard_black_24dp = 2131231114;
    public static final int ic_m3_chip_check = 2131231141;
    public static final int ic_m3_chip_checked_circle = 2131231142;
    public static final int ic_m3_chip_close = 2131231143;
    public static final int ic_mtrl_arrow_circle = 2131231153;
    public static final int ic_mtrl_checked_circle = 2131231154;
    public static final int ic_mtrl_chip_checked_black = 2131231155;
    public static final int ic_mtrl_chip_checked_circle = 2131231156;
    public static final int ic_mtrl_chip_close_circle = 2131231157;
    public static final int ic_search_black_24 = 2131231210;
    /**
     * The m3_ fields from here through m3_toolbar_navigation_circle_background run consecutively,
     * from 2131231276 to 2131231310, one apart each.
     */
    public static final int m3_action_bar_item_background = 2131231276;
    public static final int m3_avd_hide_password = 2131231277;
    public static final int m3_avd_show_password = 2131231278;
    public static final int m3_bottom_sheet_drag_handle = 2131231279;
    public static final int m3_default_action_bar_item_background = 2131231280;
    public static final int m3_default_control_background = 2131231281;
    public static final int m3_default_item_background = 2131231282;
    public static final int m3_default_item_background_borderless = 2131231283;
    public static final int m3_default_list_selector_background = 2131231284;
    public static final int m3_focus_ring_action_bar_item_background = 2131231285;
    public static final int m3_focus_ring_control_background = 2131231286;
    public static final int m3_focus_ring_framework_button_background = 2131231287;
    public static final int m3_focus_ring_framework_button_background_borderless = 2131231288;
    public static final int m3_focus_ring_framework_button_background_shape = 2131231289;
    public static final int m3_focus_ring_framework_checkbox_background = 2131231290;
    public static final int m3_focus_ring_item_background = 2131231291;
    public static final int m3_focus_ring_item_background_borderless = 2131231292;
    public static final int m3_focus_ring_list_selector_background = 2131231293;
    public static final int m3_focus_ring_toolbar_action_bar_item_background = 2131231294;
    public static final int m3_focus_ring_toolbar_selectable_item_background = 2131231295;
    public static final int m3_focus_ring_toolbar_selectable_item_background_borderless = 2131231296;
    public static final int m3_ic_check_24px = 2131231297;
    public static final int m3_overflow_item_checkbox = 2131231298;
    public static final int m3_password_eye = 2131231299;
    public static final int m3_popupmenu_background_overlay = 2131231300;
    public static final int m3_radiobutton_ripple = 2131231301;
    public static final int m3_selectable_item_background = 2131231302;
    public static final int m3_selectable_item_background_borderless = 2131231303;
    public static final int m3_selection_control_ripple = 2131231304;
    public static final int m3_split_button_chevron_avd = 2131231305;
    public static final int m3_tabs_background = 2131231306;
    public static final int m3_tabs_line_indicator = 2131231307;
    public static final int m3_tabs_rounded_line_indicator = 2131231308;
    public static final int m3_tabs_transparent_background = 2131231309;
    public static final int m3_toolbar_navigation_circle_background = 2131231310;
    /**
     * The consecutive run continues unbroken through the material_ fields up to
     * material_shape_very_sunny at 2131231355; the two ids set in the static block, 2131231312 and
     * 2131231314, fill the gaps that the inline values leave.
     */
    public static final int material_cursor_drawable = 2131231311;
    /**
     * Assigned in the static block like design_password_eye, so it is read at runtime rather than
     * inlined into callers.
     */
    public static final int material_ic_calendar_black_24dp;
    public static final int material_ic_clear_black_24dp = 2131231313;
    public static final int material_ic_edit_black_24dp;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231315;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231316;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231317;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231318;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231319;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231320;
    /**
     * The material_shape_ fields take one id each in lexical order of their suffix, so numeric
     * order matches name order here; for example cookie_12 at 2131231329 comes before cookie_4 at
     * 2131231330.
     */
    public static final int material_shape_arch = 2131231321;
    public static final int material_shape_arrow = 2131231322;
    public static final int material_shape_boom = 2131231323;
    public static final int material_shape_bun = 2131231324;
    public static final int material_shape_burst = 2131231325;
    public static final int material_shape_circle = 2131231326;
    public static final int material_shape_clover_4 = 2131231327;
    public static final int material_shape_clover_8 = 2131231328;
    public static final int material_shape_cookie_12 = 2131231329;
    public static final int material_shape_cookie_4 = 2131231330;
    public static final int material_shape_cookie_6 = 2131231331;
    public static final int material_shape_cookie_7 = 2131231332;
    public static final int material_shape_cookie_9 = 2131231333;
    public static final int material_shape_diamond = 2131231334;
    public static final int material_shape_fan = 2131231335;
    public static final int material_shape_flower = 2131231336;
    public static final int material_shape_gem = 2131231337;
    public static final int material_shape_ghostish = 2131231338;
    public static final int material_shape_heart = 2131231339;
    public static final int material_shape_hexagon = 2131231340;
    public static final int material_shape_oval = 2131231341;
    public static final int material_shape_pentagon = 2131231342;
    public static final int material_shape_pill = 2131231343;
    public static final int material_shape_pixel_circle = 2131231344;
    public static final int material_shape_pixel_triangle = 2131231345;
    public static final int material_shape_puffy = 2131231346;
    public static final int material_shape_puffy_diamond = 2131231347;
    public static final int material_shape_semicircle = 2131231348;
    public static final int material_shape_slanted_square = 2131231349;
    public static final int material_shape_soft_boom = 2131231350;
    public static final int material_shape_soft_burst = 2131231351;
    public static final int material_shape_square = 2131231352;
    public static final int material_shape_sunny = 2131231353;
    public static final int material_shape_triangle = 2131231354;
    public static final int material_shape_very_sunny = 2131231355;
    /**
     * A gap follows the shape run, from 2131231355 to 2131231360, before the mtrl_ fields begin.
     */
    public static final int mtrl_bottomsheet_drag_handle = 2131231360;
    /**
     * These first three checkbox ids are blank finals set in the static block, then the inline
     * ones resume at 2131231364; counting both kinds, the mtrl_ fields run consecutively from
     * 2131231360 to 2131231397.
     */
    public static final int mtrl_checkbox_button;
    public static final int mtrl_checkbox_button_checked_unchecked;
    public static final int mtrl_checkbox_button_icon;
    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231364;
    public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231365;
    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231366;
    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231367;
    public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231368;
    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231369;
    public static final int mtrl_checkbox_button_unchecked_checked = 2131231370;
    public static final int mtrl_close_24px = 2131231371;
    public static final int mtrl_dialog_background = 2131231372;
    /**
     * Like the checkbox ids above, mtrl_dropdown_arrow and mtrl_ic_cancel are set in the static
     * block and so cannot be used where Java requires a constant expression, such as an annotation
     * value or a case label.
     */
    public static final int mtrl_dropdown_arrow;
    public static final int mtrl_ic_arrow_drop_down = 2131231374;
    public static final int mtrl_ic_arrow_drop_up = 2131231375;
    public static final int mtrl_ic_cancel;
    public static final int mtrl_ic_check_mark = 2131231377;
    public static final int mtrl_ic_checkbox_checked = 2131231378;
    public static final int mtrl_ic_checkbox_unchecked = 2131231379;
    public static final int mtrl_ic_error = 2131231380;
    public static final int mtrl_ic_indeterminate = 2131231381;
    public static final int mtrl_navigation_bar_item_background = 2131231382;
    public static final int mtrl_popupmenu_background = 2131231383;
    public static final int mtrl_popupmenu_background_overlay = 2131231384;
    public static final int mtrl_switch_thumb = 2131231385;
    public static final int mtrl_switch_thumb_checked = 2131231386;
    public static final int mtrl_switch_thumb_checked_pressed = 2131231387;
    public static final int mtrl_switch_thumb_checked_unchecked = 2131231388;
    public static final int mtrl_switch_thumb_pressed = 2131231389;
    public static final int mtrl_switch_thumb_pressed_checked = 2131231390;
    public static final int mtrl_switch_thumb_pressed_unchecked = 2131231391;
    public static final int mtrl_switch_thumb_unchecked = 2131231392;
    public static final int mtrl_switch_thumb_unchecked_checked = 2131231393;
    public static final int mtrl_switch_thumb_unchecked_pressed = 2131231394;
    public static final int mtrl_switch_track = 2131231395;
    public static final int mtrl_switch_track_decoration = 2131231396;
    public static final int mtrl_tabs_default_indicator = 2131231397;
    /**
     * Set in the static block to 2131231412, after a gap from mtrl_tabs_default_indicator at
     * 2131231397, which makes it the largest value in the table.
     */
    public static final int navigation_empty_icon;

    static {
        // This block runs once, when the class is first initialized, which happens on the first
        // read of any of the nine fields assigned here; reading only the inline constants never
        // triggers it, because their values are already copied into the reading class.
        design_password_eye = 2131230935;
        material_ic_calendar_black_24dp = 2131231312;
        material_ic_edit_black_24dp = 2131231314;
        mtrl_checkbox_button = 2131231361;
        mtrl_checkbox_button_checked_unchecked = 2131231362;
        mtrl_checkbox_button_icon = 2131231363;
        mtrl_dropdown_arrow = 2131231373;
        mtrl_ic_cancel = 2131231376;
        navigation_empty_icon = 2131231412;
    }
}
