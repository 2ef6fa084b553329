/*
 * Builds a short translate animation along one axis and starts it on the given view. The offset is
 * 8 dp in pixels, and shake applies the shared 400 ms duration and a two-cycle sine interpolator.
 */
package com.common.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Edge animations of the TV lists: when a D-pad key runs past the end of a list, the focused view
 * shakes a few pixels along the list's axis to show that the end is reached.
 */
public class MyAnimUtils {

    private static final float SHAKE_DP = 8f;
    private static final long SHAKE_DURATION = 400;

    /**
     * Shakes view left and right, for a list that scrolls horizontally.
     */
    public static void endAnimHorizontal(Context context, View view) {
        // At density 2 the offset is 16 px.
        float dx = SHAKE_DP * context.getResources().getDisplayMetrics().density;
        view.startAnimation(shake(new TranslateAnimation(0, dx, 0, 0)));
    }

    /**
     * Shakes view up and down, for a list that scrolls vertically.
     */
    public static void endAnimVertical(Context context, View view) {
        float dy = SHAKE_DP * context.getResources().getDisplayMetrics().density;
        view.startAnimation(shake(new TranslateAnimation(0, 0, 0, dy)));
    }

    private static Animation shake(Animation animation) {
        animation.setDuration(SHAKE_DURATION);
        // CycleInterpolator(2) runs two sine periods, so the view swings to +dx and -dx twice and
        // ends back at 0.
        animation.setInterpolator(new CycleInterpolator(2));
        return animation;
    }
}
