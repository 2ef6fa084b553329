/*
 * Tests the disclaimer gate under Robolectric with the SeededApp application. MainActivity first
 * sends the user to DisclaimerActivity. The test swaps in a Timer that only records how it was
 * scheduled, then runs the countdown task by hand. Pressing OK saves the acceptance and starts
 * MainActivity, and a later disclaimer finishes at once. Intents are taken in order from the
 * application's started-activity queue.
 */
package com.privavel.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.privavel.SeededApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Timer;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
@Config(application = SeededApp.class)
public class DisclaimerActivityTest {

    /**
     * Another screen first is sent to the disclaimer; the countdown runs 10..1, then OK saves
     * the choice and opens MainActivity; a later launch goes straight on.
     */
    @Test
    public void countdownThenOkOpensMainAndIsRemembered() {
        // Nothing is saved yet, so the first MainActivity finishes itself and starts the
        // disclaimer. getNextStartedActivity also removes that intent from the queue, so later
        // checks see only newer starts.
        Application app = RuntimeEnvironment.getApplication();
        MainActivity early = Robolectric.buildActivity(MainActivity.class).create().get();
        assertTrue(early.isFinishing());
        assertEquals(DisclaimerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        ActivityController<DisclaimerActivity> controller = Robolectric.buildActivity(DisclaimerActivity.class);
        // get() before setup() gives the instance before onCreate, so the timer can be replaced
        // before the activity schedules its task on it.
        DisclaimerActivity disclaimer = controller.get();
        // Holds the delay and period passed to schedule. The override only stores them and never
        // runs the task, so no timer thread ticks on its own.
        long[] scheduled = new long[2];
        disclaimer.timer = new Timer() { // the ticks are driven here, on the main looper
            @Override
            public void schedule(TimerTask task, long delay, long period) {
                scheduled[0] = delay;
                scheduled[1] = period;
            }
        };
        controller.setup();
        assertArrayEquals(new long[] {1000, 1000}, scheduled); // a tick every second
        // Each run() is one tick. The first tick shows 10, nine more bring it to 1, and the
        // eleventh turns the label into OK.
        disclaimer.task.run();
        assertEquals("10", disclaimer.binding.tv5.getText().toString());
        for (int i = 0; i < 9; i++) {
            disclaimer.task.run();
        }
        assertEquals("1", disclaimer.binding.tv5.getText().toString());
        disclaimer.task.run();
        assertEquals("OK", disclaimer.binding.tv5.getText().toString());

        disclaimer.binding.tv5.performClick();
        // The click stores "1" under the key "disclaimer" in the "disclaimer" preferences, the
        // same value MainActivityTest writes to skip this screen.
        assertEquals("1", app.getSharedPreferences("disclaimer", Context.MODE_PRIVATE).getString("disclaimer", ""));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // With the value saved, setup() alone makes this disclaimer finish and forward to
        // MainActivity.
        DisclaimerActivity again = Robolectric.buildActivity(DisclaimerActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
