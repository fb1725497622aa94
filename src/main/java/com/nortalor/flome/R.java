package com.nortalor.flome;

public final class R {

    public static final class drawable {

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

        public static final int accompany_default_bg = 2131230851;

        public static final int add_icon_addbeizi = 2131230852;

        public static final int add_icon_addpingzi = 2131230853;

        public static final int add_icon_reducebeizi = 2131230854;

        public static final int add_icon_reducepingzi = 2131230855;

        public static final int adding_icon_water_quyu = 2131230856;

        public static final int ai_chat_more_popup_bg = 2131230857;

        public static final int ai_chat_receive_voice_1 = 2131230858;

        public static final int ai_chat_receive_voice_2 = 2131230859;

        public static final int ai_chat_receive_voice_3 = 2131230860;

        public static final int ai_chat_send_voice_1 = 2131230861;

        public static final int ai_chat_send_voice_2 = 2131230862;

        public static final int ai_chat_send_voice_3 = 2131230863;

        public static final int ai_made_tips = 2131230864;

        public static final int ai_report_item_divider = 2131230865;

        public static final int animation_ai_chat_receive_voice = 2131230866;

        public static final int animation_ai_chat_send_voice = 2131230867;

        public static final int animation_loading = 2131230868;

        public static final int animation_refresh_loading = 2131230869;

        public static final int app_widget_log_bg = 2131230870;

        public static final int app_widget_preview_image_1 = 2131230871;

        public static final int app_widget_preview_image_2 = 2131230872;

        public static final int app_widget_preview_image_3 = 2131230873;

        public static final int app_widget_preview_image_4 = 2131230874;

        public static final int app_widget_preview_image_5 = 2131230875;

        public static final int app_widget_preview_image_6 = 2131230876;

        public static final int app_widget_preview_image_7 = 2131230877;

        public static final int authsdk_bg_loading_dialog = 2131230878;

        public static final int authsdk_checkbox_checked_bg = 2131230879;

        public static final int authsdk_checkbox_uncheck_bg = 2131230880;

        public static final int authsdk_dialog_login_btn_bg = 2131230881;

        public static final int authsdk_dialog_shape_corner = 2131230882;

        public static final int authsdk_load_dot_white = 2131230883;

        public static final int authsdk_privacy_btn = 2131230884;

        public static final int authsdk_privacy_btn_normal = 2131230885;

        public static final int authsdk_privacy_btn_press = 2131230886;

        public static final int authsdk_privacyclose_bg = 2131230887;

        public static final int authsdk_return_bg = 2131230888;

        public static final int authsdk_waiting_icon = 2131230889;

        public static final int avd_hide_password = 2131230890;

        public static final int avd_show_password = 2131230891;

        public static final int background_tab = 2131230892;

        public static final int bg_btn_aqq = 2131230893;

        public static final int bg_btn_default = 2131230894;

        public static final int bg_btn_plq = 2131230895;

        public static final int bg_btn_yjq = 2131230896;

        public static final int bg_img_375 = 2131230897;

        public static final int bg_img_50 = 2131230898;

        public static final int bg_img_lock_375 = 2131230899;

        public static final int bg_img_lock_50 = 2131230900;

        public static final int bg_light_mask_23 = 2131230901;

        public static final int bg_period_report_tong_ji = 2131230902;

        public static final int bg_sort_record_confirm = 2131230903;

        public static final int bg_tab_home = 2131230904;

        public static final int bg_tab_opinion = 2131230905;

        public static final int bg_tab_personal = 2131230906;

        public static final int bg_toast = 2131230907;

        public static final int blood_icon_none = 2131230908;

        public static final int blood_icon_yes = 2131230909;

        public static final int bt_customize_pic_add = 2131230910;

        public static final int btn_checkbox_checked_mtrl = 2131230911;

        public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230912;

        public static final int btn_checkbox_unchecked_mtrl = 2131230913;

        public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230914;

        public static final int btn_radio_off_mtrl = 2131230915;

        public static final int btn_radio_off_to_on_mtrl_animation = 2131230916;

        public static final int btn_radio_on_mtrl = 2131230917;

        public static final int btn_radio_on_to_off_mtrl_animation = 2131230918;

        public static final int calendar_tip_down = 2131230919;

        public static final int calendar_tip_top = 2131230920;

        public static final int capture_edit_guide1 = 2131230921;

        public static final int capture_edit_guide2 = 2131230922;

        public static final int capture_edit_viewport_bg = 2131230923;

        public static final int cervical_icon_blood = 2131230924;

        public static final int cervical_icon_creamy = 2131230925;

        public static final int cervical_icon_dry = 2131230926;

        public static final int cervical_icon_fishy = 2131230927;

        public static final int cervical_icon_foam = 2131230928;

        public static final int cervical_icon_gray_white = 2131230929;

        public static final int cervical_icon_green_gray = 2131230930;

        public static final int cervical_icon_heavy_leukorrhea = 2131230931;

        public static final int cervical_icon_itchy = 2131230932;

        public static final int cervical_icon_itchy_hard = 2131230933;

        public static final int cervical_icon_itchy_tend = 2131230934;

        public static final int cervical_icon_odorless = 2131230935;

        public static final int cervical_icon_raw = 2131230936;

        public static final int cervical_icon_reduced_leukorrhea = 2131230937;

        public static final int cervical_icon_rottenegg = 2131230938;

        public static final int cervical_icon_smell_blood = 2131230939;

        public static final int cervical_icon_smell_eggwhite = 2131230940;

        public static final int cervical_icon_sour = 2131230941;

        public static final int cervical_icon_sticky = 2131230942;

        public static final int cervical_icon_symptom_none = 2131230943;

        public static final int cervical_icon_tofu = 2131230944;

        public static final int cervical_icon_transparent = 2131230945;

        public static final int cervical_icon_watery = 2131230946;

        public static final int cervical_icon_white = 2131230947;

        public static final int cervical_icon_yellow_green = 2131230948;

        public static final int chat_icon_report = 2131230949;

        public static final int chat_input_bg = 2131230950;

        public static final int chat_record_button_round_bg = 2131230951;

        public static final int chat_top_bg = 2131230952;

        public static final int common_box_bg_top_24 = 2131230953;

        public static final int common_full_open_on_phone = 2131230954;

        public static final int common_google_signin_btn_icon_dark = 2131230955;

        public static final int common_google_signin_btn_icon_dark_focused = 2131230956;

        public static final int common_google_signin_btn_icon_dark_normal = 2131230957;

        public static final int common_google_signin_btn_icon_dark_normal_background = 2131230958;

        public static final int common_google_signin_btn_icon_disabled = 2131230959;

        public static final int common_google_signin_btn_icon_light = 2131230960;

        public static final int common_google_signin_btn_icon_light_focused = 2131230961;

        public static final int common_google_signin_btn_icon_light_normal = 2131230962;

        public static final int common_google_signin_btn_icon_light_normal_background = 2131230963;

        public static final int common_google_signin_btn_text_dark = 2131230964;

        public static final int common_google_signin_btn_text_dark_focused = 2131230965;

