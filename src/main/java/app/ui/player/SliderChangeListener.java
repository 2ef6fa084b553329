/*
 * Keeps the player's start-time label in step with the seek slider. For user drags only, it also
 * copies the slider value into the fragment's videoPosition.
 */
package app.ui.player;

import com.common.fragment.PlayBottomStatusFrag;
import com.common.utils.AndroidUtil;
import com.google.android.material.slider.Slider;

public final class SliderChangeListener implements Slider.OnChangeListener {
    public final PlayBottomStatusFrag fragment;

    public SliderChangeListener(PlayBottomStatusFrag frag) {
        fragment = frag;
    }

    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        // Negative values are ignored entirely; others are truncated to int before formatting,
        // e.g. 1234.9 becomes 1234.
        if (value >= 0) {
            if (PlayBottomStatusFrag.getBinding(fragment) != null) {
                if (PlayBottomStatusFrag.getBinding(fragment).tvStartTime != null) {
                    PlayBottomStatusFrag.getBinding(fragment).tvStartTime.setText(AndroidUtil.formatTime((int) value));
                }
            }
            // Programmatic changes, such as setValue from PlayerKeyListener, update the label but
            // leave videoPosition to their caller.
            if (fromUser) {
                fragment.videoPosition = (int) value;
            }
        }
    }
}
