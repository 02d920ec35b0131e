/*
 * Maps drawable-style names to fixed int ids, held as public static final constants on an abstract
 * class that nothing needs to instantiate. Each value is a compile-time constant, so referencing
 * code copies the number into its own class file when it is compiled; changing a value here does
 * not reach callers until they are recompiled as well. Declarations are sorted by name, and the
 * values rise strictly in that same order. The sequence has gaps, so an id must be read from its
 * named constant rather than worked out from its position in the list.
 */
package ads.ui;

/**
 * Being abstract blocks a direct new DrawableIds(), though the implicit constructor still lets a
 * subclass be created. Every member is static and there is no instance state, so access goes
 * through the class name, as in DrawableIds.icon.
 */
public abstract class DrawableIds {
    /**
     * From here through admob_close_button_white_cross the values run without a break, one per
     * line, from 2131165224 to 2131165305. That is 82 consecutive ids, and the run ends at the
     * next entry, which jumps to 2131165308.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165224;
    public static final int abc_action_bar_item_background_material = 2131165225;
    public static final int abc_btn_borderless_material = 2131165226;
    public static final int abc_btn_check_material = 2131165227;
    public static final int abc_btn_check_material_anim = 2131165228;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165229;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165230;
    public static final int abc_btn_colored_material = 2131165231;
    public static final int abc_btn_default_mtrl_shape = 2131165232;
    public static final int abc_btn_radio_material = 2131165233;
    public static final int abc_btn_radio_material_anim = 2131165234;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165235;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165236;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165237;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165238;
    public static final int abc_cab_background_internal_bg = 2131165239;
    public static final int abc_cab_background_top_material = 2131165240;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165241;
    public static final int abc_control_background_material = 2131165242;
    public static final int abc_dialog_material_background = 2131165243;
    public static final int abc_edit_text_material = 2131165244;
    public static final int abc_ic_ab_back_material = 2131165245;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165246;
    public static final int abc_ic_clear_material = 2131165247;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165248;
    public static final int abc_ic_go_search_api_material = 2131165249;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165250;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165251;
    public static final int abc_ic_menu_overflow_material = 2131165252;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165253;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165254;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165255;
    public static final int abc_ic_search_api_material = 2131165256;
    public static final int abc_ic_voice_search_api_material = 2131165257;
    public static final int abc_item_background_holo_dark = 2131165258;
    public static final int abc_item_background_holo_light = 2131165259;
    public static final int abc_list_divider_material = 2131165260;
    public static final int abc_list_divider_mtrl_alpha = 2131165261;
    public static final int abc_list_focused_holo = 2131165262;
    public static final int abc_list_longpressed_holo = 2131165263;
    public static final int abc_list_pressed_holo_dark = 2131165264;
    public static final int abc_list_pressed_holo_light = 2131165265;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165266;
    public static final int abc_list_selector_background_transition_holo_light = 2131165267;
    public static final int abc_list_selector_disabled_holo_dark = 2131165268;
    public static final int abc_list_selector_disabled_holo_light = 2131165269;
    public static final int abc_list_selector_holo_dark = 2131165270;
    public static final int abc_list_selector_holo_light = 2131165271;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165272;
    public static final int abc_popup_background_mtrl_mult = 2131165273;
    public static final int abc_ratingbar_indicator_material = 2131165274;
    public static final int abc_ratingbar_material = 2131165275;
    public static final int abc_ratingbar_small_material = 2131165276;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165277;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165278;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165279;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165280;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165281;
    public static final int abc_seekbar_thumb_material = 2131165282;
    public static final int abc_seekbar_tick_mark_material = 2131165283;
    public static final int abc_seekbar_track_material = 2131165284;
    public static final int abc_spinner_mtrl_am_alpha = 2131165285;
    public static final int abc_spinner_textfield_background_material = 2131165286;
    public static final int abc_star_black_48dp = 2131165287;
    public static final int abc_star_half_black_48dp = 2131165288;
    public static final int abc_switch_thumb_material = 2131165289;
    public static final int abc_switch_track_mtrl_alpha = 2131165290;
    public static final int abc_tab_indicator_material = 2131165291;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165292;
    public static final int abc_text_cursor_material = 2131165293;
    public static final int abc_text_select_handle_left_mtrl = 2131165294;
    public static final int abc_text_select_handle_middle_mtrl = 2131165295;
    public static final int abc_text_select_handle_right_mtrl = 2131165296;
    public static final int abc_textfield_activated_mtrl_alpha = 2131165297;
    public static final int abc_textfield_default_mtrl_alpha = 2131165298;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165299;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165300;
    public static final int abc_textfield_search_material = 2131165301;
    public static final int abc_vector_test = 2131165302;
    /**
     * Ascending, unique values are only a convention of this listing, and the compiler checks
     * neither. A duplicate value would compile, leaving two names that share one id.
     */
    public static final int admob_close_button_black_circle_white_cross = 2131165303;
    public static final int admob_close_button_white_circle_black_cross = 2131165304;
    public static final int admob_close_button_white_cross = 2131165305;
    /**
     * avd_hide_password is 2131165308, three above the previous 2131165305, so subtracting
     * neighbouring constants does not count positions. For example, avd_hide_password -
     * admob_close_button_white_cross is 3, not 1.
     */
    public static final int avd_hide_password = 2131165308;
    public static final int avd_show_password = 2131165309;
    /**
     * banner5, banner6 and banner7 are consecutive (2131165312 to 2131165314), so banner5 + 2
     * equals banner7. That arithmetic holds only inside such a run. baseline_close_24 continues at
     * 2131165315, but bg_bottom_corner jumps to 2131165319.
     */
    public static final int banner5 = 2131165312;
    public static final int banner6 = 2131165313;
    public static final int banner7 = 2131165314;
    public static final int baseline_close_24 = 2131165315;
    public static final int bg_bottom_corner = 2131165319;
    public static final int bg_button = 2131165320;
    public static final int bg_left_corner = 2131165321;
    public static final int bg_top_corner = 2131165322;
    /**
     * btn_ad is 2131165323, yet the btn_checkbox_ entries start two higher at 2131165325. After
     * those four, btn_radio_off_mtrl skips again, from 2131165328 to 2131165331.
     */
    public static final int btn_ad = 2131165323;
    public static final int btn_checkbox_checked_mtrl = 2131165325;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165326;
    public static final int btn_checkbox_unchecked_mtrl = 2131165327;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165328;
    public static final int btn_radio_off_mtrl = 2131165331;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165332;
    public static final int btn_radio_on_mtrl = 2131165333;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165334;
    /**
     * common_full_open_on_phone is 2131165341, seven above btn_radio_on_to_off_mtrl_animation. The
     * common_google_signin_btn_ series that follows fills 2131165342 to 2131165359 with no holes.
     */
    public static final int common_full_open_on_phone = 2131165341;
    public static final int common_google_signin_btn_icon_dark = 2131165342;
    public static final int common_google_signin_btn_icon_dark_focused = 2131165343;
    public static final int common_google_signin_btn_icon_dark_normal = 2131165344;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131165345;
    public static final int common_google_signin_btn_icon_disabled = 2131165346;
    public static final int common_google_signin_btn_icon_light = 2131165347;
    public static final int common_google_signin_btn_icon_light_focused = 2131165348;
    public static final int common_google_signin_btn_icon_light_normal = 2131165349;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131165350;
    public static final int common_google_signin_btn_text_dark = 2131165351;
    public static final int common_google_signin_btn_text_dark_focused = 2131165352;
    public static final int common_google_signin_btn_text_dark_normal = 2131165353;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131165354;
    public static final int common_google_signin_btn_text_disabled = 2131165355;
    public static final int common_google_signin_btn_text_light = 2131165356;
    public static final int common_google_signin_btn_text_light_focused = 2131165357;
    public static final int common_google_signin_btn_text_light_normal = 2131165358;
    public static final int common_google_signin_btn_text_light_normal_background = 2131165359;
    /**
     * The design_ entries restart at 2131165361 and run to 2131165365. googleg_disabled_color_18
     * then leaps by 15 to 2131165380, the largest step between neighbours anywhere in this class.
     */
    public static final int design_fab_background = 2131165361;
    public static final int design_ic_visibility = 2131165362;
    public static final int design_ic_visibility_off = 2131165363;
    public static final int design_password_eye = 2131165364;
    public static final int design_snackbar_background = 2131165365;
    public static final int googleg_disabled_color_18 = 2131165380;
    public static final int googleg_standard_color_18 = 2131165381;
    /**
     * The ic_ entries are not contiguous. ic_arrow_back_black_24 is 2131165388 but ic_call_answer
     * is 2131165390, and further holes sit before ic_clear_black_24, ic_expand_less_22px,
     * ic_keyboard_black_24dp and ic_search_black_24.
     */
    public static final int ic_arrow = 2131165387;
    public static final int ic_arrow_back_black_24 = 2131165388;
    public static final int ic_call_answer = 2131165390;
    public static final int ic_call_answer_low = 2131165391;
    public static final int ic_call_answer_video = 2131165392;
    public static final int ic_call_answer_video_low = 2131165393;
    public static final int ic_call_decline = 2131165394;
    public static final int ic_call_decline_low = 2131165395;
    public static final int ic_clear_black_24 = 2131165398;
    public static final int ic_clock_black_24dp = 2131165399;
    /**
     * ic_close and ic_closed are separate names with adjacent values, 2131165400 and 2131165401. A
     * one-letter slip in a reference still compiles and quietly selects the other id.
     */
    public static final int ic_close = 2131165400;
    public static final int ic_closed = 2131165401;
    public static final int ic_expand_less_22px = 2131165403;
    public static final int ic_expand_more_22px = 2131165404;
    public static final int ic_keyboard_black_24dp = 2131165406;
    public static final int ic_m3_chip_check = 2131165407;
    public static final int ic_m3_chip_checked_circle = 2131165408;
    public static final int ic_m3_chip_close = 2131165409;
    public static final int ic_more_ads = 2131165410;
    public static final int ic_mtrl_arrow_circle = 2131165411;
    public static final int ic_mtrl_checked_circle = 2131165412;
    public static final int ic_mtrl_chip_checked_black = 2131165413;
    public static final int ic_mtrl_chip_checked_circle = 2131165414;
    public static final int ic_mtrl_chip_close_circle = 2131165415;
    public static final int ic_search_black_24 = 2131165418;
    /**
     * icon sits at 2131165426, eight above ic_search_black_24. inter1 follows three higher, at
     * 2131165429.
     */
    public static final int icon = 2131165426;
    /**
     * inter1 to inter5 hold 2131165429 to 2131165433 in name order, so interN equals inter1 + (N -
     * 1) for N from 1 to 5. For example, inter4 is 2131165429 + 3 = 2131165432.
     */
    public static final int inter1 = 2131165429;
    public static final int inter2 = 2131165430;
    public static final int inter3 = 2131165431;
    public static final int inter4 = 2131165432;
    public static final int inter5 = 2131165433;
    /**
     * The m3_ run begins at 2131165436, three above inter5. It continues without holes through the
     * material_ and mtrl_ names up to mtrl_tabs_default_indicator at 2131165494, which is 59
     * consecutive ids.
     */
    public static final int m3_avd_hide_password = 2131165436;
    public static final int m3_avd_show_password = 2131165437;
    public static final int m3_bottom_sheet_drag_handle = 2131165438;
    public static final int m3_password_eye = 2131165439;
    public static final int m3_popupmenu_background_overlay = 2131165440;
    public static final int m3_radiobutton_ripple = 2131165441;
    public static final int m3_selection_control_ripple = 2131165442;
    public static final int m3_split_button_chevron_avd = 2131165443;
    public static final int m3_tabs_background = 2131165444;
    public static final int m3_tabs_line_indicator = 2131165445;
    public static final int m3_tabs_rounded_line_indicator = 2131165446;
    public static final int m3_tabs_transparent_background = 2131165447;
    public static final int material_cursor_drawable = 2131165448;
    public static final int material_ic_calendar_black_24dp = 2131165449;
    public static final int material_ic_clear_black_24dp = 2131165450;
    public static final int material_ic_edit_black_24dp = 2131165451;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131165452;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131165453;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131165454;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131165455;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131165456;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131165457;
    public static final int mtrl_bottomsheet_drag_handle = 2131165458;
    /**
     * The ten mtrl_checkbox_button entries take 2131165459 to 2131165468. Their order follows
     * their names alone, so a suffix such as checked_unchecked sorts by spelling and not by any
     * state sequence.
     */
    public static final int mtrl_checkbox_button = 2131165459;
    public static final int mtrl_checkbox_button_checked_unchecked = 2131165460;
    public static final int mtrl_checkbox_button_icon = 2131165461;
    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131165462;
    public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131165463;
    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131165464;
    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131165465;
    public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131165466;
    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131165467;
    public static final int mtrl_checkbox_button_unchecked_checked = 2131165468;
    public static final int mtrl_dialog_background = 2131165469;
    public static final int mtrl_dropdown_arrow = 2131165470;
    public static final int mtrl_ic_arrow_drop_down = 2131165471;
    public static final int mtrl_ic_arrow_drop_up = 2131165472;
    public static final int mtrl_ic_cancel = 2131165473;
    public static final int mtrl_ic_check_mark = 2131165474;
    public static final int mtrl_ic_checkbox_checked = 2131165475;
    public static final int mtrl_ic_checkbox_unchecked = 2131165476;
    public static final int mtrl_ic_error = 2131165477;
    public static final int mtrl_ic_indeterminate = 2131165478;
    public static final int mtrl_navigation_bar_item_background = 2131165479;
    public static final int mtrl_popupmenu_background = 2131165480;
    public static final int mtrl_popupmenu_background_overlay = 2131165481;
    /**
     * mtrl_switch_thumb and its nine suffixed variants fill 2131165482 to 2131165491. Because each
     * is a constant int, any of them may serve as a switch case label. A switch rejects two labels
     * with the same value, even though duplicate field values here would compile.
     */
    public static final int mtrl_switch_thumb = 2131165482;
    public static final int mtrl_switch_thumb_checked = 2131165483;
    public static final int mtrl_switch_thumb_checked_pressed = 2131165484;
    public static final int mtrl_switch_thumb_checked_unchecked = 2131165485;
    public static final int mtrl_switch_thumb_pressed = 2131165486;
    public static final int mtrl_switch_thumb_pressed_checked = 2131165487;
    public static final int mtrl_switch_thumb_pressed_unchecked = 2131165488;
    public static final int mtrl_switch_thumb_unchecked = 2131165489;
    public static final int mtrl_switch_thumb_unchecked_checked = 2131165490;
    public static final int mtrl_switch_thumb_unchecked_pressed = 2131165491;
    public static final int mtrl_switch_track = 2131165492;
    public static final int mtrl_switch_track_decoration = 2131165493;
    public static final int mtrl_tabs_default_indicator = 2131165494;
    /**
     * navigation_empty_icon at 2131165500 is six above mtrl_tabs_default_indicator. The
     * notification_ run that follows starts three higher again, at 2131165503.
     */
    public static final int navigation_empty_icon = 2131165500;
    /**
     * From notification_action_background through offline_dialog_default_icon_42dp the values run
     * unbroken from 2131165503 to 2131165517. That span crosses the notification_, notify_ and
     * offline_ prefixes, so contiguous runs do not line up with name groups.
     */
    public static final int notification_action_background = 2131165503;
    public static final int notification_bg = 2131165504;
    public static final int notification_bg_low = 2131165505;
    public static final int notification_bg_low_normal = 2131165506;
    public static final int notification_bg_low_pressed = 2131165507;
    public static final int notification_bg_normal = 2131165508;
    public static final int notification_bg_normal_pressed = 2131165509;
    public static final int notification_icon_background = 2131165510;
    public static final int notification_oversize_large_icon_bg = 2131165511;
    public static final int notification_template_icon_bg = 2131165512;
    public static final int notification_template_icon_low_bg = 2131165513;
    public static final int notification_tile_bg = 2131165514;
    public static final int notify_panel_notification_icon_bg = 2131165515;
    public static final int offline_dialog_background = 2131165516;
    public static final int offline_dialog_default_icon_42dp = 2131165517;
    /**
     * round1 to round5 are 2131165521 to 2131165525, so roundN is round1 + (N - 1). For example,
     * round3 is 2131165521 + 2 = 2131165523.
     */
    public static final int round1 = 2131165521;
    public static final int round2 = 2131165522;
    public static final int round3 = 2131165523;
    public static final int round4 = 2131165524;
    public static final int round5 = 2131165525;
    /**
     * test_level_drawable jumps by 11 from round5 to 2131165536. The two tooltip_frame_ values
     * close the list, ending at 2131165538, the largest id here and still well below
     * Integer.MAX_VALUE, 2147483647.
     */
    public static final int test_level_drawable = 2131165536;
    public static final int tooltip_frame_dark = 2131165537;
    public static final int tooltip_frame_light = 2131165538;
}
