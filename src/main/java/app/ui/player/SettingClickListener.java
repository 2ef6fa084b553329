/*
 * Click handler for the settings fragment. The kind chosen at construction makes no difference:
 * each kind only calls getClass on the fragment.
 */
package app.ui.player;

import android.view.View;

import com.common.fragment.DlgSettingFrag;

public final class SettingClickListener implements View.OnClickListener {
    public final int clickKind;
    public final DlgSettingFrag fragment;

    public SettingClickListener(DlgSettingFrag frag, int kind) {
        this.clickKind = kind;
        fragment = frag;
    }

    @Override
    public final void onClick(View view) {
        switch (clickKind) {
            case 0: {
                fragment.getClass();
                break;
            }
            default: {
                fragment.getClass();
                break;
            }
        }
    }
}