        public static final int common_google_signin_btn_text_dark_normal = 2131230966;

        public static final int common_google_signin_btn_text_dark_normal_background = 2131230967;

        public static final int common_google_signin_btn_text_disabled = 2131230968;

        public static final int common_google_signin_btn_text_light = 2131230969;

        public static final int common_google_signin_btn_text_light_focused = 2131230970;

        public static final int common_google_signin_btn_text_light_normal = 2131230971;

        public static final int common_google_signin_btn_text_light_normal_background = 2131230972;

        public static final int common_icon_arrow = 2131230973;

        public static final int common_icon_back = 2131230974;

        public static final int common_icon_backtoday = 2131230975;

        public static final int common_icon_ball = 2131230976;

        public static final int common_icon_close_32 = 2131230977;

        public static final int common_icon_dance = 2131230978;

        public static final int common_icon_down = 2131230979;

        public static final int common_icon_help_30 = 2131230980;

        public static final int common_icon_help_44 = 2131230981;

        public static final int common_icon_moderate = 2131230982;

        public static final int common_icon_norrizhi = 2131230983;

        public static final int common_icon_notice = 2131230984;

        public static final int common_icon_other = 2131230985;

        public static final int common_icon_refresh_20 = 2131230986;

        public static final int common_icon_run = 2131230987;

        public static final int common_icon_setting_black = 2131230988;

        public static final int common_icon_slight = 2131230989;

        public static final int common_icon_strong = 2131230990;

        public static final int common_icon_swim = 2131230991;

        public static final int common_icon_walk = 2131230992;

        public static final int common_icon_yoga = 2131230993;

        public static final int common_sbtn_secdgray = 2131230994;

        public static final int customize_theme_edit_gradient_cover = 2131230995;

        public static final int customize_theme_item_bg = 2131230996;

        public static final int dafault_indexBar_background = 2131230997;

        public static final int default_daughter_header = 2131230998;

        public static final int default_mother_header = 2131230999;

        public static final int delete_account_head_bg = 2131231000;

        public static final int design_fab_background = 2131231001;

        public static final int design_ic_visibility = 2131231002;

        public static final int design_ic_visibility_off = 2131231003;

        public static final int design_password_eye = 2131231004;

        public static final int design_snackbar_background = 2131231005;

        public static final int dialog_bg_round_corer_13 = 2131231006;

        public static final int dialog_button_left = 2131231007;

        public static final int dialog_button_right = 2131231008;

        public static final int drawable_C4C4C4 = 2131231009;

        public static final int drawable_transparent = 2131231010;

        public static final int drinkwater_icon_zhibiao = 2131231011;

        public static final int edit_information_icon_change_avatar = 2131231012;

        public static final int exo_controls_fastforward = 2131231013;

        public static final int exo_controls_fullscreen_enter = 2131231014;

        public static final int exo_controls_fullscreen_exit = 2131231015;

        public static final int exo_controls_next = 2131231016;

        public static final int exo_controls_pause = 2131231017;

        public static final int exo_controls_play = 2131231018;

        public static final int exo_controls_previous = 2131231019;

        public static final int exo_controls_repeat_all = 2131231020;

        public static final int exo_controls_repeat_off = 2131231021;

        public static final int exo_controls_repeat_one = 2131231022;

        public static final int exo_controls_rewind = 2131231023;

        public static final int exo_controls_shuffle_off = 2131231024;

        public static final int exo_controls_shuffle_on = 2131231025;

        public static final int exo_controls_vr = 2131231026;

        public static final int exo_edit_mode_logo = 2131231027;

        public static final int exo_ic_audiotrack = 2131231028;

        public static final int exo_ic_check = 2131231029;

        public static final int exo_ic_chevron_left = 2131231030;

        public static final int exo_ic_chevron_right = 2131231031;

        public static final int exo_ic_default_album_image = 2131231032;

        public static final int exo_ic_forward = 2131231033;

        public static final int exo_ic_fullscreen_enter = 2131231034;

        public static final int exo_ic_fullscreen_exit = 2131231035;

        public static final int exo_ic_pause_circle_filled = 2131231036;

        public static final int exo_ic_play_circle_filled = 2131231037;

        public static final int exo_ic_rewind = 2131231038;

        public static final int exo_ic_settings = 2131231039;

        public static final int exo_ic_skip_next = 2131231040;

        public static final int exo_ic_skip_previous = 2131231041;

        public static final int exo_ic_speed = 2131231042;

        public static final int exo_ic_subtitle_off = 2131231043;

        public static final int exo_ic_subtitle_on = 2131231044;

        public static final int exo_icon_circular_play = 2131231045;

        public static final int exo_icon_fastforward = 2131231046;

        public static final int exo_icon_fullscreen_enter = 2131231047;

        public static final int exo_icon_fullscreen_exit = 2131231048;

        public static final int exo_icon_next = 2131231049;

        public static final int exo_icon_pause = 2131231050;

        public static final int exo_icon_play = 2131231051;

        public static final int exo_icon_previous = 2131231052;

        public static final int exo_icon_repeat_all = 2131231053;

        public static final int exo_icon_repeat_off = 2131231054;

        public static final int exo_icon_repeat_one = 2131231055;

        public static final int exo_icon_rewind = 2131231056;

        public static final int exo_icon_shuffle_off = 2131231057;

        public static final int exo_icon_shuffle_on = 2131231058;

        public static final int exo_icon_stop = 2131231059;

        public static final int exo_icon_vr = 2131231060;

        public static final int exo_notification_fastforward = 2131231061;

        public static final int exo_notification_next = 2131231062;

        public static final int exo_notification_pause = 2131231063;

        public static final int exo_notification_play = 2131231064;

        public static final int exo_notification_previous = 2131231065;

        public static final int exo_notification_rewind = 2131231066;

        public static final int exo_notification_small_icon = 2131231067;

        public static final int exo_notification_stop = 2131231068;

        public static final int exo_rounded_rectangle = 2131231069;

        public static final int exo_styled_controls_audiotrack = 2131231070;

        public static final int exo_styled_controls_check = 2131231071;

        public static final int exo_styled_controls_fastforward = 2131231072;

        public static final int exo_styled_controls_fullscreen_enter = 2131231073;

        public static final int exo_styled_controls_fullscreen_exit = 2131231074;

        public static final int exo_styled_controls_next = 2131231075;

        public static final int exo_styled_controls_overflow_hide = 2131231076;

        public static final int exo_styled_controls_overflow_show = 2131231077;

        public static final int exo_styled_controls_pause = 2131231078;

        public static final int exo_styled_controls_play = 2131231079;

        public static final int exo_styled_controls_previous = 2131231080;

        public static final int exo_styled_controls_repeat_all = 2131231081;

        public static final int exo_styled_controls_repeat_off = 2131231082;

        public static final int exo_styled_controls_repeat_one = 2131231083;

        public static final int exo_styled_controls_rewind = 2131231084;

        public static final int exo_styled_controls_settings = 2131231085;

        public static final int exo_styled_controls_shuffle_off = 2131231086;

        public static final int exo_styled_controls_shuffle_on = 2131231087;

        public static final int exo_styled_controls_speed = 2131231088;

