package app.ui.player;

import android.view.View;

import com.common.fragment.PlayBottomStatusFrag;

import binding.PlayBottomStatusBinding;

/**
 * focusKind picks the tip: 0 fifth, 1 third, 2 fourth, 3 second, and any other value the first
 * tip.
 */
public final class PlayerFocusListener implements View.OnFocusChangeListener {
    public final int focusKind;
    public final PlayBottomStatusFrag fragment;

    public PlayerFocusListener(PlayBottomStatusFrag frag, int id) {
        focusKind = id;
        fragment = frag;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // shown while focused, otherwise INVISIBLE
        int visibility = 4;
        // 4 is View.INVISIBLE and 0 is View.VISIBLE. INVISIBLE keeps the tip's space, so nearby
        // views stay in place as focus moves.
        switch (focusKind) {
            case 0: {
                // If the binding or the chosen tip view is null, the event is ignored and nothing
                // changes.
                if (PlayBottomStatusFrag.getBindingRefP(fragment) != null) {
                    if (((PlayBottomStatusBinding) PlayBottomStatusFrag.getBindingRefR(fragment)).fifthTip != null) {
                        View tipView = ((PlayBottomStatusBinding) PlayBottomStatusFrag.getBindingRefS(fragment)).fifthTip;
                        // visibility starts at INVISIBLE on every call, so losing focus always
                        // hides the tip again.
                        if (hasFocus) {
                            visibility = 0;
                        }
                        tipView.setVisibility(visibility);
                    }
                }
                break;
            }
            case 1: {
                if (PlayBottomStatusFrag.getBindingRefD(fragment) != null) {
                    if (((PlayBottomStatusBinding) PlayBottomStatusFrag.getBindingRefE(fragment)).thirdTip != null) {
                        View tipView = ((PlayBottomStatusBinding) PlayBottomStatusFrag.getBindingRefF(fragment)).thirdTip;
                        if (hasFocus) {
                            visibility = 0;
                        }
                        tipView.setVisibility(visibility);
                    }
                }
                break;
            }
            case 2: {
                if (PlayBottomStatusFrag.getBindingRefG(fragment) != null) {
                    if (((PlayBottomStatusBinding) PlayBottomStatusFrag.getBindingRefH(fragment)).fourthTip != null) {
                        View tipView = ((PlayBottomStatusBinding) PlayBottomStatusFrag.getBindingRefI(fragment)).fourthTip;
                        if (hasFocus) {
                            visibility = 0;
                        }
                        tipView.setVisibility(visibility);
                    }
                }
                break;
            }
            case 3: {
                if (PlayBottomStatusFrag.getBindingRefJ(fragment) != null) {
                    if (((PlayBottomStatusBinding) PlayBottomStatusFrag.getBindingRefK(fragment)).secondTip != null) {
                        View tipView = ((PlayBottomStatusBinding) PlayBottomStatusFrag.getBindingRefL(fragment)).secondTip;
                        if (hasFocus) {
                            visibility = 0;
                        }
                        tipView.setVisibility(visibility);
                    }
                }
                break;
            }
            default: {
                if (PlayBottomStatusFrag.getBindingRefM(fragment) != null) {
                    if (((PlayBottomStatusBinding) PlayBottomStatusFrag.getBindingRefN(fragment)).firstTip != null) {
                        View tipView = ((PlayBottomStatusBinding) PlayBottomStatusFrag.getBindingRefO(fragment)).firstTip;
                        if (hasFocus) {
                            visibility = 0;
                        }
                        tipView.setVisibility(visibility);
                    }
                }
                break;
            }
        }
    }
}
