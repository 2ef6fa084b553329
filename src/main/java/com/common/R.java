package com.common;

/** com.common's resource ids: the numbers the code holds, pinned in res/values/public.xml. */
public final class R {
    private R() {
    }

    /**
     * Each field holds an Android resource ID for a color, not the color itself. Resolve it with
     * ContextCompat.getColor or Resources.getColor before drawing. Passed straight to something like
     * setBackgroundColor, a value near 2.1 billion would be read as ARGB. The numbers must match the
     * resource table the app ships with; a changed number names another resource or none.
     */
    public static final class color {
        /**
         * Unlike the other fields, b007 and b007p5 get their values in the static block below, so they
         * are not compile-time constants. They can't be used as switch case labels, and callers read
         * them when this class initializes instead of having the number copied into their own code.
         */
        public static final int b007;
        public static final int b007p5;
        /**
         * IDs use the packed form 0xPPTTEEEE. For example, 2131099680 is 0x7F060020: package 0x7F,
         * type 0x06, entry 0x20. Every color in this class shares the 0x7F06 prefix, up to
         * white_transparent_33 at 0x7F0602D9.
         */
        public static final int b1A1D21 = 2131099680;
        public static final int b9E252D = 2131099681;
        public static final int ba1A1D21 = 2131099682;
        public static final int black = 2131099687;
        public static final int black_transparent_11 = 2131099688;
        public static final int black_transparent_25 = 2131099689;
        public static final int black_transparent_80 = 2131099691;
        public static final int black_transparent_aa = 2131099692;
        public static final int black_transparent_bb = 2131099693;
        public static final int black_transparent_cc = 2131099694;
        public static final int black_transparent_dd = 2131099695;
        public static final int ccc3 = 2131099708;
        /**
         * A name like color_051923 or b9E252D does not set the color. The color is defined in the
         * resources and can differ from what the name suggests.
         */
        public static final int color_051923 = 2131099712;
        public static final int color_051923_33 = 2131099713;
        public static final int color_051923_66 = 2131099714;
        public static final int color_051923_aa = 2131099715;
        public static final int color_11_white = 2131099716;
        public static final int color_4A4F51 = 2131099717;
        public static final int color_CCCCCC = 2131099718;
        public static final int color_F0DC67 = 2131099719;
        public static final int color_F1F1F1 = 2131099720;
        public static final int color_FirstMenu = 2131099721;
        public static final int color_SecondMenu = 2131099722;
        public static final int color_ThirdMenu = 2131099723;
        public static final int color_act_bg = 2131099724;
        public static final int color_btn_bg = 2131099725;
        public static final int color_btn_frag_bg = 2131099726;
        public static final int color_btn_play = 2131099727;
        public static final int color_dlg_bg = 2131099728;
        public static final int color_episodes = 2131099729;
        public static final int color_episodes_deep = 2131099730;
        public static final int color_filter = 2131099731;
        public static final int color_green = 2131099732;
        public static final int color_hrc_bg = 2131099733;
        public static final int color_keypad_bg = 2131099734;
        public static final int color_navigation = 2131099735;
        public static final int color_navigation_select = 2131099736;
        public static final int color_p_exit = 2131099737;
        public static final int color_request_btn = 2131099738;
        public static final int color_rev = 2131099739;
        public static final int color_selected_btn_bg = 2131099740;
        public static final int color_selected_unfocused_btn_bg = 2131099741;
        public static final int color_text_focus = 2131099742;
        public static final int color_text_focus1 = 2131099743;
        public static final int color_text_focus1_select = 2131099744;
        public static final int color_text_focus1_select1 = 2131099745;
        public static final int color_text_focus1ands = 2131099746;
        public static final int color_text_focus2ands = 2131099747;
        public static final int color_text_focus3ands = 2131099748;
        public static final int color_text_of_grid = 2131099749;
        public static final int color_timezone = 2131099750;
        public static final int color_unselected_btn_bg = 2131099751;
        public static final int color_video_select = 2131099752;
        public static final int color_vod = 2131099753;
        public static final int color_vod_score = 2131099754;
        public static final int color_vod_txt_bg = 2131099755;
        public static final int color_white = 2131099756;
        public static final int color_white_black = 2131099757;
        /**
         * colorPrimary sits out of name order here. Field order in this class has no effect; only the
         * values count.
         */
        public static final int colorPrimary = 2131099710;
        public static final int colorwhite = 2131099758;
        public static final int decode_bg = 2131099759;
        public static final int deepgray = 2131099760;
        public static final int default_background = 2131099761;
        public static final int detail_point = 2131099800;
        public static final int dialog = 2131099801;
        public static final int dialogview = 2131099802;
        public static final int f5f5 = 2131099809;
        public static final int full_transparent = 2131099812;
        public static final int gray = 2131099813;
        public static final int halftransparent = 2131099814;
        public static final int left_list_item_bgcolor_selected = 2131099817;
        public static final int live_transparent = 2131099818;
        public static final int mediacontroller_bg_pressed = 2131100284;
        public static final int menu_textColor_nor = 2131100285;
        public static final int menu_textColor_selected = 2131100286;
        public static final int order_textColor_nor = 2131100344;
        public static final int order_textColor_selected = 2131100345;
        public static final int player_bg = 2131100346;
        public static final int seekbar_bg2 = 2131100364;
        public static final int text_white = 2131100373;
        public static final int transparent = 2131100376;
        public static final int white = 2131100377;
        public static final int white_transparent_33 = 2131100378;