        public static final int exo_styled_controls_subtitle_off = 2131231089;

        public static final int exo_styled_controls_subtitle_on = 2131231090;

        public static final int exo_styled_controls_vr = 2131231091;

        public static final int family_model_exit_tip = 2131231092;

        public static final int family_tip_gm = 2131231093;

        public static final int family_tip_jr = 2131231094;

        public static final int family_tip_ny = 2131231095;

        public static final int frame_black_0 = 2131231096;

        public static final int frame_black_1 = 2131231097;

        public static final int frame_black_10 = 2131231098;

        public static final int frame_black_11 = 2131231099;

        public static final int frame_black_12 = 2131231100;

        public static final int frame_black_13 = 2131231101;

        public static final int frame_black_14 = 2131231102;

        public static final int frame_black_15 = 2131231103;

        public static final int frame_black_16 = 2131231104;

        public static final int frame_black_17 = 2131231105;

        public static final int frame_black_2 = 2131231106;

        public static final int frame_black_3 = 2131231107;

        public static final int frame_black_4 = 2131231108;

        public static final int frame_black_5 = 2131231109;

        public static final int frame_black_6 = 2131231110;

        public static final int frame_black_7 = 2131231111;

        public static final int frame_black_8 = 2131231112;

        public static final int frame_black_9 = 2131231113;

        public static final int frame_white_0 = 2131231114;

        public static final int frame_white_1 = 2131231115;

        public static final int frame_white_10 = 2131231116;

        public static final int frame_white_11 = 2131231117;

        public static final int frame_white_12 = 2131231118;

        public static final int frame_white_13 = 2131231119;

        public static final int frame_white_14 = 2131231120;

        public static final int frame_white_15 = 2131231121;

        public static final int frame_white_16 = 2131231122;

        public static final int frame_white_17 = 2131231123;

        public static final int frame_white_2 = 2131231124;

        public static final int frame_white_3 = 2131231125;

        public static final int frame_white_4 = 2131231126;

        public static final int frame_white_5 = 2131231127;

        public static final int frame_white_6 = 2131231128;

        public static final int frame_white_7 = 2131231129;

        public static final int frame_white_8 = 2131231130;

        public static final int frame_white_9 = 2131231131;

        public static final int gif_predict = 2131231132;

        public static final int googleg_disabled_color_18 = 2131231133;

        public static final int googleg_standard_color_18 = 2131231134;

        public static final int guide_1 = 2131231135;

        public static final int guide_2 = 2131231136;

        public static final int guide_3 = 2131231137;

        public static final int guide_4 = 2131231138;

        public static final int home_btn_closebanner = 2131231139;

        public static final int home_theme_choose_mode_bg = 2131231140;

        public static final int ic_accompany_back = 2131231141;

        public static final int ic_add = 2131231142;

        public static final int ic_adding_icon_form = 2131231143;

        public static final int ic_ai_avatar_female = 2131231144;

        public static final int ic_ai_logo = 2131231145;

        public static final int ic_ai_logo_tip = 2131231146;

        public static final int ic_app_name = 2131231147;

        public static final int ic_appwidget_add = 2131231148;

        public static final int ic_arrow_back_black_24 = 2131231149;

        public static final int ic_arrow_my_report = 2131231150;

        public static final int ic_avatar_placeholder = 2131231151;

        public static final int ic_bg_personal = 2131231152;

        public static final int ic_blue_option_checked_14dp = 2131231153;

        public static final int ic_blue_option_unchecked_14dp = 2131231154;

        public static final int ic_calendar_icon_nav_report = 2131231155;

        public static final int ic_chat_add = 2131231156;

        public static final int ic_chat_calendar = 2131231157;

        public static final int ic_chat_cat = 2131231158;

        public static final int ic_chat_input_expand = 2131231159;

        public static final int ic_chat_keyboard = 2131231160;

        public static final int ic_chat_more = 2131231161;

        public static final int ic_chat_more_img = 2131231162;

        public static final int ic_chat_play_audio_gray = 2131231163;

        public static final int ic_chat_play_voice = 2131231164;

        public static final int ic_chat_record_icon_cancel = 2131231165;

        public static final int ic_chat_record_icon_voice = 2131231166;

        public static final int ic_chat_tools = 2131231167;

        public static final int ic_chat_voice = 2131231168;

        public static final int ic_chevron_left_black_24dp = 2131231169;

        public static final int ic_clear_black_24 = 2131231170;

        public static final int ic_clock_black_24dp = 2131231171;

        public static final int ic_collect_normal = 2131231172;

        public static final int ic_collect_selected = 2131231173;

        public static final int ic_common_icon_arrow = 2131231174;

        public static final int ic_common_icon_back = 2131231175;

        public static final int ic_common_icon_back44 = 2131231176;

        public static final int ic_common_icon_checklist = 2131231177;

        public static final int ic_common_icon_checklist_unchecked = 2131231178;

        public static final int ic_common_icon_close = 2131231179;

        public static final int ic_common_icon_help_20 = 2131231180;

        public static final int ic_common_icon_home_goto = 2131231181;

        public static final int ic_common_icon_noreport = 2131231182;

        public static final int ic_common_icon_sort = 2131231183;

        public static final int ic_common_icon_tick = 2131231184;

        public static final int ic_common_icon_triangle = 2131231185;

        public static final int ic_common_icon_write = 2131231186;

        public static final int ic_common_popup_icon_close = 2131231187;

        public static final int ic_copy = 2131231188;

        public static final int ic_copy_link_50 = 2131231189;

        public static final int ic_cycle_data_orange = 2131231190;

        public static final int ic_delete = 2131231191;

        public static final int ic_email = 2131231192;

        public static final int ic_emoji_love = 2131231193;

        public static final int ic_eye = 2131231194;

        public static final int ic_gray_eye = 2131231195;

        public static final int ic_home_bg_blood = 2131231196;

        public static final int ic_home_bg_default = 2131231197;

        public static final int ic_home_bg_ovulation = 2131231198;

        public static final int ic_home_bg_safe = 2131231199;

        public static final int ic_home_btn_nav_more = 2131231200;

        public static final int ic_home_btn_nav_shuju = 2131231201;

        public static final int ic_home_tip_hello = 2131231202;

        public static final int ic_icon_accompany_no_red = 2131231203;

        public static final int ic_icon_accompany_red = 2131231204;

        public static final int ic_icon_accompany_setting = 2131231205;

        public static final int ic_icon_add_26 = 2131231206;

        public static final int ic_icon_add_record_34 = 2131231207;

        public static final int ic_icon_arrow_right_16 = 2131231208;

        public static final int ic_icon_arrow_round_36 = 2131231209;

        public static final int ic_icon_camera_20 = 2131231210;

        public static final int ic_icon_comment_like = 2131231211;

        public static final int ic_icon_comment_unlike = 2131231212;

        public static final int ic_icon_common_arrow_20 = 2131231213;

        public static final int ic_icon_common_arrow_24 = 2131231214;

        public static final int ic_icon_common_review = 2131231215;

        public static final int ic_icon_edit_22 = 2131231216;

