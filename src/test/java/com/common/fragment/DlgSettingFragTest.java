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

import databinding.FragDlgSettingBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J9: the player's settings panel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DlgSettingFragTest {

    private static FragDlgSettingBinding open(int mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PanelHostActivity.class).putExtra("apk_name", mode);
        PanelHostActivity host = Robolectric.buildActivity(PanelHostActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (FragDlgSettingBinding) host.panel.binding;
    }

    private static String rowName(View row) {
        return ((TextView) row.findViewById(R.id.tvName)).getText().toString();
    }

    @Test
    public void liveModeRowsExpandAndChooseAnOption() {
        FragDlgSettingBinding b = open(1);
        assertEquals(View.VISIBLE, b.tvStatusBar.getVisibility());
        assertEquals(View.VISIBLE, b.tvFeedback.getVisibility());
        assertEquals(View.GONE, b.tvSpeed.getVisibility());
        assertEquals("Original", rowName(b.tvProportion));

        b.tvProportion.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, b.ryProportion.getVisibility());

        RecyclerView.ViewHolder third = b.ryProportion.findViewHolderForAdapterPosition(2);
        third.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("16:9", rowName(b.tvProportion));
        assertTrue(b.ryProportion.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.imgBar).isSelected());
        assertFalse(b.ryProportion.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgBar).isSelected());
    }

    @Test
    public void vodModeShowsSpeedWithNormalChecked() {
        FragDlgSettingBinding b = open(2);
        assertEquals(View.VISIBLE, b.tvSpeed.getVisibility());
        assertEquals(View.GONE, b.tvStatusBar.getVisibility());
        assertTrue(rowName(b.tvSpeed).startsWith("1x"));
        assertTrue(((BeanChangeSet) ((ChangeSetAdapter) b.rySpeed.getAdapter()).items.get(1)).isCheck());
    }
}
