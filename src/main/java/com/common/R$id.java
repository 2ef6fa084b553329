package com.common;

/**
 * View IDs for findViewById and layout lookups. Every value in this class is different, so a
 * lookup by one of these IDs never matches a view tagged with another ID from this list.
 */
public final class R$id {
    /**
     * Packed form 0xPPTTEEEE: bgview2 is 2131296353, which is 0x7F090061 (package 0x7F, type 0x09,
     * entry 0x61). Every ID here shares the 0x7F09 prefix.
     */
    public static final int bgview2 = 2131296353;
    public static final int btnCancel = 2131296360;
    public static final int btnReturn = 2131296361;
    public static final int btnRewatch = 2131296362;
    public static final int btnSubmit = 2131296363;
    public static final int btnSure = 2131296364;
    /**
     * btn_0 through btn_9 run from 2131296365 to 2131296374, and btn_a through btn_z run from
     * 2131296375 to 2131296400, with no gaps. With the current values, btn_0 + d reaches the key
     * for digit d and btn_a + (c - 'a') reaches the key for letter c. That only holds while the
     * numbering stays as shown; looking keys up through the named fields does not depend on it.
     */
    public static final int btn_0 = 2131296365;
    public static final int btn_1 = 2131296366;
    public static final int btn_2 = 2131296367;
    public static final int btn_3 = 2131296368;
    public static final int btn_4 = 2131296369;
    public static final int btn_5 = 2131296370;
    public static final int btn_6 = 2131296371;
    public static final int btn_7 = 2131296372;
    public static final int btn_8 = 2131296373;
    public static final int btn_9 = 2131296374;
    public static final int btn_a = 2131296375;
    public static final int btn_b = 2131296376;
    public static final int btn_c = 2131296377;
    public static final int btn_d = 2131296378;
    public static final int btn_e = 2131296379;
    public static final int btn_f = 2131296380;
    public static final int btn_g = 2131296381;
    public static final int btn_h = 2131296382;
    public static final int btn_i = 2131296383;
    public static final int btn_j = 2131296384;
    public static final int btn_k = 2131296385;
    public static final int btn_l = 2131296386;
    public static final int btn_m = 2131296387;
    public static final int btn_n = 2131296388;
    public static final int btn_o = 2131296389;
    public static final int btn_p = 2131296390;
    public static final int btn_q = 2131296391;
    public static final int btn_r = 2131296392;
    public static final int btn_s = 2131296393;
    public static final int btn_t = 2131296394;
    public static final int btn_u = 2131296395;
    public static final int btn_v = 2131296396;
    public static final int btn_w = 2131296397;
    public static final int btn_x = 2131296398;
    public static final int btn_y = 2131296399;
    public static final int btn_z = 2131296400;
    /**
     * The epg IDs follow the string order of their names, not numeric order. id_epg_0 is
     * 2131296518, id_epg_1 is 2131296519, id_epg_10 is 2131296520, and id_epg_2 is 2131296530. So
     * id_epg_0 + n lands on the wrong view for every n from 2 to 89. It only matches for 0, 1 and
     * 90 to 99; for example, id_epg_90 is 2131296608, which is 2131296518 + 90. Map an index to an
     * ID through the named fields instead.
     */
    public static final int id_epg_0 = 2131296518;
    public static final int id_epg_1 = 2131296519;
    public static final int id_epg_10 = 2131296520;
    public static final int id_epg_11 = 2131296521;
    public static final int id_epg_12 = 2131296522;
    public static final int id_epg_13 = 2131296523;
    public static final int id_epg_14 = 2131296524;
    public static final int id_epg_15 = 2131296525;
    public static final int id_epg_16 = 2131296526;
    public static final int id_epg_17 = 2131296527;
    public static final int id_epg_18 = 2131296528;
    public static final int id_epg_19 = 2131296529;
    public static final int id_epg_2 = 2131296530;
    public static final int id_epg_20 = 2131296531;
    public static final int id_epg_21 = 2131296532;
    public static final int id_epg_22 = 2131296533;
    public static final int id_epg_23 = 2131296534;
    public static final int id_epg_24 = 2131296535;
    public static final int id_epg_25 = 2131296536;
    public static final int id_epg_26 = 2131296537;
    public static final int id_epg_27 = 2131296538;
    public static final int id_epg_28 = 2131296539;
    public static final int id_epg_29 = 2131296540;
    public static final int id_epg_3 = 2131296541;
    public static final int id_epg_30 = 2131296542;
    public static final int id_epg_31 = 2131296543;
    public static final int id_epg_32 = 2131296544;
    public static final int id_epg_33 = 2131296545;
    public static final int id_epg_34 = 2131296546;
    public static final int id_epg_35 = 2131296547;
    public static final int id_epg_36 = 2131296548;
    public static final int id_epg_37 = 2131296549;
    public static final int id_epg_38 = 2131296550;
    public static final int id_epg_39 = 2131296551;
    public static final int id_epg_4 = 2131296552;
    public static final int id_epg_40 = 2131296553;
    public static final int id_epg_41 = 2131296554;
    public static final int id_epg_42 = 2131296555;
    public static final int id_epg_43 = 2131296556;
    public static final int id_epg_44 = 2131296557;
    public static final int id_epg_45 = 2131296558;
    public static final int id_epg_46 = 2131296559;
    public static final int id_epg_47 = 2131296560;
    public static final int id_epg_48 = 2131296561;
    public static final int id_epg_49 = 2131296562;
    public static final int id_epg_5 = 2131296563;
    public static final int id_epg_50 = 2131296564;
    public static final int id_epg_51 = 2131296565;
    public static final int id_epg_52 = 2131296566;
    public static final int id_epg_53 = 2131296567;
    public static final int id_epg_54 = 2131296568;
    public static final int id_epg_55 = 2131296569;
    public static final int id_epg_56 = 2131296570;
    public static final int id_epg_57 = 2131296571;
    public static final int id_epg_58 = 2131296572;
    public static final int id_epg_59 = 2131296573;
    public static final int id_epg_6 = 2131296574;
    public static final int id_epg_60 = 2131296575;
    public static final int id_epg_61 = 2131296576;
    public static final int id_epg_62 = 2131296577;
    public static final int id_epg_63 = 2131296578;
    public static final int id_epg_64 = 2131296579;
    public static final int id_epg_65 = 2131296580;
    public static final int id_epg_66 = 2131296581;
    public static final int id_epg_67 = 2131296582;
    public static final int id_epg_68 = 2131296583;
    public static final int id_epg_69 = 2131296584;
    public static final int id_epg_7 = 2131296585;
    public static final int id_epg_70 = 2131296586;
    public static final int id_epg_71 = 2131296587;
    public static final int id_epg_72 = 2131296588;
    public static final int id_epg_73 = 2131296589;
    public static final int id_epg_74 = 2131296590;
    public static final int id_epg_75 = 2131296591;
    public static final int id_epg_76 = 2131296592;
    public static final int id_epg_77 = 2131296593;
    public static final int id_epg_78 = 2131296594;
    public static final int id_epg_79 = 2131296595;
    public static final int id_epg_8 = 2131296596;
    public static final int id_epg_80 = 2131296597;
    public static final int id_epg_81 = 2131296598;
    public static final int id_epg_82 = 2131296599;
    public static final int id_epg_83 = 2131296600;
    public static final int id_epg_84 = 2131296601;
    public static final int id_epg_85 = 2131296602;
    public static final int id_epg_86 = 2131296603;
    public static final int id_epg_87 = 2131296604;
    public static final int id_epg_88 = 2131296605;
    public static final int id_epg_89 = 2131296606;
    public static final int id_epg_9 = 2131296607;
    public static final int id_epg_90 = 2131296608;
    public static final int id_epg_91 = 2131296609;
    public static final int id_epg_92 = 2131296610;
    public static final int id_epg_93 = 2131296611;
    public static final int id_epg_94 = 2131296612;
    public static final int id_epg_95 = 2131296613;
    public static final int id_epg_96 = 2131296614;
    public static final int id_epg_97 = 2131296615;
    public static final int id_epg_98 = 2131296616;
    public static final int id_epg_99 = 2131296617;
    public static final int id_epg_move_rv = 2131296618;
    public static final int id_epg_time_move = 2131296619;
    /**
     * Each ten-entry group runs without gaps, because single digits sort the same as strings and
     * as numbers. This covers id_group_title_0 to _9 (2131296620 to 2131296629), id_main_title
     * (2131296631 to 2131296640), id_rv_group (2131296641 to 2131296650) and id_time (2131296655
     * to 2131296664). Within each group, the _0 ID plus k gives the _k ID.
     */
    public static final int id_group_title_0 = 2131296620;
    public static final int id_group_title_1 = 2131296621;
    public static final int id_group_title_2 = 2131296622;
    public static final int id_group_title_3 = 2131296623;
    public static final int id_group_title_4 = 2131296624;
    public static final int id_group_title_5 = 2131296625;
    public static final int id_group_title_6 = 2131296626;
    public static final int id_group_title_7 = 2131296627;
    public static final int id_group_title_8 = 2131296628;
    public static final int id_group_title_9 = 2131296629;
    public static final int id_img_bg = 2131296630;
    public static final int id_main_title_0 = 2131296631;
    public static final int id_main_title_1 = 2131296632;
    public static final int id_main_title_2 = 2131296633;
    public static final int id_main_title_3 = 2131296634;
    public static final int id_main_title_4 = 2131296635;
    public static final int id_main_title_5 = 2131296636;
    public static final int id_main_title_6 = 2131296637;
    public static final int id_main_title_7 = 2131296638;
    public static final int id_main_title_8 = 2131296639;
    public static final int id_main_title_9 = 2131296640;
    public static final int id_rv_group_0 = 2131296641;
    public static final int id_rv_group_1 = 2131296642;
    public static final int id_rv_group_2 = 2131296643;
    public static final int id_rv_group_3 = 2131296644;
    public static final int id_rv_group_4 = 2131296645;
    public static final int id_rv_group_5 = 2131296646;
    public static final int id_rv_group_6 = 2131296647;
    public static final int id_rv_group_7 = 2131296648;
    public static final int id_rv_group_8 = 2131296649;
    public static final int id_rv_group_9 = 2131296650;
    public static final int id_search_keybord_full_clear = 2131296651;
    public static final int id_search_keybord_full_del = 2131296652;
    public static final int id_search_keybord_search = 2131296653;
    public static final int id_search_keybord_space = 2131296654;
    public static final int id_time_0 = 2131296655;
    public static final int id_time_1 = 2131296656;
    public static final int id_time_2 = 2131296657;
    public static final int id_time_3 = 2131296658;
    public static final int id_time_4 = 2131296659;
    public static final int id_time_5 = 2131296660;
    public static final int id_time_6 = 2131296661;
    public static final int id_time_7 = 2131296662;
    public static final int id_time_8 = 2131296663;
    public static final int id_time_9 = 2131296664;
    public static final int id_tv_desc = 2131296665;
    public static final int id_tv_score = 2131296666;
    public static final int imgArror = 2131296673;
    public static final int imgBar = 2131296674;
    public static final int imgLan = 2131296675;
    public static final int imgMenu = 2131296676;
    public static final int imgNext = 2131296677;
    public static final int imgPlay = 2131296678;
    public static final int imgPre = 2131296679;
    public static final int imgSet = 2131296680;
    public static final int imgWifi = 2131296681;
    public static final int ivInternetSpeed = 2131296692;
    public static final int ivStatusBar = 2131296694;
    public static final int layout_keybord = 2131296702;
    public static final int mode_forever = 2131296744;
    public static final int mode_once = 2131296745;
    public static final int mode_three = 2131296746;
    public static final int myslider = 2131296778;
    public static final int pb_pro = 2131296812;
    public static final int play_bottom_bg = 2131296816;
    public static final int ryDecode = 2131296835;
    public static final int ryEpgStyle = 2131296836;
    public static final int ryFeedback = 2131296837;
    public static final int ryProportion = 2131296838;
    public static final int rySource = 2131296839;
    public static final int rySpeed = 2131296840;
    public static final int rySubTitle = 2131296841;
    public static final int rySubTitleCalibration = 2131296842;
    /**
     * rv_root is listed after the ry entries, but its value 2131296834 is one below ryDecode.
     * Listing order in this class has no effect; only the values count.
     */
    public static final int rv_root = 2131296834;
    public static final int sv = 2131296919;
    public static final int topBg = 2131296958;
    public static final int tvDateTime = 2131296974;
    public static final int tvDateWeek = 2131296975;
    public static final int tvDateYear = 2131296976;
    public static final int tvDecode = 2131296977;
    public static final int tvEndTime = 2131296979;
    public static final int tvEpgStyle = 2131296980;
    public static final int tvFeedback = 2131296982;
    public static final int tvInternetSpeed = 2131296984;
    public static final int tvMenu = 2131296985;
    public static final int tvName = 2131296986;
    public static final int tvNext = 2131296987;
    public static final int tvPlayPause = 2131296989;
    public static final int tvPlaybackSpeed = 2131296990;
    public static final int tvPre = 2131296991;
    public static final int tvProgress = 2131296992;
    public static final int tvProportion = 2131296993;
    public static final int tvSet = 2131296994;
    public static final int tvSettingsTip = 2131296995;
    public static final int tvSource = 2131296997;
    public static final int tvSpeed = 2131296998;
    public static final int tvStartTime = 2131296999;
    public static final int tvStatusBar = 2131297000;
    public static final int tvSubTitle = 2131297001;
    public static final int tvSubTitleCalibration = 2131297002;
    public static final int tvTag = 2131297003;
    public static final int tvTag2 = 2131297004;
    public static final int tvTitle = 2131297006;
    public static final int tvTotal = 2131297007;
    /**
     * tv_name (2131297010) and tvName (2131296986) are two different IDs. A view tagged with one
     * is not found by looking up the other.
     */
    public static final int tv_name = 2131297010;

    /**
     * Private constructor: the class only holds static constants.
     */
    private R$id() {
    }
}
