/*
 * Shows or hides a tip label in the player's bottom bar as its control gains or loses focus. Each
 * call reads the fragment's binding afresh, so it follows the current binding and does nothing
 * when the binding or the chosen tip view is null.
 */
package app.ui.player;

import android.view.View;

import com.common.fragment.PlayBottomStatusFrag;

/**
 * focusKind picks the tip: 0 tvSet, 1 tvPlayPause, 2 tvPre, 3 tvNext, and any other value
 * tvMenu.
 */
public final class PlayerFocusListener implements View.OnFocusChangeListener {
    /**
     * Fixed at construction, so one instance only ever drives one tip view.
     */
    public final int focusKind;
    /**
     * Used only through PlayBottomStatusFrag.getBinding, never for its own fields.
     */
    public final PlayBottomStatusFrag fragment;

    public PlayerFocusListener(PlayBottomStatusFrag frag, int kind) {
        focusKind = kind;
        fragment = frag;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // shown while focused, otherwise INVISIBLE
        int visibility = View.INVISIBLE;
        // INVISIBLE, not GONE, keeps the tip's space, so nearby
        // views stay in place as focus moves.
        switch (focusKind) {
            case 0: {
                // Both the binding and the tip view are null-checked, so focus events while no
                // binding is set are ignored.
                if (PlayBottomStatusFrag.getBinding(fragment) != null) {
                    if (PlayBottomStatusFrag.getBinding(fragment).tvSet != null) {
                        View tipView = PlayBottomStatusFrag.getBinding(fragment).tvSet;
                        // visibility is reset to INVISIBLE on every call, so a focus loss hides
                        // the tip and a gain shows it.
                        if (hasFocus) {
                            visibility = View.VISIBLE;
                        }
                        // setVisibility runs on both gain and loss, so the tip always reflects the
                        // latest focus event for this control.
                        tipView.setVisibility(visibility);
                    }
                }
                break;
            }
            case 1: {
                if (PlayBottomStatusFrag.getBinding(fragment) != null) {
                    if (PlayBottomStatusFrag.getBinding(fragment).tvPlayPause != null) {
                        View tipView = PlayBottomStatusFrag.getBinding(fragment).tvPlayPause;
                        if (hasFocus) {
                            visibility = View.VISIBLE;
                        }
                        tipView.setVisibility(visibility);
                    }
                }
                break;
            }
            case 2: {
                if (PlayBottomStatusFrag.getBinding(fragment) != null) {
                    if (PlayBottomStatusFrag.getBinding(fragment).tvPre != null) {
                        View tipView = PlayBottomStatusFrag.getBinding(fragment).tvPre;
                        if (hasFocus) {
                            visibility = View.VISIBLE;
                        }
                        tipView.setVisibility(visibility);
                    }
                }
                break;
            }
            case 3: {
                if (PlayBottomStatusFrag.getBinding(fragment) != null) {
                    if (PlayBottomStatusFrag.getBinding(fragment).tvNext != null) {
                        View tipView = PlayBottomStatusFrag.getBinding(fragment).tvNext;
                        if (hasFocus) {
                            visibility = View.VISIBLE;
                        }
                        tipView.setVisibility(visibility);
                    }
                }
                break;
            }
            default: {
                if (PlayBottomStatusFrag.getBinding(fragment) != null) {
                    if (PlayBottomStatusFrag.getBinding(fragment).tvMenu != null) {
                        View tipView = PlayBottomStatusFrag.getBinding(fragment).tvMenu;
                        if (hasFocus) {
                            visibility = View.VISIBLE;
                        }
                        tipView.setVisibility(visibility);
                    }
                }
                break;
            }
        }
    }
}
