/*
 * Maps names to fixed int resource ids as public static final fields for other code to read;
 * nothing here is computed. Most fields are compile-time constants that javac copies into each
 * class that reads them. Three are declared blank and set in the static initializer, so they are
 * read from this class at run time after it initializes. Values rise in declaration order, which
 * also follows the names in ASCII order, from 2131230786 to 2131231476.
 */
package unnamed;

/**
 * Abstract with only static members, so it serves as a namespace; the public constructor is
 * reachable only from a subclass's constructor.
 */
public abstract class ResourceIds {
    /**
     * From here through abc_vector_test, 79 fields take the consecutive values 2131230786 to
     * 2131230864; since 2131230864 minus 2131230786 is 78, the run has no gap.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230786;
    public static final int abc_action_bar_item_background_material = 2131230787;
    public static final int abc_btn_borderless_material = 2131230788;
    public static final int abc_btn_check_material = 2131230789;
    public static final int abc_btn_check_material_anim = 2131230790;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230791;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230792;
    public static final int abc_btn_colored_material = 2131230793;
    public static final int abc_btn_default_mtrl_shape = 2131230794;
    public static final int abc_btn_radio_material = 2131230795;
    public static final int abc_btn_radio_material_anim = 2131230796;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230797;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230798;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230799;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230800;
    public static final int abc_cab_background_internal_bg = 2131230801;
    public static final int abc_cab_background_top_material = 2131230802;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230803;
    public static final int abc_control_background_material = 2131230804;
    public static final int abc_dialog_material_background = 2131230805;
    public static final int abc_edit_text_material = 2131230806;
    public static final int abc_ic_ab_back_material = 2131230807;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230808;
    public static final int abc_ic_clear_material = 2131230809;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230810;
    public static final int abc_ic_go_search_api_material = 2131230811;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230812;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230813;
    public static final int abc_ic_menu_overflow_material = 2131230814;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230815;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230816;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230817;
    public static final int abc_ic_search_api_material = 2131230818;
    public static final int abc_ic_voice_search_api_material = 2131230819;
    public static final int abc_item_background_holo_dark = 2131230820;
    public static final int abc_item_background_holo_light = 2131230821;
    public static final int abc_list_divider_material = 2131230822;
    public static final int abc_list_divider_mtrl_alpha = 2131230823;
    public static final int abc_list_focused_holo = 2131230824;
    public static final int abc_list_longpressed_holo = 2131230825;
    public static final int abc_list_pressed_holo_dark = 2131230826;
    public static final int abc_list_pressed_holo_light = 2131230827;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230828;
    public static final int abc_list_selector_background_transition_holo_light = 2131230829;
    public static final int abc_list_selector_disabled_holo_dark = 2131230830;
    public static final int abc_list_selector_disabled_holo_light = 2131230831;
    public static final int abc_list_selector_holo_dark = 2131230832;
    public static final int abc_list_selector_holo_light = 2131230833;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230834;
    public static final int abc_popup_background_mtrl_mult = 2131230835;
    public static final int abc_ratingbar_indicator_material = 2131230836;
    public static final int abc_ratingbar_material = 2131230837;
    public static final int abc_ratingbar_small_material = 2131230838;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230839;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230840;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230841;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230842;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230843;
    public static final int abc_seekbar_thumb_material = 2131230844;
    public static final int abc_seekbar_tick_mark_material = 2131230845;
    public static final int abc_seekbar_track_material = 2131230846;
    public static final int abc_spinner_mtrl_am_alpha = 2131230847;
    public static final int abc_spinner_textfield_background_material = 2131230848;
    public static final int abc_star_black_48dp = 2131230849;
    public static final int abc_star_half_black_48dp = 2131230850;
    public static final int abc_switch_thumb_material = 2131230851;
    public static final int abc_switch_track_mtrl_alpha = 2131230852;
    public static final int abc_tab_indicator_material = 2131230853;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230854;
    public static final int abc_text_cursor_material = 2131230855;
    public static final int abc_text_select_handle_left_mtrl = 2131230856;
    public static final int abc_text_select_handle_middle_mtrl = 2131230857;
    public static final int abc_text_select_handle_right_mtrl = 2131230858;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230859;
    public static final int abc_textfield_default_mtrl_alpha = 2131230860;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230861;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230862;
    public static final int abc_textfield_search_material = 2131230863;
    public static final int abc_vector_test = 2131230864;
    /**
     * The value jumps from 2131230864 to 2131230866 here, so 2131230865 belongs to no field in
     * this class; the five arrow_up and avd fields then run 2131230866 to 2131230870.
     */
    public static final int arrow_up_background = 2131230866;
    public static final int arrow_up_selector_18 = 2131230867;
    public static final int arrow_up_selector_24 = 2131230868;
    public static final int avd_hide_password = 2131230869;
    public static final int avd_show_password = 2131230870;
    /**
     * Stands alone between two gaps: 2131230871 and 2131230872 come before it unnamed, and the
     * next field skips 15 values to 2131230889.
     */
    public static final int balloon_arrow_drawable = 2131230873;
    /**
     * The eight btn_ fields form one run, 2131230889 to 2131230896, since 896 minus 889 plus one
     * is eight; radio entries follow checkbox entries because the names sort that way.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230889;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230890;
    public static final int btn_checkbox_unchecked_mtrl = 2131230891;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230892;
    public static final int btn_radio_off_mtrl = 2131230893;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230894;
    public static final int btn_radio_on_mtrl = 2131230895;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230896;
    /**
     * Resumes at 2131230930 after 33 unnamed values; the seven dashed_line and design_ fields run
     * unbroken to 2131230936.
     */
    public static final int dashed_line = 2131230930;
    public static final int dashed_line_red = 2131230931;
    public static final int design_fab_background = 2131230932;
    public static final int design_ic_visibility = 2131230933;
    public static final int design_ic_visibility_off = 2131230934;
    public static final int design_password_eye = 2131230935;
    public static final int design_snackbar_background = 2131230936;
    /**
     * From here the ic_ fields are sparse: 2131230943, then 2131230962, 2131230966 and 2131230996,
     * so neighbouring fields are not one apart and a value cannot be inferred by adding one to the
     * one above.
     */
    public static final int ic_and_line = 2131230943;
    public static final int ic_arrow_back_black_24 = 2131230962;
    public static final int ic_arrow_up_24dp = 2131230966;
    public static final int ic_baseline_drag_indicator_24 = 2131230996;
    /**
     * The six ic_call_ fields are consecutive, 2131231035 through 2131231040, with the answer
     * variants before decline as the names sort.
     */
    public static final int ic_call_answer = 2131231035;
    public static final int ic_call_answer_low = 2131231036;
    public static final int ic_call_answer_video = 2131231037;
    public static final int ic_call_answer_video_low = 2131231038;
    public static final int ic_call_decline = 2131231039;
    public static final int ic_call_decline_low = 2131231040;
    /**
     * Between here and ic_keyboard_black_24dp each step skips values: 1051, 1053, 1058, 1083,
     * 1085, 1090, 1095, 1096, 1106 and 1114 in the last four digits, with only the two expand
     * fields adjacent.
     */
    public static final int ic_clear_black_24 = 2131231051;
    public static final int ic_clock_black_24dp = 2131231053;
    public static final int ic_content_copy_black_24dp = 2131231058;
    public static final int ic_custom_edit_black_24dp = 2131231083;
    public static final int ic_delete_black_24dp = 2131231085;
    public static final int ic_drag_handle_black_24dp = 2131231090;
    public static final int ic_expand_less_22px = 2131231095;
    public static final int ic_expand_more_22px = 2131231096;
    public static final int ic_help_outline_24dp = 2131231106;
    public static final int ic_keyboard_black_24dp = 2131231114;
    /**
     * The ic_m3_chip fields take 2131231141 to 2131231143, then ic_more_vert_black_24dp jumps to
     * 2131231149.
     */
    public static final int ic_m3_chip_check = 2131231141;
    public static final int ic_m3_chip_checked_circle = 2131231142;
    public static final int ic_m3_chip_close = 2131231143;
    public static final int ic_more_vert_black_24dp = 2131231149;
    /**
     * Five ic_mtrl_ fields run 2131231153 to 2131231157, and ic_my_location_24dp continues the run
     * at 2131231158 even though its value is set in the static block.
     */
    public static final int ic_mtrl_arrow_circle = 2131231153;
    public static final int ic_mtrl_checked_circle = 2131231154;
    public static final int ic_mtrl_chip_checked_black = 2131231155;
    public static final int ic_mtrl_chip_checked_circle = 2131231156;
    public static final int ic_mtrl_chip_close_circle = 2131231157;
    /**
     * Declared without an initializer, so it is not a constant expression: other classes read the
     * field at run time instead of inlining 2131231158, and it cannot serve as a switch case
     * label.
     */
    public static final int ic_my_location_24dp;
    /**
     * The six ic_or fields hold 2131231165 to 2131231170 in name order, including ic_or_line at
     * 2131231168 from the static block.
     */
    public static final int ic_or = 2131231165;
    public static final int ic_or_half_line_end = 2131231166;
    public static final int ic_or_half_line_start = 2131231167;
    /**
     * Blank like ic_my_location_24dp; its value 2131231168 sits between 2131231167 and 2131231169,
     * so the ic_or run stays unbroken.
     */
    public static final int ic_or_line;
    public static final int ic_or_line_end = 2131231169;
    public static final int ic_or_line_start = 2131231170;
    /**
     * Jumps 39 values past 2131231170 to 2131231210.
     */
    public static final int ic_search_black_24 = 2131231210;
    /**
     * Blank final set to 2131231246 in the static block, so a change there reaches readers without
     * recompiling them, unlike the inlined constants around it.
     */
    public static final int ic_title_24dp;
    /**
     * From here through material_shape_very_sunny, 80 fields take consecutive values 2131231276 to
     * 2131231355, since 1355 minus 1276 plus one is 80.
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
    /**
     * Sorts after the m3_focus_ring names because i follows f, and the run stays consecutive at
     * 2131231297 across that change of prefix.
     */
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
     * The material_ fields start at 2131231311, one past m3_toolbar_navigation_circle_background
     * at 2131231310, so the m3_ and material_ groups share one unbroken range.
     */
    public static final int material_cursor_drawable = 2131231311;
    public static final int material_ic_calendar_black_24dp = 2131231312;
    public static final int material_ic_clear_black_24dp = 2131231313;
    public static final int material_ic_edit_black_24dp = 2131231314;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231315;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231316;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231317;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231318;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231319;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231320;
    /**
     * The 35 material_shape_ fields occupy 2131231321 to 2131231355; cookie_12 precedes cookie_4
     * because names compare character by character, not numerically.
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
     * The value skips 2131231356 and 2131231357, then the 40 mtrl_ fields run without a gap from
     * 2131231358 to 2131231397.
     */
    public static final int mtrl_background_filled = 2131231358;
    public static final int mtrl_background_outlined = 2131231359;
    public static final int mtrl_bottomsheet_drag_handle = 2131231360;
    public static final int mtrl_checkbox_button = 2131231361;
    public static final int mtrl_checkbox_button_checked_unchecked = 2131231362;
    public static final int mtrl_checkbox_button_icon = 2131231363;
    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231364;
    public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231365;
    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231366;
    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231367;
    public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231368;
    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231369;
    public static final int mtrl_checkbox_button_unchecked_checked = 2131231370;
    public static final int mtrl_close_24px = 2131231371;
    public static final int mtrl_dialog_background = 2131231372;
    public static final int mtrl_dropdown_arrow = 2131231373;
    public static final int mtrl_ic_arrow_drop_down = 2131231374;
    public static final int mtrl_ic_arrow_drop_up = 2131231375;
    public static final int mtrl_ic_cancel = 2131231376;
    public static final int mtrl_ic_check_mark = 2131231377;
    public static final int mtrl_ic_checkbox_checked = 2131231378;
    public static final int mtrl_ic_checkbox_unchecked = 2131231379;
    public static final int mtrl_ic_error = 2131231380;
    public static final int mtrl_ic_indeterminate = 2131231381;
    public static final int mtrl_navigation_bar_item_background = 2131231382;
    public static final int mtrl_popupmenu_background = 2131231383;
    public static final int mtrl_popupmenu_background_overlay = 2131231384;
    /**
     * The ten mtrl_switch_thumb_ fields run 2131231385 to 2131231394, ordered by name, so
     * pressed_checked follows pressed and comes before unchecked.
     */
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
     * Resumes at 2131231412 after 14 unnamed values; this field and the 13 notification_ and
     * notify_ fields after it run unbroken to 2131231425.
     */
    public static final int navigation_empty_icon = 2131231412;
    public static final int notification_action_background = 2131231413;
    public static final int notification_bg = 2131231414;
    public static final int notification_bg_low = 2131231415;
    public static final int notification_bg_low_normal = 2131231416;
    public static final int notification_bg_low_pressed = 2131231417;
    public static final int notification_bg_normal = 2131231418;
    public static final int notification_bg_normal_pressed = 2131231419;
    public static final int notification_icon_background = 2131231420;
    public static final int notification_oversize_large_icon_bg = 2131231421;
    public static final int notification_template_icon_bg = 2131231422;
    public static final int notification_template_icon_low_bg = 2131231423;
    public static final int notification_tile_bg = 2131231424;
    public static final int notify_panel_notification_icon_bg = 2131231425;
    /**
     * Jumps 24 values to 2131231450; the three round_keyboard_arrow_up fields are consecutive
     * through 2131231452.
     */
    public static final int round_keyboard_arrow_up_24 = 2131231450;
    public static final int round_keyboard_arrow_up_black_18 = 2131231451;
    public static final int round_keyboard_arrow_up_black_24 = 2131231452;
    /**
     * Sits alone at 2131231473, 20 values past 2131231452, and 2131231474 is skipped before
     * tooltip_frame_dark.
     */
    public static final int test_level_drawable = 2131231473;
    public static final int tooltip_frame_dark = 2131231475;
    /**
     * Holds 2131231476, the largest value here, one above tooltip_frame_dark.
     */
    public static final int tooltip_frame_light = 2131231476;

    static {
        // Runs once when the class initializes, before any of these three fields can be read; the
        // assignments are independent, so their order does not matter, and each blank final must
        // be assigned exactly once or the class does not compile.
        ic_my_location_24dp = 2131231158;
        ic_or_line = 2131231168;
        ic_title_24dp = 2131231246;
    }

    /**
     * Only a subclass constructor can invoke this, since the class is abstract; there is no
     * instance state to set up.
     */
    public ResourceIds() {
    }
}