        public static final int ic_icon_family_50 = 2131231217;

        public static final int ic_icon_heart = 2131231218;

        public static final int ic_icon_label_flower_point_13 = 2131231219;

        public static final int ic_icon_opinion_40 = 2131231220;

        public static final int ic_icon_period_day = 2131231221;

        public static final int ic_icon_record_delete_20 = 2131231222;

        public static final int ic_icon_save_50 = 2131231223;

        public static final int ic_img_side_light_128 = 2131231224;

        public static final int ic_img_tough_logo_left_228 = 2131231225;

        public static final int ic_img_tough_logo_right_228 = 2131231226;

        public static final int ic_inverted_triangle = 2131231227;

        public static final int ic_jubao = 2131231228;

        public static final int ic_keyboard_black_24dp = 2131231229;

        public static final int ic_loading_rotate = 2131231230;

        public static final int ic_logo_placeholder = 2131231231;

        public static final int ic_m3_chip_check = 2131231232;

        public static final int ic_m3_chip_checked_circle = 2131231233;

        public static final int ic_m3_chip_close = 2131231234;

        public static final int ic_moments_50 = 2131231235;

        public static final int ic_moodreport_icon_liebiao_pressed = 2131231236;

        public static final int ic_moodreport_icon_liebiao_unpressed = 2131231237;

        public static final int ic_moodreport_icon_shijianzhou_pressed = 2131231238;

        public static final int ic_moodreport_icon_shijianzhou_unpressed = 2131231239;

        public static final int ic_more_icon_access = 2131231240;

        public static final int ic_more_icon_component = 2131231241;

        public static final int ic_more_icon_contact = 2131231242;

        public static final int ic_more_icon_cycle = 2131231243;

        public static final int ic_more_icon_exterior = 2131231244;

        public static final int ic_more_icon_goal = 2131231245;

        public static final int ic_more_icon_language = 2131231246;

        public static final int ic_more_icon_menstruation = 2131231247;

        public static final int ic_more_icon_mingxi = 2131231248;

        public static final int ic_more_icon_mulu = 2131231249;

        public static final int ic_more_icon_personal = 2131231250;

        public static final int ic_more_icon_reminder = 2131231251;

        public static final int ic_more_icon_report = 2131231252;

        public static final int ic_more_icon_setting = 2131231253;

        public static final int ic_more_icon_team = 2131231254;

        public static final int ic_mtrl_checked_circle = 2131231255;

        public static final int ic_mtrl_chip_checked_black = 2131231256;

        public static final int ic_mtrl_chip_checked_circle = 2131231257;

        public static final int ic_mtrl_chip_close_circle = 2131231258;

        public static final int ic_no_state_tips = 2131231259;

        public static final int ic_orange_option_unchecked = 2131231260;

        public static final int ic_orange_option_unchecked_14dp = 2131231261;

        public static final int ic_phone_area_code_end = 2131231262;

        public static final int ic_pulltorefresh_arrow = 2131231263;

        public static final int ic_qq_50 = 2131231264;

        public static final int ic_record_view_down = 2131231265;

        public static final int ic_rectangle_1413 = 2131231266;

        public static final int ic_search_black_24 = 2131231267;

        public static final int ic_splash_desc = 2131231268;

        public static final int ic_star = 2131231269;

        public static final int ic_star_small = 2131231270;

        public static final int ic_tab_icon_calendar_unpressed = 2131231271;

        public static final int ic_tip = 2131231272;

        public static final int ic_today_knowledge_share = 2131231273;

        public static final int ic_webview_share_24 = 2131231274;

        public static final int ic_wechat_50 = 2131231275;

        public static final int icon_article_delete = 2131231276;

        public static final int icon_back_24 = 2131231277;

        public static final int icon_beau_boyfriend_50 = 2131231278;

        public static final int icon_beau_sisters_50 = 2131231279;

        public static final int icon_calendar_34 = 2131231280;

        public static final int icon_customize_30 = 2131231281;

        public static final int icon_decorate = 2131231282;

        public static final int icon_decorate_selected = 2131231283;

        public static final int icon_delete_1_32 = 2131231284;

        public static final int icon_delete_2_32 = 2131231285;

        public static final int icon_edit_22_light = 2131231286;

        public static final int icon_edit_close_18 = 2131231287;

        public static final int icon_help_bilibili_50 = 2131231288;

        public static final int icon_help_redbook_50 = 2131231289;

        public static final int icon_help_wechat_50 = 2131231290;

        public static final int icon_home_normal_40 = 2131231291;

        public static final int icon_home_selected_40 = 2131231292;

        public static final int icon_lock_21 = 2131231293;

        public static final int icon_menstruation_20_light = 2131231294;

        public static final int icon_miss_44_light = 2131231295;

        public static final int icon_mode_1_33 = 2131231296;

        public static final int icon_mode_2_33 = 2131231297;

        public static final int icon_moon_20_light = 2131231298;

        public static final int icon_more_set_44 = 2131231299;

        public static final int icon_new_news_44 = 2131231300;

        public static final int icon_news_44 = 2131231301;

        public static final int icon_opinion_normal_40 = 2131231302;

        public static final int icon_opinion_play_38 = 2131231303;

        public static final int icon_opinion_search_24 = 2131231304;

        public static final int icon_opinion_selected_40 = 2131231305;

        public static final int icon_opinion_sort_24 = 2131231306;

        public static final int icon_pain_20_light = 2131231307;

        public static final int icon_personal_normal = 2131231308;

        public static final int icon_personal_normal_40 = 2131231309;

        public static final int icon_personal_selected_40 = 2131231310;

        public static final int icon_pic_add_btn = 2131231311;

        public static final int icon_sex_20_light = 2131231312;

        public static final int icon_share_miro = 2131231313;

        public static final int icon_sports_20_light = 2131231314;

        public static final int icon_symptom_20_light = 2131231315;

        public static final int icon_triangle_down_light_22 = 2131231316;

        public static final int icon_triangle_up_light_22 = 2131231317;

        public static final int icon_water_20_light = 2131231318;

        public static final int icon_weight_20_light = 2131231319;

        public static final int img_black_model_160 = 2131231320;

        public static final int img_black_model_198 = 2131231321;

        public static final int img_delay_135 = 2131231322;

        public static final int img_delay_60 = 2131231323;

        public static final int img_emoji_bad_24 = 2131231324;

        public static final int img_help_example_195 = 2131231325;

        public static final int img_light_model_198 = 2131231326;

        public static final int img_logo_purple_20 = 2131231327;

        public static final int img_menstruation_135 = 2131231328;

        public static final int img_menstruation_38 = 2131231329;

        public static final int img_menstruation_60 = 2131231330;

        public static final int img_no_record_38 = 2131231331;

        public static final int img_ovulation_135 = 2131231332;

        public static final int img_ovulation_38 = 2131231333;

        public static final int img_ovulation_60 = 2131231334;

        public static final int img_placeholder_400 = 2131231335;

        public static final int img_purple_light = 2131231336;

        public static final int img_safe_135 = 2131231337;

        public static final int img_safe_38 = 2131231338;

