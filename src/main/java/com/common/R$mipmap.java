package com.common;

/**
 * Mipmap resource IDs, read with ContextCompat.getDrawable, ImageView.setImageResource or a
 * similar resource call. The int is not an image. The numbers are not gap-free, so an ID must not
 * be derived from another by offset.
 */
public final class R$mipmap {
    /**
     * Some names pair a base form with _selected and have no _default: backspace_n, clear_n,
     * search_n and space. Code that builds a state name from a base has to follow each family's
     * own pattern.
     */
    public static final int backspace_n = 2131689472;
    public static final int backspace_n_selected = 2131689473;
    public static final int bg_zanwusousuojieguo_default = 2131689474;
    public static final int bg_zanwuxihuan_default = 2131689475;
    public static final int bg_zhaungtailan_selected = 2131689476;
    public static final int clear_n = 2131689477;
    public static final int clear_n_selected = 2131689478;
    /**
     * There is a gap here: ic_launcher is 2131689479 and the next field, icon_banben_default, is
     * 2131689481.
     */
    public static final int ic_launcher = 2131689479;
    public static final int icon_banben_default = 2131689481;
    public static final int icon_big_pause = 2131689482;
    public static final int icon_bigbofang_default = 2131689483;
    public static final int icon_bigbofang_selected = 2131689484;
    /**
     * Most icons come as a _default and _selected pair with adjacent values. For example,
     * icon_bofang_default is 2131689485 and icon_bofang_selected is 2131689486.
     */
    public static final int icon_bofang_default = 2131689485;
    public static final int icon_bofang_selected = 2131689486;
    public static final int icon_bofangsudu_default = 2131689487;
    public static final int icon_bofangsudu_selected = 2131689488;
    public static final int icon_epg_default = 2131689489;
    public static final int icon_epg_selected = 2131689490;
    public static final int icon_fankui_default = 2131689491;
    public static final int icon_fankui_selected = 2131689492;
    /**
     * Some icons have only one state, such as icon_guan_default and icon_kai_selected. Code that
     * builds the other name of a pair would find no matching field.
     */
    public static final int icon_guan_default = 2131689493;
    public static final int icon_huamianbili_default = 2131689494;
    public static final int icon_huamianbili_selected = 2131689495;
    public static final int icon_juji_default = 2131689496;
    public static final int icon_juji_selected = 2131689497;
    public static final int icon_kai_selected = 2131689498;
    public static final int icon_laiyuan_default = 2131689499;
    public static final int icon_laiyuan_selected = 2131689500;
    public static final int icon_lianjie_default = 2131689501;
    public static final int icon_ok_default = 2131689502;
    public static final int icon_playing = 2131689503;
    public static final int icon_playing_selected = 2131689504;
    public static final int icon_quanping_default = 2131689505;
    public static final int icon_quanping_selected = 2131689506;
    public static final int icon_shangxia_default = 2131689507;
    public static final int icon_shangyiji_default = 2131689508;
    public static final int icon_shangyiji_selected = 2131689509;
    public static final int icon_shezhi_default = 2131689510;
    public static final int icon_shezhi_selected = 2131689511;
    public static final int icon_shijian_default = 2131689512;
    public static final int icon_shijian_selected = 2131689513;
    public static final int icon_shipinyuan_default = 2131689514;
    public static final int icon_shipinyuan_selected = 2131689515;
    public static final int icon_shoucang_default = 2131689516;
    public static final int icon_shoucang_selected = 2131689517;
    public static final int icon_shoucang_uncheck_selected = 2131689518;
    public static final int icon_sousuo_default = 2131689519;
    public static final int icon_sousuo_selected = 2131689520;
    public static final int icon_wangsu_default = 2131689521;
    public static final int icon_wangsu_selected = 2131689522;
    public static final int icon_weizhankai_default = 2131689523;
    public static final int icon_weizhankai_selected = 2131689524;
    public static final int icon_wifi_default = 2131689525;
    public static final int icon_xiangyouhuadong_default = 2131689526;
    public static final int icon_xiangyouhuadong_selected = 2131689527;
    public static final int icon_xiangzuohuadong_default = 2131689528;
    public static final int icon_xiangzuohuadong_selected = 2131689529;
    public static final int icon_xiayiji_default = 2131689530;
    public static final int icon_xiayiji_selected = 2131689531;
    /**
     * icon_xuanzhe has four variants, from 2131689532 to 2131689535, while icon_shoucang has
     * three. The set of states differs from icon to icon.
     */
    public static final int icon_xuanzhe_checked_selected = 2131689532;
    public static final int icon_xuanzhe_default = 2131689533;
    public static final int icon_xuanzhe_selected = 2131689534;
    public static final int icon_xuanzhe_unchecked_selected = 2131689535;
    public static final int icon_xuanzhong_big_selected = 2131689536;
    public static final int icon_you_default = 2131689537;
    public static final int icon_yuyue_default = 2131689538;
    public static final int icon_yuyue_selected = 2131689539;
    public static final int icon_yuyuenaozhong_default = 2131689540;
    public static final int icon_yuyuenaozhong_selected = 2131689541;
    public static final int icon_zanting_default = 2131689542;
    public static final int icon_zanting_selected = 2131689543;
    public static final int icon_zhankai_default = 2131689544;
    public static final int icon_zhankai_selected = 2131689545;
    public static final int icon_zimu_default = 2131689546;
    public static final int icon_zimu_selected = 2131689547;
    public static final int icon_zuo_default = 2131689548;
    public static final int jiazaiye_bg_default = 2131689549;
    public static final int jiazaiye_xian_default = 2131689550;
    public static final int page_down = 2131689551;
    public static final int page_up = 2131689552;
    public static final int search_n = 2131689553;
    public static final int search_n_selected = 2131689554;
    public static final int shouye_xuanzhong1 = 2131689555;
    public static final int so_box = 2131689556;
    public static final int space = 2131689557;
    public static final int space_selected = 2131689558;
    public static final int tv_icon = 2131689559;

    /**
     * Private constructor: the class only holds static constants.
     */
    private R$mipmap() {
    }
}
