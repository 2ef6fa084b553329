/*
 * Shows a disclaimer screen with an eleven-second countdown, then hands over to MainActivity once
 * it is accepted. onCreate reads a shared-preferences flag: if it is already "1" the screen
 * finishes at once. Otherwise a Timer task ticks every second on the UI thread, counting down in
 * tv5 until tv5 becomes an OK button. Clicking OK, or pressing a confirm key after the countdown,
 * runs finishDisclaimer, which stops the timer, stores the flag and starts MainActivity.
 */
package com.privavel.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.apk.storex.R;
import com.common.ui.page.BaseApp;
import com.orhanobut.logger.Logger;

import java.util.Timer;
import java.util.TimerTask;

import databinding.ActivityDisclaimerBinding;

public class DisclaimerActivity extends AppCompatActivity {
    ActivityDisclaimerBinding binding;
    /**
     * Runs the countdown task on its own background thread; it is set to null once cancelled, so
     * the null checks below tell whether it is still live.
     */
    Timer timer = new Timer();
    /**
     * Decremented before display, so the first tick after one second shows 10, and the eleventh
     * tick, about eleven seconds in, reaches 0 and shows OK.
     */
    private int secondsLeft = 11;
    /**
     * Stored under the "disclaimer" key to mark the disclaimer as accepted; any other stored
     * value, or none, shows the countdown.
     */
    private final String D_STATE1 = "1";
    public static final int DEFAULT_VALUE = 0;
    /**
     * Written only on the UI thread by the timer task, and read by onKeyDown to gate the confirm
     * keys.
     */
    private boolean countdownDone = false;
    @Override
    public final void onBackPressed() {
        // Back does not skip the disclaimer; it leaves the whole app through BaseApp.
        BaseApp.getApp().exitApp();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {

        // Confirm keys only work once the countdown has finished
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            if (countdownDone) {
                // Clearing the timer here turns a repeated key press into a no-op, since later
                // presses find it null; finishDisclaimer then also sees null and skips its own
                // cancel.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                    finishDisclaimer();
                }
            }
        }
        // The key event still goes to the default handling whether or not it finished the screen
        // here.
        return super.onKeyDown(keyCode, event);
    }

    public final void finishDisclaimer() {
        // Cancelling first stops further ticks from updating tv5 after the screen has been left.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // commit writes synchronously, so the flag is stored before MainActivity starts; a failure
        // is swallowed so the user still moves on, and the countdown is then shown again on the
        // next launch.
        try {
            SharedPreferences sp = getSharedPreferences("disclaimer", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("disclaimer", D_STATE1);
            editor.commit();
        } catch (Exception e) {
        }
        Intent intent = new Intent(DisclaimerActivity.this, MainActivity.class);
        // The new task is kept out of the recent-apps list, and finish() removes the disclaimer so
        // Back cannot return to it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivity(intent);
        finish();
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View view = getLayoutInflater().inflate(R.layout.activity_disclaimer, null, false);
        // i always holds the ID being checked, so the exception below names the first missing
        // view; tv1 to tv4 only need to exist, and only tv5 is kept in the binding.
        int i = R.id.tv1;
        if (ViewBindings.findChildViewById(view, R.id.tv1) != null) {
            i = R.id.tv2;
            if (ViewBindings.findChildViewById(view, R.id.tv2) != null) {
                i = R.id.tv3;
                if (ViewBindings.findChildViewById(view, R.id.tv3) != null) {
                    i = R.id.tv4;
                    if (ViewBindings.findChildViewById(view, R.id.tv4) != null) {
                        i = R.id.tv5;
                        AppCompatTextView tv5 = ViewBindings.findChildViewById(view, R.id.tv5);
                        if (tv5 != null) {
                            this.binding = new ActivityDisclaimerBinding((LinearLayout) view, tv5);
                            setContentView(view);
                            Logger.d("DisclaimerActivity");
                            binding.tv5.setBackgroundColor(Color.parseColor("#801e3d62"));
                            // Stays empty if reading preferences fails, which falls through to
                            // showing the countdown.
                            String disclaimer = "";
                            try {
                                SharedPreferences sp = getSharedPreferences("disclaimer", Context.MODE_PRIVATE);
                                disclaimer = sp.getString("disclaimer", "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Skip the disclaimer if it was already accepted
                            if (disclaimer.equals(D_STATE1)) {
                                // Finishing here means the task is never scheduled for a returning
                                // user.
                                finishDisclaimer();
                            } else {
                                // First tick after one second, then one tick per second.
                                timer.schedule(task, 1000, 1000);
                            }
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when one of tv1 to tv5 is absent from the inflated layout.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    // Counts down once per second; at zero the countdown text turns into an OK button
    TimerTask task = new TimerTask() {
        public void run() {
            // The Timer thread cannot touch views, so each tick is posted to the UI thread; this
            // also keeps every read and write of secondsLeft and countdownDone on that one thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    secondsLeft--;
                    // The timer keeps ticking after zero, so this branch runs again every second
                    // until OK (a confirm key or a click) cancels it.
                    if (secondsLeft <= 0){
                        if (binding.tv5!=null){
                            binding.tv5.setText(R.string.ok);
                            binding.tv5.setBackgroundColor(Color.parseColor("#801e3d62"));
                            binding.tv5.setTextColor(Color.parseColor("#ffffff"));
                            binding.tv5.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    finishDisclaimer();
                                }
                            });
                            // Set after the click listener is in place, so from here on both a
                            // click on tv5 and a confirm key finish the screen.
                            countdownDone = true;
                            // Returning skips the numeric update below, so the OK label stays.
                            return;
                        }
                    }
                    // For example, with secondsLeft now 7, tv5 shows "7".
                    binding.tv5.setText(""+secondsLeft);
                }
            });
        }
    };
}