        public static final int img_safe_60 = 2131231339;

        public static final int img_star_dark_18 = 2131231340;

        public static final int img_star_half_light_18 = 2131231341;

        public static final int img_star_light_18 = 2131231342;

        public static final int img_tough_logo_228 = 2131231343;

        public static final int img_tough_logo_25 = 2131231344;

        public static final int indexable_bg_center_overlay = 2131231345;

        public static final int indexable_bg_md_overlay = 2131231346;

        public static final int insight_pager_item_gradient = 2131231347;

        public static final int insight_sort_popwindow_bg = 2131231348;

        public static final int insight_tab_bg = 2131231349;

        public static final int insight_tab_item_bg = 2131231350;

        public static final int lib_sync_progress_style = 2131231351;

        public static final int lin_dividers_gray = 2131231352;

        public static final int line_34 = 2131231353;

        public static final int live_loading_anim = 2131231354;

        public static final int live_loading_background = 2131231355;

        public static final int loading_01 = 2131231356;

        public static final int loading_02 = 2131231357;

        public static final int loading_03 = 2131231358;

        public static final int loading_04 = 2131231359;

        public static final int loading_05 = 2131231360;

        public static final int loading_06 = 2131231361;

        public static final int loading_07 = 2131231362;

        public static final int loading_08 = 2131231363;

        public static final int loading_09 = 2131231364;

        public static final int loading_10 = 2131231365;

        public static final int loading_11 = 2131231366;

        public static final int loading_12 = 2131231367;

        public static final int log_in_icon_third_party_facebook = 2131231368;

        public static final int log_in_icon_third_party_goole = 2131231369;

        public static final int log_in_icon_third_party_mailbox = 2131231370;

        public static final int log_in_icon_third_party_qq = 2131231371;

        public static final int log_in_icon_third_party_weibo = 2131231372;

        public static final int login_verification_code = 2131231373;

        public static final int logo_me7 = 2131231374;

        public static final int love_gif = 2131231375;

        public static final int m3_appbar_background = 2131231376;

        public static final int m3_avd_hide_password = 2131231377;

        public static final int m3_avd_show_password = 2131231378;

        public static final int m3_password_eye = 2131231379;

        public static final int m3_popupmenu_background_overlay = 2131231380;

        public static final int m3_radiobutton_ripple = 2131231381;

        public static final int m3_selection_control_ripple = 2131231382;

        public static final int m3_tabs_background = 2131231383;

        public static final int m3_tabs_line_indicator = 2131231384;

        public static final int m3_tabs_rounded_line_indicator = 2131231385;

        public static final int m3_tabs_transparent_background = 2131231386;

        public static final int main_tab_bg = 2131231387;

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

        public static final int meditation_icon = 2131231398;

        public static final int menstrual_icon_heavy = 2131231399;

        public static final int menstrual_icon_light = 2131231400;

        public static final int menstrual_icon_moderate = 2131231401;

        public static final int menstruation_icon_add = 2131231402;

        public static final int menstruation_icon_delete_selected = 2131231403;

        public static final int menstruation_icon_delete_unselected = 2131231404;

        public static final int mobcommon_authorize_bottom_left_round_btn = 2131231405;

        public static final int mobcommon_authorize_bottom_right_round_btn = 2131231406;

        public static final int mobcommon_authorize_dialog_bg = 2131231407;

        public static final int mood_report_top_right_icon = 2131231408;

        public static final int moodreport_photo_whiteground_small2 = 2131231409;

        public static final int moods_icon_angry = 2131231410;

        public static final int moods_icon_anxious = 2131231411;

        public static final int moods_icon_calm = 2131231412;

        public static final int moods_icon_depression = 2131231413;

        public static final int moods_icon_energetic = 2131231414;

        public static final int moods_icon_excited = 2131231415;

        public static final int moods_icon_frisky = 2131231416;

        public static final int moods_icon_happy = 2131231417;

        public static final int moods_icon_record = 2131231418;

        public static final int moods_icon_sad = 2131231419;

        public static final int moods_icon_sensitive = 2131231420;

        public static final int moods_icon_swings = 2131231421;

        public static final int moods_icon_tired = 2131231422;

        public static final int moods_icon_tizhong = 2131231423;

        public static final int moods_icon_water = 2131231424;

        public static final int mtrl_bottomsheet_drag_handle = 2131231425;

        public static final int mtrl_checkbox_button = 2131231426;

        public static final int mtrl_checkbox_button_checked_unchecked = 2131231427;

        public static final int mtrl_checkbox_button_icon = 2131231428;

        public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231429;

        public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231430;

        public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231431;

        public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231432;

        public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231433;

        public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231434;

        public static final int mtrl_checkbox_button_unchecked_checked = 2131231435;

        public static final int mtrl_dialog_background = 2131231436;

        public static final int mtrl_dropdown_arrow = 2131231437;

        public static final int mtrl_ic_arrow_drop_down = 2131231438;

        public static final int mtrl_ic_arrow_drop_up = 2131231439;

        public static final int mtrl_ic_cancel = 2131231440;

        public static final int mtrl_ic_check_mark = 2131231441;

        public static final int mtrl_ic_checkbox_checked = 2131231442;

        public static final int mtrl_ic_checkbox_unchecked = 2131231443;

        public static final int mtrl_ic_error = 2131231444;

        public static final int mtrl_ic_indeterminate = 2131231445;

        public static final int mtrl_navigation_bar_item_background = 2131231446;

        public static final int mtrl_popupmenu_background = 2131231447;

        public static final int mtrl_popupmenu_background_overlay = 2131231448;

        public static final int mtrl_switch_thumb = 2131231449;

        public static final int mtrl_switch_thumb_checked = 2131231450;

        public static final int mtrl_switch_thumb_checked_pressed = 2131231451;

        public static final int mtrl_switch_thumb_checked_unchecked = 2131231452;

        public static final int mtrl_switch_thumb_pressed = 2131231453;

        public static final int mtrl_switch_thumb_pressed_checked = 2131231454;

        public static final int mtrl_switch_thumb_pressed_unchecked = 2131231455;

        public static final int mtrl_switch_thumb_unchecked = 2131231456;

        public static final int mtrl_switch_thumb_unchecked_checked = 2131231457;

        public static final int mtrl_switch_thumb_unchecked_pressed = 2131231458;

        public static final int mtrl_switch_track = 2131231459;

        public static final int mtrl_switch_track_decoration = 2131231460;

        public static final int mtrl_tabs_default_indicator = 2131231461;

        public static final int my_image_04 = 2131231462;

        public static final int navigation_empty_icon = 2131231463;

        public static final int note_bg = 2131231464;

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

        public static final int personal_fragment_report_bg = 2131231477;

        public static final int personal_fragment_report_item_bg = 2131231478;

        public static final int physical_icon_acne = 2131231479;

        public static final int physical_icon_back = 2131231480;

        public static final int physical_icon_bloating = 2131231481;

        public static final int physical_icon_breast = 2131231482;

        public static final int physical_icon_ceamps = 2131231483;

        public static final int physical_icon_dizziness = 2131231484;

        public static final int physical_icon_dry = 2131231485;

