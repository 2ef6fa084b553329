package com.common;

/**
 * Every field is a dimension resource ID, not a size. Read it with Resources.getDimension,
 * getDimensionPixelSize or getDimensionPixelOffset. Used directly as a pixel count, dp10 would
 * mean 2131165333 pixels. The dp or sp in a name does not decide the size; the size is set in the
 * resources.
 */
public final class R$dimen {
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
    private R$dimen() {
    }
}
