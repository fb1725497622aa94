package com.evnotra.lib.utilandview;

/**
 * Drawable IDs for this library, one int per name, each accessed as R$drawable.name. Values ascend
 * in the same order as the names, so a new entry keeps both orders.
 */
public final class R$drawable {
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230772;
    public static final int abc_action_bar_item_background_material = 2131230773;
    public static final int abc_btn_borderless_material = 2131230774;
    public static final int abc_btn_check_material = 2131230775;
    public static final int abc_btn_check_material_anim = 2131230776;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230777;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230778;
    public static final int abc_btn_colored_material = 2131230779;
    public static final int abc_btn_default_mtrl_shape = 2131230780;
    public static final int abc_btn_radio_material = 2131230781;
    public static final int abc_btn_radio_material_anim = 2131230782;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230783;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230784;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230785;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230786;
    public static final int abc_cab_background_internal_bg = 2131230787;
    public static final int abc_cab_background_top_material = 2131230788;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230789;
    public static final int abc_control_background_material = 2131230790;
    public static final int abc_dialog_material_background = 2131230791;
    public static final int abc_edit_text_material = 2131230792;
    public static final int abc_ic_ab_back_material = 2131230793;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230794;
    public static final int abc_ic_clear_material = 2131230795;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230796;
    public static final int abc_ic_go_search_api_material = 2131230797;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230798;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230799;
    public static final int abc_ic_menu_overflow_material = 2131230800;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230801;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230802;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230803;
    public static final int abc_ic_search_api_material = 2131230804;
    public static final int abc_ic_voice_search_api_material = 2131230805;
    public static final int abc_item_background_holo_dark = 2131230806;
    public static final int abc_item_background_holo_light = 2131230807;
    public static final int abc_list_divider_material = 2131230808;
    public static final int abc_list_divider_mtrl_alpha = 2131230809;
    public static final int abc_list_focused_holo = 2131230810;
    public static final int abc_list_longpressed_holo = 2131230811;
    public static final int abc_list_pressed_holo_dark = 2131230812;
    public static final int abc_list_pressed_holo_light = 2131230813;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230814;
    public static final int abc_list_selector_background_transition_holo_light = 2131230815;
    public static final int abc_list_selector_disabled_holo_dark = 2131230816;
    public static final int abc_list_selector_disabled_holo_light = 2131230817;
    public static final int abc_list_selector_holo_dark = 2131230818;
    public static final int abc_list_selector_holo_light = 2131230819;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230820;
    public static final int abc_popup_background_mtrl_mult = 2131230821;
    public static final int abc_ratingbar_indicator_material = 2131230822;
    public static final int abc_ratingbar_material = 2131230823;
    public static final int abc_ratingbar_small_material = 2131230824;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230825;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230826;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230827;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230828;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230829;
    public static final int abc_seekbar_thumb_material = 2131230830;
    public static final int abc_seekbar_tick_mark_material = 2131230831;
    public static final int abc_seekbar_track_material = 2131230832;
    public static final int abc_spinner_mtrl_am_alpha = 2131230833;
    public static final int abc_spinner_textfield_background_material = 2131230834;
    public static final int abc_star_black_48dp = 2131230835;
    public static final int abc_star_half_black_48dp = 2131230836;
    public static final int abc_switch_thumb_material = 2131230837;
    public static final int abc_switch_track_mtrl_alpha = 2131230838;
    public static final int abc_tab_indicator_material = 2131230839;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230840;
    public static final int abc_text_cursor_material = 2131230841;
    public static final int abc_text_select_handle_left_mtrl = 2131230842;
    public static final int abc_text_select_handle_middle_mtrl = 2131230843;
    public static final int abc_text_select_handle_right_mtrl = 2131230844;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230845;
    public static final int abc_textfield_default_mtrl_alpha = 2131230846;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230847;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230848;
    public static final int abc_textfield_search_material = 2131230849;
    public static final int abc_vector_test = 2131230850;
    /**
     * Values are not contiguous. abc_vector_test is 2131230850 but avd_hide_password is
     * 2131230890, so no ID can be computed from another by adding an offset.
     */
    public static final int avd_hide_password = 2131230890;
    public static final int avd_show_password = 2131230891;
    public static final int background_tab = 2131230892;
    /**
     * This is a blank final set in the static block, unlike the fields with a literal initializer.
     * Those are compile-time constants, which Java copies into every class that reads them, so
     * changing one only takes effect after callers are recompiled. This field is read at run time,
     * so callers always see the value assigned here.
     */
    public static final int bg_toast;
    public static final int btn_checkbox_checked_mtrl = 2131230911;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230912;
    public static final int btn_checkbox_unchecked_mtrl = 2131230913;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230914;
    public static final int btn_radio_off_mtrl = 2131230915;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230916;
    public static final int btn_radio_on_mtrl = 2131230917;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230918;
    public static final int dafault_indexBar_background = 2131230997;
    public static final int design_fab_background = 2131231001;
    public static final int design_ic_visibility = 2131231002;
    public static final int design_ic_visibility_off = 2131231003;
    public static final int design_password_eye = 2131231004;
    public static final int design_snackbar_background = 2131231005;
    public static final int dialog_bg_round_corer_13 = 2131231006;
    public static final int dialog_button_left = 2131231007;
    public static final int dialog_button_right = 2131231008;
    public static final int ic_chevron_left_black_24dp = 2131231169;
    public static final int ic_clock_black_24dp = 2131231171;
    public static final int ic_keyboard_black_24dp = 2131231229;
    public static final int ic_mtrl_checked_circle = 2131231255;
    public static final int ic_mtrl_chip_checked_black = 2131231256;
    public static final int ic_mtrl_chip_checked_circle = 2131231257;
    public static final int ic_mtrl_chip_close_circle = 2131231258;
    public static final int indexable_bg_center_overlay = 2131231345;
    public static final int indexable_bg_md_overlay = 2131231346;
    public static final int lib_sync_progress_style = 2131231351;
    /**
     * This is a blank final like bg_toast. Its value is assigned in the static block and read at
     * run time rather than inlined into callers.
     */
    public static final int lin_dividers_gray;
    public static final int material_cursor_drawable = 2131231388;
    public static final int material_ic_calendar_black_24dp = 2131231389;
    public static final int material_ic_clear_black_24dp = 2131231390;
    public static final int material_ic_edit_black_24dp = 2131231391;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231392;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231393;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231394;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231395;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231396;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231397;
    public static final int mtrl_dialog_background = 2131231436;
    public static final int mtrl_dropdown_arrow = 2131231437;
    public static final int mtrl_ic_arrow_drop_down = 2131231438;
    public static final int mtrl_ic_arrow_drop_up = 2131231439;
    public static final int mtrl_ic_cancel = 2131231440;
    public static final int mtrl_ic_error = 2131231444;
    public static final int mtrl_popupmenu_background = 2131231447;
    public static final int mtrl_tabs_default_indicator = 2131231461;
    public static final int navigation_empty_icon = 2131231463;
    public static final int notification_action_background = 2131231465;
    public static final int notification_bg = 2131231466;
    public static final int notification_bg_low = 2131231467;
    public static final int notification_bg_low_normal = 2131231468;
    public static final int notification_bg_low_pressed = 2131231469;
    public static final int notification_bg_normal = 2131231470;
    public static final int notification_bg_normal_pressed = 2131231471;
    public static final int notification_icon_background = 2131231472;
    public static final int notification_template_icon_bg = 2131231473;
    public static final int notification_template_icon_low_bg = 2131231474;
    public static final int notification_tile_bg = 2131231475;
    public static final int notify_panel_notification_icon_bg = 2131231476;
    public static final int tooltip_frame_dark = 2131231760;
    public static final int tooltip_frame_light = 2131231761;
    public static final int vpi__tab_indicator = 2131231803;
    public static final int vpi__tab_selected_focused_holo = 2131231804;
    public static final int vpi__tab_selected_holo = 2131231805;
    public static final int vpi__tab_selected_pressed_holo = 2131231806;
    public static final int vpi__tab_unselected_focused_holo = 2131231807;
    public static final int vpi__tab_unselected_holo = 2131231808;
    public static final int vpi__tab_unselected_pressed_holo = 2131231809;

    static {
        // Each blank final must be assigned exactly once here, or the class does not compile.
        // 2131230907 keeps the ascending order, falling between background_tab at 2131230892 and
        // btn_checkbox_checked_mtrl at 2131230911. lin_dividers_gray likewise follows
        // lib_sync_progress_style, 2131231351 then 2131231352. Another class reading either field
        // triggers this block first, so it never sees the default 0.
        bg_toast = 2131230907;
        lin_dividers_gray = 2131231352;
    }

    /**
     * The class holds only static fields, so an instance carries no state.
     */
    public R$drawable() {
    }
}