        public static final int physical_icon_fatigue = 2131231486;

        public static final int physical_icon_fine = 2131231487;

        public static final int physical_icon_headache = 2131231488;

        public static final int physical_icon_incontinence = 2131231489;

        public static final int physical_icon_insomnia = 2131231490;

        public static final int physical_icon_joint = 2131231491;

        public static final int physical_icon_palpitations = 2131231492;

        public static final int physical_icon_spotting = 2131231493;

        public static final int physical_icon_sweat = 2131231494;

        public static final int pic_choose_bg = 2131231495;

        public static final int policy_dialog2_content_mask = 2131231496;

        public static final int progress_dialog_bg = 2131231497;

        public static final int progressbar = 2131231498;

        public static final int progressloading = 2131231499;

        public static final int ps_album_bg = 2131231500;

        public static final int ps_anim_progress = 2131231501;

        public static final int ps_audio_placeholder = 2131231502;

        public static final int ps_btn_left_bottom_selector = 2131231503;

        public static final int ps_btn_left_normal = 2131231504;

        public static final int ps_btn_left_select = 2131231505;

        public static final int ps_btn_right_bottom_selector = 2131231506;

        public static final int ps_btn_right_normal = 2131231507;

        public static final int ps_btn_right_select = 2131231508;

        public static final int ps_btn_selector = 2131231509;

        public static final int ps_cancel_default_bg = 2131231510;

        public static final int ps_checkbox_selector = 2131231511;

        public static final int ps_default_num_oval_normal = 2131231512;

        public static final int ps_default_num_oval_selected = 2131231513;

        public static final int ps_default_num_selector = 2131231514;

        public static final int ps_dialog_loading_bg = 2131231515;

        public static final int ps_dialog_shadow = 2131231516;

        public static final int ps_gif_tag = 2131231517;

        public static final int ps_ic_audio = 2131231518;

        public static final int ps_ic_audio_placeholder = 2131231519;

        public static final int ps_ic_audio_play = 2131231520;

        public static final int ps_ic_audio_play_cover = 2131231521;

        public static final int ps_ic_audio_stop = 2131231522;

        public static final int ps_ic_back = 2131231523;

        public static final int ps_ic_black_back = 2131231524;

        public static final int ps_ic_camera = 2131231525;

        public static final int ps_ic_default_arrow = 2131231526;

        public static final int ps_ic_delete = 2131231527;

        public static final int ps_ic_editor = 2131231528;

        public static final int ps_ic_fast_play = 2131231529;

        public static final int ps_ic_grey_arrow = 2131231530;

        public static final int ps_ic_no_data = 2131231531;

        public static final int ps_ic_normal = 2131231532;

        public static final int ps_ic_normal_back = 2131231533;

        public static final int ps_ic_placeholder = 2131231534;

        public static final int ps_ic_preview_selected = 2131231535;

        public static final int ps_ic_progress = 2131231536;

        public static final int ps_ic_seek_bar_thumb = 2131231537;

        public static final int ps_ic_selected = 2131231538;

        public static final int ps_ic_shadow_bg = 2131231539;

        public static final int ps_ic_slow_audio = 2131231540;

        public static final int ps_ic_trans_1px = 2131231541;

        public static final int ps_ic_video = 2131231542;

        public static final int ps_ic_video_play = 2131231543;

        public static final int ps_image_placeholder = 2131231544;

        public static final int ps_item_select_bg = 2131231545;

        public static final int ps_layer_progress = 2131231546;

        public static final int ps_num_oval = 2131231547;

        public static final int ps_orange_oval = 2131231548;

        public static final int ps_original_checkbox = 2131231549;

        public static final int ps_original_wechat_normal = 2131231550;

        public static final int ps_original_wechat_selected = 2131231551;

        public static final int ps_preview_checkbox_selector = 2131231552;

        public static final int ps_preview_gallery_bg = 2131231553;

        public static final int ps_preview_gallery_frame = 2131231554;

        public static final int ps_seek_bar_thumb_normal = 2131231555;

        public static final int ps_seek_bar_thumb_pressed = 2131231556;

        public static final int ps_select_complete_bg = 2131231557;

        public static final int ps_select_complete_normal_bg = 2131231558;

        public static final int ps_transparent_space = 2131231559;

        public static final int ps_view_normal = 2131231560;

        public static final int ps_view_press = 2131231561;

        public static final int push_pure_close = 2131231562;

        public static final int record_placeholder = 2131231563;

        public static final int report_icon_bluekuang = 2131231564;

        public static final int retry_btn_default = 2131231565;

        public static final int retry_btn_press = 2131231566;

        public static final int retry_btn_selector = 2131231567;

        public static final int ripple_button = 2131231568;

        public static final int selector_ai_report_item = 2131231569;

        public static final int selector_blue_option = 2131231570;

        public static final int selector_blue_option_14dp = 2131231571;

        public static final int selector_chat_collect = 2131231572;

        public static final int selector_common_blue_enable_button = 2131231573;

        public static final int selector_common_icon_checklist = 2131231574;

        public static final int selector_common_icon_tick = 2131231575;

        public static final int selector_common_purple_enable_button = 2131231576;

        public static final int selector_moodreport_liebiao = 2131231577;

        public static final int selector_moodreport_shijianzhou = 2131231578;

        public static final int selector_pickerview_btn = 2131231579;

        public static final int selector_setting_icon_bottle = 2131231580;

        public static final int selector_setting_icon_glass = 2131231581;

        public static final int selector_verification_code = 2131231582;

        public static final int setting_icon_bottle_pressed = 2131231583;

        public static final int setting_icon_bottle_unpressed = 2131231584;

        public static final int setting_icon_glass_pressed = 2131231585;

        public static final int setting_icon_glass_unpressed = 2131231586;

        public static final int sex_icon_highsexdrive = 2131231587;

        public static final int sex_icon_masturbation = 2131231588;

        public static final int sex_icon_none = 2131231589;

        public static final int sex_icon_protected = 2131231590;

        public static final int sex_icon_unprotected = 2131231591;

        public static final int shadow = 2131231592;

        public static final int shape_access_code_empty = 2131231593;

        public static final int shape_access_code_fill = 2131231594;

        public static final int shape_accompany_blur_bg = 2131231595;

        public static final int shape_accompany_gradent_shader = 2131231596;

        public static final int shape_add_accompany_bg = 2131231597;

        public static final int shape_add_accompany_item_bg = 2131231598;

        public static final int shape_aifast_record_list_bg = 2131231599;

        public static final int shape_appwidget_add_mood_ic = 2131231600;

        public static final int shape_appwidget_bg = 2131231601;

        public static final int shape_appwidget_bg_blue = 2131231602;

        public static final int shape_appwidget_big_bg = 2131231603;

        public static final int shape_appwidget_bottom_rounded_bg = 2131231604;

        public static final int shape_border_blue_r50 = 2131231605;

        public static final int shape_border_blue_rounded_60_bg = 2131231606;

        public static final int shape_border_half_blue_rounded_22_bg = 2131231607;

        public static final int shape_border_orange_rounded_38_bg = 2131231608;