        /**
         * The private constructor keeps the class from being instantiated, since it only carries
         * static constants.
         */
        private color() {
        }

        static {
            b007 = 2131099678;
            b007p5 = 2131099679;
        }
    }

    /**
     * Every field is a dimension resource ID, not a size. Read it with Resources.getDimension,
     * getDimensionPixelSize or getDimensionPixelOffset. Used directly as a pixel count, dp10 would
     * mean 2131165333 pixels. The dp or sp in a name does not decide the size; the size is set in the
     * resources.
     */
    public static final class dimen {
        public static final int dlg_title_txt_size = 2131165331;
        /**
         * Values are 0x7F07 IDs, so dp1 is 2131165332, which is 0x7F070094. Numbers follow the names
         * in string order: dp10 comes right after dp1, and dp100 comes before dp12. The ID therefore
         * can't be worked out from the number in the name.
         */
        public static final int dp1 = 2131165332;
        public static final int dp10 = 2131165333;
        public static final int dp100 = 2131165334;
        public static final int dp12 = 2131165335;
        public static final int dp120 = 2131165336;
        public static final int dp140 = 2131165337;
        public static final int dp146 = 2131165338;
        public static final int dp15 = 2131165339;
        public static final int dp150 = 2131165340;
        public static final int dp162 = 2131165341;
        public static final int dp2 = 2131165342;
        public static final int dp20 = 2131165343;
        public static final int dp200 = 2131165344;
        public static final int dp210 = 2131165345;
        public static final int dp220 = 2131165346;
        public static final int dp24 = 2131165347;
        public static final int dp249 = 2131165348;
        public static final int dp25 = 2131165349;
        public static final int dp250 = 2131165350;
        public static final int dp275 = 2131165351;
        public static final int dp280 = 2131165352;
        public static final int dp290 = 2131165353;
        public static final int dp2p = 2131165354;
        public static final int dp3 = 2131165355;
        public static final int dp30 = 2131165356;
        public static final int dp300 = 2131165357;
        public static final int dp32 = 2131165358;
        public static final int dp330 = 2131165359;
        public static final int dp331 = 2131165360;
        public static final int dp332 = 2131165361;
        public static final int dp337 = 2131165362;
        public static final int dp35 = 2131165363;
        public static final int dp352 = 2131165364;
        public static final int dp36 = 2131165365;
        public static final int dp4 = 2131165366;
        public static final int dp40 = 2131165367;
        public static final int dp400 = 2131165368;
        public static final int dp420 = 2131165369;
        public static final int dp430 = 2131165370;
        public static final int dp45 = 2131165371;
        public static final int dp450 = 2131165372;
        public static final int dp460 = 2131165373;
        public static final int dp5 = 2131165374;
        public static final int dp50 = 2131165375;
        public static final int dp500 = 2131165376;
        public static final int dp55 = 2131165377;
        public static final int dp58 = 2131165378;
        public static final int dp6 = 2131165379;
        public static final int dp7 = 2131165380;
        public static final int dp700 = 2131165381;
        public static final int dp75 = 2131165382;
        public static final int dp8 = 2131165383;
        public static final int dp80 = 2131165384;
        public static final int main_title_txt_size = 2131166083;
        public static final int main_txt_size = 2131166084;
        public static final int middle_txt_size = 2131166122;
        public static final int normal_btn_h = 2131166318;
        public static final int normal_txt_size = 2131166319;
        public static final int px1 = 2131166335;
        public static final int radius_comm = 2131166336;
        public static final int small_txt_size = 2131166337;
        public static final int sp12 = 2131166338;
        public static final int sp14 = 2131166339;
        public static final int sp15 = 2131166340;
        public static final int sp16 = 2131166341;
        public static final int sp175 = 2131166342;
        public static final int sp18 = 2131166343;
        public static final int sp20 = 2131166344;
        public static final int sp22 = 2131166345;
        public static final int sp24 = 2131166346;
        public static final int sp30 = 2131166347;
        public static final int sp32 = 2131166348;
        public static final int sp36 = 2131166349;
        public static final int sp50 = 2131166350;
        public static final int sp75 = 2131166351;
        public static final int subtitle_txt_size = 2131166381;

