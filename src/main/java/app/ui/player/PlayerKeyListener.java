/*
 * Handles keys on the player's seek slider. Every key event restarts a delayed message 65283 on
 * the fragment's handler with a 15-second delay. Once a long press has been seen, left/right,
 * minus and plus/equals move the fragment's videoPosition, and the slider and start-time label are
 * updated. The long-press state lives in fragment.isActive until an event without it resets it.
 */
package app.ui.player;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.common.fragment.PlayBottomStatusFrag;
import com.common.utils.AndroidUtil;

public final class PlayerKeyListener implements View.OnKeyListener {
    public final PlayBottomStatusFrag fragment;

    public PlayerKeyListener(PlayBottomStatusFrag frag) {
        fragment = frag;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        Handler handler = fragment.handler;
        if (handler != null) {
            // Removing before sending keeps a single pending 65283 message, so the 15 s delay
            // always counts from the latest key.
            handler.removeMessages(65283);
            handler.sendEmptyMessageDelayed(65283, 15000L);
        }
        // While the slider is disabled no key is consumed, and isActive and isSeeking stay as they
        // are.
        if (!PlayBottomStatusFrag.getBinding(fragment).myslider.isEnabled()) {
            return false;
        }
        // OR-ing keeps isActive true across repeated down events once any of them was a long
        // press; it is cleared only at the end.
        fragment.isActive = fragment.isActive | keyEvent.isLongPress();
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && fragment.isActive) {
            // isActive is true inside this branch, so step is always longPressSeekStepMs.
            Float step = (float) (fragment.isActive ? fragment.longPressSeekStepMs : fragment.seekStepMs);
            Float delta = null;
            // Direction follows layout direction: LEFT moves back and RIGHT forward in
            // left-to-right layouts, and the reverse in RTL. MINUS always moves back, and PLUS or
            // EQUALS forward.
            if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT) {
                if (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (keyCode != KeyEvent.KEYCODE_MINUS) {
                        if (!(keyCode == KeyEvent.KEYCODE_EQUALS || keyCode == KeyEvent.KEYCODE_PLUS)) {
                            delta = null;
                        } else {
                            delta = step;
                        }
                    } else {
                        delta = Float.valueOf(-step);
                    }
                } else if (fragment.isRtl()) {
                    delta = Float.valueOf(-step);
                } else {
                    delta = step;
                }
            } else if (!fragment.isRtl()) {
                delta = Float.valueOf(-step);
            } else {
                delta = step;
            }
            if (delta != null) {
                fragment.isSeeking = true;
                Handler handler2 = fragment.handler;
                if (handler2 != null) {
                    handler2.removeMessages(65281);
                }
                // For example, position 5000 with step 10000 moving back gives -5000, which is
                // clamped to 0; moving forward past videoDuration clamps to videoDuration.
                fragment.videoPosition = (int) (fragment.videoPosition + delta.floatValue());
                if (fragment.videoPosition < 0) {
                    fragment.videoPosition = 0;
                } else if (fragment.videoPosition >= fragment.videoDuration) {
                    fragment.videoPosition = fragment.videoDuration;
                }
                if (fragment.videoPosition <= fragment.videoDuration) {
                    PlayBottomStatusFrag.getBinding(fragment).myslider.setValue(fragment.videoPosition);
                }
                PlayBottomStatusFrag.getBinding(fragment).tvStartTime.setText(AndroidUtil.formatTime(fragment.videoPosition));
                // Returning true consumes the key, so the slider's own key handling does not move
                // it a second time.
                return true;
            }
            return false;
        }
        // Up events, and down events before any long press, end the long-press seek and clear both
        // flags.
        fragment.isActive = false;
        if (fragment.isSeeking) {
            fragment.isSeeking = false;
        }
        return false;
    }
}
