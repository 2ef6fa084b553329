package com.common;

/**
 * Style and theme IDs, for Activity.setTheme, a Dialog(Context, int) constructor, or a view's
 * default style argument. A theme set with setTheme only affects views inflated afterwards, so
 * call it before setContentView. The parts of names such as text_15_ffffff set nothing; the
 * attributes come from the style resource.
 */
public final class R$style {
    public static final int AppBaseTheme = 2131886089;
    public static final int Dialog = 2131886367;
    public static final int MediaController_Text = 2131886390;
    public static final int MyTooltip = 2131886391;
    public static final int MyTooltip_TextAppearance = 2131886392;
    public static final int PlayerDialog = 2131886407;
    public static final int Transparent = 2131886812;
    public static final int change_setting = 2131887185;
    public static final int clicpstype = 2131887186;
    public static final int cutCornerStyle = 2131887187;
    public static final int myLoading = 2131887188;
    public static final int myProgressBarStyleLarge = 2131887189;
    public static final int myShadow = 2131887190;
    public static final int myproTheme = 2131887192;
    public static final int navigation_arrow = 2131887193;
    public static final int roundedCornerStyle = 2131887194;
    public static final int sdw_79351b = 2131887195;
    public static final int sdw_white = 2131887196;
    public static final int search_keybord_full = 2131887197;
    public static final int search_keybord_t9 = 2131887198;
    public static final int simplefocus = 2131887199;
    public static final int style_drama_detail = 2131887200;
    public static final int style_drama_detail_prompt = 2131887201;
    public static final int text_15_666666_sdw = 2131887202;
    public static final int text_15_ffffff = 2131887203;
    public static final int text_15_ffffff_sdw = 2131887204;
    public static final int text_16_666666 = 2131887205;
    public static final int text_18_f2f2f2 = 2131887206;
    public static final int text_18_ff0000 = 2131887207;
    public static final int text_18_ffffff = 2131887208;
    public static final int text_20_f2f2f2 = 2131887209;
    public static final int text_20_ffffff = 2131887210;
    public static final int text_22_f2f2f2 = 2131887211;
    public static final int text_24_f2f2f2 = 2131887212;
    public static final int text_25 = 2131887213;
    public static final int text_30 = 2131887214;
    public static final int text_30_f1f1f1 = 2131887215;
    public static final int text_30_f2f2f2 = 2131887216;
    public static final int text_31_f2f2f2 = 2131887217;
    public static final int text_35_f1f1f1 = 2131887218;
    public static final int text_35_f2f2f2 = 2131887219;
    public static final int text_40_ffffff = 2131887220;
    public static final int text_42_f2f2f2 = 2131887221;
    public static final int text_45_fefeff = 2131887222;
    public static final int themeRequest = 2131887224;

    /**
     * Private constructor: the class only holds static constants.
     */
    private R$style() {
    }
}