        /**
         * Private constructor: no instances, static constants only.
         */
        private dimen() {
        }
    }

    /**
     * Drawable resource IDs, to be resolved with ContextCompat.getDrawable, View.setBackgroundResource
     * or ImageView.setImageResource; the int itself is not a Drawable. Names ending in _selector,
     * _selected and _unselected are separate resources. Which one appears in a given view state is
     * decided in the resources, not by this class.
     */
    public static final class drawable {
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
        private drawable() {
        }
    }

    /**
     * View IDs for findViewById and layout lookups. Every value in this class is different, so a
     * lookup by one of these IDs never matches a view tagged with another ID from this list.
     */
    public static final class id {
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
        private id() {
        }
    }

    /**
     * Layout resource IDs for LayoutInflater.inflate or setContentView. The int names a layout
     * resource; it is not a view, and it has to be inflated before any child can be found.
     */
    public static final class layout {
        public static final int activity_upgrade = 2131492897;
        public static final int child_set2 = 2131492899;
        public static final int dia_view_out = 2131492916;
        public static final int dia_view_out_progress = 2131492917;
        public static final int dia_view_three = 2131492918;
        public static final int feedback = 2131492919;
        public static final int frag_changeset_text = 2131492920;
        public static final int fragment_dlg_setting = 2131492921;
        public static final int fragment_playbottomstatus = 2131492922;
        public static final int mv_search_keybord_full = 2131492976;
        public static final int play_menu_view = 2131492983;
        public static final int seekbar_menu_view = 2131492984;
        public static final int speed = 2131492988;
        public static final int top_view = 2131492990;

        private layout() {
        }
    }

    /**
     * Mipmap resource IDs, read with ContextCompat.getDrawable, ImageView.setImageResource or a
     * similar resource call. The int is not an image. The numbers are not gap-free, so an ID must not
     * be derived from another by offset.
     */
    public static final class mipmap {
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
        private mipmap() {
        }
    }

