/*
 * Handler bound to the given Looper. For any kind other than 0 or 1, it drives refreshes of a
 * PlayBottomStatusFrag owner; kinds 0 and 1 only pass messages to the base Handler.
 */
package app.upgrade;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.common.fragment.PlayBottomStatusFrag;

public final class PlayStatusHandler extends Handler {
    public final int kind;
    public final Object owner;

    public PlayStatusHandler(Object owner, Looper looper, int kind) {
        super(looper);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (this.kind != 0 && this.kind != 1) {
            super.handleMessage(msg);
            PlayBottomStatusFrag playBottomStatusFrag = (PlayBottomStatusFrag) this.owner;
            // Messages are ignored while the fragment's binding is null, so the refresh calls
            // never run without a view binding.
            if (PlayBottomStatusFrag.getBinding(playBottomStatusFrag) != null) {
                // Each of the three message codes maps to one static refresh on the fragment; any
                // other what value is dropped.
                switch (msg.what) {
                    case 65281:
                        PlayBottomStatusFrag.refreshPlayState(playBottomStatusFrag);
                        return;
                    case 65282:
                        PlayBottomStatusFrag.refreshProgress(playBottomStatusFrag);
                        return;
                    case 65283:
                        PlayBottomStatusFrag.refreshStatusView(playBottomStatusFrag);
                        return;
                    default:
                        return;
                }
            }
        } else {
            super.handleMessage(msg);
        }
    }
}
