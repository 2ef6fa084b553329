/*
 * Opens DlgSettingFrag inside PanelHostActivity and checks its rows through the binding. The
 * "apk_name" extra selects the mode: 1 shows live rows such as the status bar and feedback, and 2
 * shows playback rows such as speed. Clicking a row shows its option list. Clicking an option
 * renames the row, moves the selection and reports a BeanChangeSet to changeCallBack.
 */
package com.common.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.R;
import com.common.adapter.ChangeSetAdapter;
import com.common.bean.BeanChangeSet;
import com.common.callback.ItfCallT;

import databinding.FragDlgSettingBinding;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The player's settings panel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DlgSettingFragTest {

    private static FragDlgSettingBinding open(int mode, ItfCallT<BeanChangeSet> changes) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PanelHostActivity.class).putExtra("apk_name", mode);
        // Only create runs here, so the callback is set on the already-added panel before the rest
        // of the lifecycle runs.
        ActivityController<PanelHostActivity> controller = Robolectric.buildActivity(PanelHostActivity.class, intent).create();
        ((DlgSettingFrag) controller.get().panel).changeCallBack = changes;
        PanelHostActivity host = controller.start().postCreate(null).resume().visible().get();
        // Runs pending main-thread work so the panel is laid out before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return (FragDlgSettingBinding) host.panel.binding;
    }

    private static String rowName(View row) {
        return ((TextView) row.findViewById(R.id.tvName)).getText().toString();
    }

    @Test
    public void liveModeRowsExpandAndChooseAnOption() {
        List<BeanChangeSet> changes = new ArrayList<>();
        // changes::add collects every BeanChangeSet the panel reports.
        FragDlgSettingBinding b = open(1, changes::add);
        assertEquals(View.VISIBLE, b.tvStatusBar.getVisibility());
        assertEquals(View.VISIBLE, b.tvFeedback.getVisibility());
        assertEquals(View.GONE, b.tvSpeed.getVisibility());
        assertEquals("Original", rowName(b.tvProportion));

        b.tvProportion.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, b.ryProportion.getVisibility());

        // Adapter position 2 is the third option, which the next checks expect to be 16:9.
        RecyclerView.ViewHolder third = b.ryProportion.findViewHolderForAdapterPosition(2);
        third.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("16:9", rowName(b.tvProportion));
        // Only the chosen option's imgBar is selected; position 0's is not.
        assertTrue(b.ryProportion.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.imgBar).isSelected());
        assertFalse(b.ryProportion.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgBar).isSelected());
        // The host receives the choice under its setting's key.
        assertEquals(1, changes.size());
        // The check goes through toString, so a change to BeanChangeSet's toString format breaks
        // this line.
        assertTrue(changes.get(0).toString().contains("name=16:9, check=true, index=2, key=KEY_PROPORTION"));
    }

    @Test
    public void vodModeShowsSpeedWithNormalChecked() {
        // No callback, because this test checks only the rows.
        FragDlgSettingBinding b = open(2, null);
        assertEquals(View.VISIBLE, b.tvSpeed.getVisibility());
        assertEquals(View.GONE, b.tvStatusBar.getVisibility());
        assertTrue(rowName(b.tvSpeed).startsWith("1x"));
        // Speed option 1 is the one checked at start, matching the row's 1x.
        assertTrue(((BeanChangeSet) ((ChangeSetAdapter) b.rySpeed.getAdapter()).items.get(1)).isCheck());

        // The subtitle row expands to its list, and choosing an entry names it on the row.
        assertEquals("No subtitles found", rowName(b.tvSubTitle));
        b.tvSubTitle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, b.rySubTitle.getVisibility());
        // There is no idle here: the row is renamed within the click itself.
        b.rySubTitle.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("Default subtitles", rowName(b.tvSubTitle));
    }
}