    /**
     * String resource IDs. Read the text with getString or Resources.getText; concatenating the int
     * into a String gives the number, not the text. activity_not_found is 2131820572, which is
     * 0x7F11001C, and all of these share the 0x7F11 prefix.
     */
    public static final class string {
        public static final int activity_not_found = 2131820572;
        public static final int all = 2131820576;
        public static final int already_latest = 2131820577;
        /**
         * c400 through c408 are consecutive, from 2131820590 to 2131820598. With the current values,
         * c400 + k reaches c40k for k from 0 to 8. Only the named fields keep working if the numbering
         * changes.
         */
        public static final int c400 = 2131820590;
        public static final int c401 = 2131820591;
        public static final int c402 = 2131820592;
        public static final int c403 = 2131820593;
        public static final int c404 = 2131820594;
        public static final int c405 = 2131820595;
        public static final int c406 = 2131820596;
        public static final int c407 = 2131820597;
        public static final int c408 = 2131820598;
        public static final int cancel = 2131820599;
        public static final int confirm = 2131820605;
        public static final int dev_abnormal = 2131820606;
        public static final int dev_expired = 2131820607;
        public static final int dev_forbin = 2131820608;
        public static final int dev_regional_lockout = 2131820609;
        public static final int dev_unactivate = 2131820610;
        public static final int download_to_install = 2131820612;
        public static final int epg_description = 2131820617;
        public static final int epg_duration = 2131820618;
        public static final int epg_programa = 2131820619;
        public static final int episodes = 2131820620;
        public static final int exitApp = 2131820625;
        public static final int favorite = 2131820629;
        public static final int feedback = 2131820630;
        public static final int hardware_decode = 2131820631;
        public static final int install_failed = 2131820636;
        public static final int local_save_path = 2131820640;
        public static final int md5_error = 2131820674;
        public static final int new_version = 2131820741;
        public static final int next = 2131820742;
        public static final int no_more_episodes = 2131820744;
        public static final int no_more_programs = 2131820745;
        public static final int no_subtitle_found = 2131820746;
        public static final int nofinddata = 2131820747;
        public static final int old_version = 2131820750;
        public static final int outPlay = 2131820752;
        public static final int play_next = 2131820759;
        public static final int play_pause = 2131820760;
        public static final int playing_ui = 2131820761;
        public static final int previous = 2131820762;
        public static final int programs = 2131820763;
        public static final int rationale_ask_again = 2131820765;
        public static final int rationale_storage = 2131820766;
        public static final int resources = 2131820767;
        public static final int resources_list = 2131820768;
        public static final int resources_set = 2131820769;
        public static final int rewatch = 2131820772;
        public static final int set_decode = 2131820779;
        public static final int set_double_speed = 2131820780;
        public static final int set_epg_style = 2131820781;
        public static final int set_feedback = 2131820782;
        public static final int set_normal = 2131820783;
        public static final int set_proportion = 2131820784;
        public static final int set_source = 2131820785;
        public static final int set_speed = 2131820786;
        public static final int set_speed2 = 2131820787;
        public static final int set_statusbar = 2131820788;
        public static final int set_subtitle = 2131820789;
        public static final int set_subtitle_calibration = 2131820790;
        public static final int set_subtitle_settings = 2131820791;
        public static final int settings = 2131820792;
        public static final int settings_tip = 2131820793;
        public static final int software_decode = 2131820797;
        public static final int stream_starting_soon = 2131820799;
        public static final int submit = 2131820800;
        public static final int sure = 2131820801;
        public static final int thank_feedback = 2131820805;
        public static final int title_settings_dialog = 2131820810;
        public static final int unknown = 2131820812;
        public static final int upgrade = 2131820814;
        public static final int upgrade_fail = 2131820815;
        public static final int use_system = 2131820817;
        public static final int version = 2131820818;

        /**
         * Private constructor: the class only holds static constants.
         */
        private string() {
        }
    }

    /**
     * Style and theme IDs, for Activity.setTheme, a Dialog(Context, int) constructor, or a view's
     * default style argument. A theme set with setTheme only affects views inflated afterwards, so
     * call it before setContentView. The parts of names such as text_15_ffffff set nothing; the
     * attributes come from the style resource.
     */
    public static final class style {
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
        private style() {
        }
    }

    /** Arrays have no fixed ids: these name the app's generated ones. */
    public static final class array {
        public static final int epgStyle = com.apk.storex.R.array.epgStyle;
        public static final int set_decode = com.apk.storex.R.array.set_decode;
        public static final int subtitle = com.apk.storex.R.array.subtitle;
        public static final int subtitleCalibration = com.apk.storex.R.array.subtitleCalibration;
        public static final int videoProportion = com.apk.storex.R.array.videoProportion;

        private array() {
        }
    }

    /** Styleables have no fixed ids: these name the app's generated ones. */
    public static final class styleable {
        public static final int[] TvRecyclerView = com.apk.storex.R.styleable.TvRecyclerView;
        public static final int TvRecyclerView_tv_layoutManager = com.apk.storex.R.styleable.TvRecyclerView_tv_layoutManager;
        public static final int TvRecyclerView_tv_loadMoreBeforehandCount = com.apk.storex.R.styleable.TvRecyclerView_tv_loadMoreBeforehandCount;
        public static final int TvRecyclerView_tv_selectedItemCentered = com.apk.storex.R.styleable.TvRecyclerView_tv_selectedItemCentered;
        public static final int TvRecyclerView_tv_selectedItemOffsetEnd = com.apk.storex.R.styleable.TvRecyclerView_tv_selectedItemOffsetEnd;
        public static final int TvRecyclerView_tv_selectedItemOffsetStart = com.apk.storex.R.styleable.TvRecyclerView_tv_selectedItemOffsetStart;
        public static final int[] myview = com.apk.storex.R.styleable.myview;
        public static final int myview_tvLeftIcon = com.apk.storex.R.styleable.myview_tvLeftIcon;
        public static final int myview_tvName = com.apk.storex.R.styleable.myview_tvName;
        public static final int myview_tvTitle = com.apk.storex.R.styleable.myview_tvTitle;

        private styleable() {
        }
    }
}
