package com.common;

/**
 * Drawable resource IDs, to be resolved with ContextCompat.getDrawable, View.setBackgroundResource
 * or ImageView.setImageResource; the int itself is not a Drawable. Names ending in _selector,
 * _selected and _unselected are separate resources. Which one appears in a given view state is
 * decided in the resources, not by this class.
 */
public final class R$drawable {
    public static final int bg_all2_s3 = 2131230855;
    public static final int bg_all4 = 2131230856;
    public static final int bg_of_comm = 2131230857;
    public static final int bg_of_dlg = 2131230858;
    public static final int bg_text_comm = 2131230859;
    public static final int bg_text_s = 2131230860;
    public static final int bg_view = 2131230861;
    public static final int bg_view2 = 2131230862;
    public static final int bg_view3 = 2131230863;
    /**
     * The numbers skip values: bg_view3 is 2131230863 and the next field, button_of_frag_selected,
     * is 2131230872. No entry can be found by adding an offset to another.
     */
    public static final int button_of_frag_selected = 2131230872;
    public static final int color_b3_g = 2131230877;
    public static final int comm_btn = 2131230878;
    public static final int comm_btn_s = 2131230879;
    public static final int comm_btn_w = 2131230880;
    public static final int decode_f = 2131230881;
    public static final int dlg_bg_selected = 2131230887;
    public static final int focused_bg_layout_selected = 2131230893;
    public static final int focused_bg_layout_selector = 2131230894;
    public static final int gif_down = 2131230895;
    public static final int gif_left = 2131230896;
    public static final int gif_playing = 2131230897;
    public static final int gif_right = 2131230898;
    public static final int gif_up = 2131230899;
    public static final int grid_of_selected_bg_selector = 2131230900;
    public static final int img_fav_checked_selector = 2131230916;
    public static final int img_fav_uncheck_selector = 2131230917;
    public static final int img_menu_focus = 2131230918;
    public static final int img_next_focus = 2131230919;
    public static final int img_play_focus = 2131230920;
    public static final int img_play_focus2 = 2131230921;
    public static final int img_playing_selector = 2131230922;
    public static final int img_pre_focus = 2131230923;
    public static final int img_set_focus = 2131230924;
    public static final int keypad_button_selector = 2131230926;
    public static final int keypad_selected = 2131230927;
    public static final int keypad_selected_unfocused = 2131230928;
    public static final int keypad_unselected = 2131230929;
    public static final int mycircle = 2131231011;
    public static final int mycircle_black = 2131231012;
    public static final int pr = 2131231027;
    public static final int progress_bar_ct = 2131231028;
    public static final int progressbar_bg = 2131231029;
    public static final int s_choose = 2131231030;
    public static final int s_right = 2131231031;
    public static final int small_layout_selected = 2131231036;
    public static final int small_layout_selector = 2131231037;
    public static final int small_layout_unselected = 2131231038;
    public static final int version_f = 2131231043;
    public static final int video_decode = 2131231044;
    public static final int video_layout_selected = 2131231045;
    public static final int video_layout_selector = 2131231046;
    public static final int video_layout_unselected = 2131231047;
    public static final int video_proportion = 2131231048;
    public static final int video_source = 2131231049;
    public static final int video_subtitle = 2131231050;
    public static final int white_focused_bg_layout_selector = 2131231051;

    /**
     * Private constructor: the class only holds static constants.
     */
    private R$drawable() {
    }
}
