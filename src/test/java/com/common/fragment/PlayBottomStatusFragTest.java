/*
 * Starts PlayBottomStatusFrag through PanelHostActivity with playback extras, then checks the
 * bar's text and slider and how they react to keys. Keys go through the host's dispatchKeyEvent,
 * which PanelHostActivity forwards to the panel's onKeyDown.
 */
package com.common.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import binding.PlayBottomStatusBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The player's bottom bar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PlayBottomStatusFragTest {

    @Test
    public void argumentsSetTheBarAndKeysMoveIt() {
        // Index 2 in a list of 3 is the last item. The position is 5000 ms of a 60000 ms duration.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PanelHostActivity.class)
                .putExtra("panel", "bar").putExtra("has_episode", true)
                .putExtra("list_index", 2).putExtra("list_size", 3)
                .putExtra("video_pos", 5000).putExtra("video_dur", 60000);
        PanelHostActivity host = Robolectric.buildActivity(PanelHostActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PlayBottomStatusFrag bar = (PlayBottomStatusFrag) host.panel;
        PlayBottomStatusBinding b = bar.binding;
        assertEquals("00:05", b.tvStartTime.getText().toString());
        assertEquals(" / 01:00", b.tvEndTime.getText().toString());
        // The slider's range runs to the duration in milliseconds, so its value is the position as
        // given.
        assertEquals(60000f, b.myslider.getValueTo(), 0f);
        assertEquals(5000f, b.myslider.getValue(), 0f);

        // media-next at the last item: the toast, and the index stays
        host.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT));
        assertEquals(2, bar.listIndex);
        assertEquals("No more episodes", ShadowToast.getTextOfLatestToast());

        // a held right key moves by the 30 s step and stops at the duration
        KeyEvent held = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, 1, 0,
                KeyCharacterMap.VIRTUAL_KEYBOARD, 0, KeyEvent.FLAG_LONG_PRESS);
        host.dispatchKeyEvent(held);
        assertEquals(35000, bar.videoPosition);
        assertEquals("00:35", b.tvStartTime.getText().toString());
        host.dispatchKeyEvent(held);
        assertEquals(60000, bar.videoPosition);
        assertEquals(60000f, b.myslider.getValue(), 0f);
    }
}