        public static final int shape_calendar_ovulation_bg = 2131231609;

        public static final int shape_calendar_past_current_bg = 2131231610;

        public static final int shape_calendar_period_bg = 2131231611;

        public static final int shape_calendar_predicted_bg = 2131231612;

        public static final int shape_calendar_selected_bg = 2131231613;

        public static final int shape_calendar_week_bg = 2131231614;

        public static final int shape_chat_bubble_left_bg = 2131231615;

        public static final int shape_chat_bubble_right_bg = 2131231616;

        public static final int shape_circle_border_2 = 2131231617;

        public static final int shape_clicked_bg = 2131231618;

        public static final int shape_comment_bg_15 = 2131231619;

        public static final int shape_comment_bg_24 = 2131231620;

        public static final int shape_common_blue_rounded_100_button = 2131231621;

        public static final int shape_common_blue_rounded_2 = 2131231622;

        public static final int shape_common_blue_rounded_22_button = 2131231623;

        public static final int shape_common_blue_rounded_60_button = 2131231624;

        public static final int shape_common_dark_blue_rounded_60_button = 2131231625;

        public static final int shape_common_grey_ef_rounded_100_button = 2131231626;

        public static final int shape_common_grey_rounded_100_bg = 2131231627;

        public static final int shape_common_grey_rounded_25_button = 2131231628;

        public static final int shape_common_orange_rounded_60_button = 2131231629;

        public static final int shape_common_white_box_r15 = 2131231630;

        public static final int shape_common_white_rounded_100 = 2131231631;

        public static final int shape_common_white_rounded_10_bg = 2131231632;

        public static final int shape_common_white_rounded_10_top_bg = 2131231633;

        public static final int shape_common_white_rounded_15 = 2131231634;

        public static final int shape_common_white_rounded_20 = 2131231635;

        public static final int shape_cursor_drawable = 2131231636;

        public static final int shape_dfd6ff_round_15_bg = 2131231637;

        public static final int shape_dialog_bg_round = 2131231638;

        public static final int shape_divider = 2131231639;

        public static final int shape_explain_dialog_bg_round = 2131231640;

        public static final int shape_fff0eb_round_15_bg = 2131231641;

        public static final int shape_fill_blue_r50 = 2131231642;

        public static final int shape_header_bg = 2131231643;

        public static final int shape_healthy_record_bg = 2131231644;

        public static final int shape_line_999999_round_7 = 2131231645;

        public static final int shape_line_divider = 2131231646;

        public static final int shape_line_divider_d9d9d9_4e4086 = 2131231647;

        public static final int shape_no_click_bg = 2131231648;

        public static final int shape_period_progressbar = 2131231649;

        public static final int shape_record_btn_bg = 2131231650;

        public static final int shape_record_note_bg = 2131231651;

        public static final int shape_record_weight_bottom_bg = 2131231652;

        public static final int shape_records_common_bg = 2131231653;

        public static final int shape_reply_bg = 2131231654;

        public static final int shape_report_input_bg = 2131231655;

        public static final int shape_rv_end_left = 2131231656;

        public static final int shape_rv_end_right = 2131231657;

        public static final int shape_splash_ad_jump_btn = 2131231658;

        public static final int shape_theme_selected_bg = 2131231659;

        public static final int shape_timeline_circle_indicator = 2131231660;

        public static final int shape_trans_divider_10 = 2131231661;

        public static final int shape_vertical_dotted_line = 2131231662;

        public static final int shape_vertical_white_gradient = 2131231663;

        public static final int shape_vertical_white_gradient_op = 2131231664;

        public static final int shape_white_corner_10 = 2131231665;

        public static final int shape_white_rounded_12_bottom = 2131231666;

        public static final int ssdk_auth_title_back = 2131231667;

        public static final int ssdk_back_arr = 2131231668;

        public static final int ssdk_checkboxed = 2131231669;

        public static final int ssdk_country_back_arrow = 2131231670;

        public static final int ssdk_country_cl_divider = 2131231671;

        public static final int ssdk_country_clear_search = 2131231672;

        public static final int ssdk_country_search_icon = 2131231673;

        public static final int ssdk_country_sharesdk_icon = 2131231674;

        public static final int ssdk_exception_icon = 2131231675;

        public static final int ssdk_identify_icon = 2131231676;

        public static final int ssdk_input_bg_focus = 2131231677;

        public static final int ssdk_left_back = 2131231678;

        public static final int ssdk_load_dot_white = 2131231679;

        public static final int ssdk_loading = 2131231680;

        public static final int ssdk_logo = 2131231681;

        public static final int ssdk_mobile_logo = 2131231682;

        public static final int ssdk_oks_classic_accountkit = 2131231683;

        public static final int ssdk_oks_classic_alipay = 2131231684;

        public static final int ssdk_oks_classic_alipaymoments = 2131231685;

        public static final int ssdk_oks_classic_bluetooth = 2131231686;

        public static final int ssdk_oks_classic_check_checked = 2131231687;

        public static final int ssdk_oks_classic_check_default = 2131231688;

        public static final int ssdk_oks_classic_cmcc = 2131231689;

        public static final int ssdk_oks_classic_dingding = 2131231690;

        public static final int ssdk_oks_classic_douban = 2131231691;

        public static final int ssdk_oks_classic_douyin = 2131231692;

        public static final int ssdk_oks_classic_dropbox = 2131231693;

        public static final int ssdk_oks_classic_email = 2131231694;

        public static final int ssdk_oks_classic_evernote = 2131231695;

        public static final int ssdk_oks_classic_facebook = 2131231696;

        public static final int ssdk_oks_classic_facebookmessenger = 2131231697;

        public static final int ssdk_oks_classic_flickr = 2131231698;

        public static final int ssdk_oks_classic_foursquare = 2131231699;

        public static final int ssdk_oks_classic_googleplus = 2131231700;

        public static final int ssdk_oks_classic_honoraccount = 2131231701;

        public static final int ssdk_oks_classic_hwaccount = 2131231702;

        public static final int ssdk_oks_classic_instagram = 2131231703;

        public static final int ssdk_oks_classic_instapaper = 2131231704;

        public static final int ssdk_oks_classic_kaixin = 2131231705;

        public static final int ssdk_oks_classic_kakaostory = 2131231706;

        public static final int ssdk_oks_classic_kakaotalk = 2131231707;

        public static final int ssdk_oks_classic_kuaishou = 2131231708;

        public static final int ssdk_oks_classic_laiwang = 2131231709;

        public static final int ssdk_oks_classic_laiwangmoments = 2131231710;

        public static final int ssdk_oks_classic_line = 2131231711;

        public static final int ssdk_oks_classic_linkedin = 2131231712;

        public static final int ssdk_oks_classic_littleredbook = 2131231713;

        public static final int ssdk_oks_classic_meipai = 2131231714;

        public static final int ssdk_oks_classic_mingdao = 2131231715;

        public static final int ssdk_oks_classic_oasis = 2131231716;

        public static final int ssdk_oks_classic_pinterest = 2131231717;

        public static final int ssdk_oks_classic_platform_cell_back = 2131231718;

