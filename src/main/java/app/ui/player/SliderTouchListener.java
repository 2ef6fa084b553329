/*
 * Sets the fragment's isSeeking flag while a finger is on the slider and clears it when the touch
 * ends. PlayerKeyListener sets the same flag for key seeking.
 */
package app.ui.player;

import com.common.fragment.PlayBottomStatusFrag;
import com.google.android.material.slider.Slider;

public final class SliderTouchListener implements Slider.OnSliderTouchListener {
    public final PlayBottomStatusFrag fragment;

    public SliderTouchListener(PlayBottomStatusFrag frag) {
        fragment = frag;
    }

    @Override
    public final void onStartTrackingTouch(Slider slider) {
        fragment.isSeeking = true;
    }

    @Override
    public final void onStopTrackingTouch(Slider slider) {
        // The flag is cleared only if it is still set; getClass has no further effect.
        if (fragment.isSeeking) {
            fragment.isSeeking = false;
            fragment.getClass();
        }
    }
}
