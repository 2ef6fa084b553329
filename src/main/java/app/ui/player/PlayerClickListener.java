/*
 * Click handler for the player's bottom bar, where the kind fixed at construction selects the
 * action. Kind 2 calls stepIndex(false) and kind 3 calls stepIndex(true). Kinds 0, 1 and any other
 * value only call getClass on the fragment and have no other effect.
 */
package app.ui.player;

import android.view.View;

import com.common.fragment.PlayBottomStatusFrag;

public final class PlayerClickListener implements View.OnClickListener {
    public final int clickKind;
    public final PlayBottomStatusFrag fragment;

    public PlayerClickListener(PlayBottomStatusFrag frag, int kind) {
        clickKind = kind;
        fragment = frag;
    }

    @Override
    public final void onClick(View view) {
        switch (clickKind) {
            case 0: {
                fragment.getClass();
                break;
            }
            case 1: {
                fragment.getClass();
                break;
            }
            case 2: {
                fragment.stepIndex(false);
                break;
            }
            case 3: {
                fragment.stepIndex(true);
                break;
            }
            default: {
                fragment.getClass();
                break;
            }
        }
    }
}