        public static final int ssdk_oks_classic_platfrom_cell_back_nor = 2131231719;

        public static final int ssdk_oks_classic_platfrom_cell_back_sel = 2131231720;

        public static final int ssdk_oks_classic_pocket = 2131231721;

        public static final int ssdk_oks_classic_progressbar = 2131231722;

        public static final int ssdk_oks_classic_qq = 2131231723;

        public static final int ssdk_oks_classic_qzone = 2131231724;

        public static final int ssdk_oks_classic_reddit = 2131231725;

        public static final int ssdk_oks_classic_renren = 2131231726;

        public static final int ssdk_oks_classic_shortmessage = 2131231727;

        public static final int ssdk_oks_classic_sinaweibo = 2131231728;

        public static final int ssdk_oks_classic_snapchat = 2131231729;

        public static final int ssdk_oks_classic_taptap = 2131231730;

        public static final int ssdk_oks_classic_telecom = 2131231731;

        public static final int ssdk_oks_classic_telegram = 2131231732;

        public static final int ssdk_oks_classic_tencentweibo = 2131231733;

        public static final int ssdk_oks_classic_tiktok = 2131231734;

        public static final int ssdk_oks_classic_tumblr = 2131231735;

        public static final int ssdk_oks_classic_twitter = 2131231736;

        public static final int ssdk_oks_classic_vkontakte = 2131231737;

        public static final int ssdk_oks_classic_watermelonvideo = 2131231738;

        public static final int ssdk_oks_classic_wechat = 2131231739;

        public static final int ssdk_oks_classic_wechatfavorite = 2131231740;

        public static final int ssdk_oks_classic_wechatmoments = 2131231741;

        public static final int ssdk_oks_classic_wework = 2131231742;

        public static final int ssdk_oks_classic_whatsapp = 2131231743;

        public static final int ssdk_oks_classic_xmaccount = 2131231744;

        public static final int ssdk_oks_classic_yinxiang = 2131231745;

        public static final int ssdk_oks_classic_yixin = 2131231746;

        public static final int ssdk_oks_classic_yixinmoments = 2131231747;

        public static final int ssdk_oks_classic_youdao = 2131231748;

        public static final int ssdk_oks_classic_youtube = 2131231749;

        public static final int ssdk_oks_ptr_ptr = 2131231750;

        public static final int ssdk_title_div = 2131231751;

        public static final int ssdk_weibo_common_shadow_top = 2131231752;

        public static final int ssdk_weibo_empty_failed = 2131231753;

        public static final int stat_sys_third_app_notify = 2131231754;

        public static final int test_level_drawable = 2131231755;

        public static final int today_knowledge_bg = 2131231756;

        public static final int tool_icon_light = 2131231757;

        public static final int tool_icon_menstrualcup = 2131231758;

        public static final int tool_icon_tampons = 2131231759;

        public static final int tooltip_frame_dark = 2131231760;

        public static final int tooltip_frame_light = 2131231761;

        public static final int top_icon_day_mode_44 = 2131231762;

        public static final int top_icon_year_model_44 = 2131231763;

        public static final int tt_appdownloader_action_bg = 2131231764;

        public static final int tt_appdownloader_action_new_bg = 2131231765;

        public static final int tt_appdownloader_ad_detail_download_progress = 2131231766;

        public static final int tt_appdownloader_detail_download_success_bg = 2131231767;

        public static final int tt_appdownloader_download_progress_bar_horizontal = 2131231768;

        public static final int tt_appdownloader_download_progress_bar_horizontal_new = 2131231769;

        public static final int tt_appdownloader_download_progress_bar_horizontal_night = 2131231770;

        public static final int ttdownloader_bg_appinfo_btn = 2131231771;

        public static final int ttdownloader_bg_appinfo_dialog = 2131231772;

        public static final int ttdownloader_bg_button_blue_corner = 2131231773;

        public static final int ttdownloader_bg_kllk_btn1 = 2131231774;

        public static final int ttdownloader_bg_kllk_btn2 = 2131231775;

        public static final int ttdownloader_bg_transparent = 2131231776;

        public static final int ttdownloader_bg_white_corner = 2131231777;

        public static final int ttdownloader_dash_line = 2131231778;

        public static final int ttdownloader_icon_back_arrow = 2131231779;

        public static final int ttdownloader_icon_download = 2131231780;

        public static final int ttdownloader_icon_yes = 2131231781;

        public static final int ucrop_crop = 2131231782;

        public static final int ucrop_gallery_bg = 2131231783;

        public static final int ucrop_gallery_current = 2131231784;

        public static final int ucrop_ic_angle = 2131231785;

        public static final int ucrop_ic_crop = 2131231786;

        public static final int ucrop_ic_crop_unselected = 2131231787;

        public static final int ucrop_ic_cross = 2131231788;

        public static final int ucrop_ic_done = 2131231789;

        public static final int ucrop_ic_next = 2131231790;

        public static final int ucrop_ic_reset = 2131231791;

        public static final int ucrop_ic_rotate = 2131231792;

        public static final int ucrop_ic_rotate_unselected = 2131231793;

        public static final int ucrop_ic_scale = 2131231794;

        public static final int ucrop_ic_scale_unselected = 2131231795;

        public static final int ucrop_rotate = 2131231796;

        public static final int ucrop_scale = 2131231797;

        public static final int ucrop_shadow_upside = 2131231798;

        public static final int ucrop_vector_ic_crop = 2131231799;

        public static final int ucrop_vector_loader = 2131231800;

        public static final int ucrop_vector_loader_animated = 2131231801;

        public static final int ucrop_wrapper_controls_shape = 2131231802;

        public static final int vpi__tab_indicator = 2131231803;

        public static final int vpi__tab_selected_focused_holo = 2131231804;

        public static final int vpi__tab_selected_holo = 2131231805;

        public static final int vpi__tab_selected_pressed_holo = 2131231806;

        public static final int vpi__tab_unselected_focused_holo = 2131231807;

        public static final int vpi__tab_unselected_holo = 2131231808;

        public static final int vpi__tab_unselected_pressed_holo = 2131231809;

        public static final int weibosdk_common_shadow_top = 2131231810;

        public static final int weibosdk_empty_failed = 2131231811;

        public static final int welcom_activity_bg = 2131231812;

        public static final int widget_help_1 = 2131231813;

        public static final int widget_help_2 = 2131231814;

        public static final int widget_help_3 = 2131231815;

        public static final int widget_show_helper = 2131231816;

        public static final int widget_show_vp_bg = 2131231817;

        public static final int zm_icon_aqq = 2131231818;

        public static final int zm_icon_aqq_tj = 2131231819;

        public static final int zm_icon_default_tj = 2131231820;

        public static final int zm_icon_plq = 2131231821;

        public static final int zm_icon_plq_tj = 2131231822;

        public static final int zm_icon_yjq = 2131231823;

        public static final int zm_icon_yjq_tj = 2131231824;

        public static final int zm_img_bg_xjx = 2131231825;

        public static final int zm_img_bg_yj_155 = 2131231826;

        public static final int zm_img_bg_zj_330 = 2131231827;
    }
}
