package app.ui.player;

import com.common.bean.BeanChangeSet;
import com.common.callback.ItfCallT;
import com.common.fragment.DlgSettingFrag;
import com.common.widget.SubSetView;
import com.orhanobut.logger.Logger;

public final class SettingChangeCallback {
    public final String key;
    public final boolean notifyName;
    public final SubSetView view;
    public final DlgSettingFrag fragment;
    public final ItfCallT<BeanChangeSet> next;

    public SettingChangeCallback(DlgSettingFrag fragment,
                                 boolean notifyName, SubSetView view, String key) {
        this.fragment = fragment;
        this.notifyName = notifyName;
        this.view = view;
        this.next = fragment.changeCallBack;
        this.key = key;
    }

    /**
     * The name label is updated only when notifyName is set. Before forwarding to the fragment's
     * changeCallBack, this callback's key is written into the change set, so the host sees this
     * key rather than the one it came with.
     */
    public final void notifyChange(BeanChangeSet changeSet) {
        fragment.getClass();
        if (notifyName) {
            String option = changeSet.getName();
            view.setTvName(option);
        }
        if (next != null) {
            changeSet.setKey(key);
            Logger.t(fragment.tag).d("callBack." + changeSet.toString());
            next.callBack(changeSet);
        }
    }
}
