/*
 * Test host for the library panels. onCreate adds the panel with commitNow, so the panel field is
 * set and the panel attached when onCreate returns. The panel sees key-downs first, and the
 * activity's own handling runs only when the panel returns false.
 */
package com.common.fragment;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import com.common.R;
import com.common.ui.page.BaseFragment;

/**
 * The host's part for the library panels: adds the panel named by the "panel" extra ("bar" for
 * the bottom bar, else the settings panel) with the intent's extras as its arguments, and
 * forwards keys to it.
 */
public class PanelHostActivity extends FragmentActivity {
    BaseFragment<?> panel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so views inflated from then on get its
        // attributes.
        setTheme(R.style.AppBaseTheme);
        super.onCreate(savedInstanceState);
        panel = "bar".equals(getIntent().getStringExtra("panel")) ? new PlayBottomStatusFrag() : new DlgSettingFrag();
        panel.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return panel.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
