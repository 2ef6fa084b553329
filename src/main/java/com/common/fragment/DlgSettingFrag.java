/*
 * Builds a player settings panel whose rows depend on a mode read from the fragment arguments.
 * createViewBinding inflates the layout, checks that every required child view exists, and either
 * returns a FragDlgSettingBinding or throws with the name of the first missing view. lazyLoad then
 * uses that binding: it refills the shared static complaint list, wires each setting row, and
 * hides rows that do not apply to the mode. Each row pairs a SubSetView header with a RecyclerView
 * list, joined by setupSetting or bindAdapter. In bindAdapter the header toggles the list's
 * visibility and a SettingChangeCallback receives selections under the row's cache key.
 */
package com.common.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.common.R;
import com.common.adapter.ChangeSetAdapter;
import com.common.bean.BeanChangeSet;
import com.common.callback.ItfCallT;
import com.common.ui.page.BaseFragment;
import com.common.view.AppTextView;
import com.common.widget.SubSetView;
import com.orhanobut.logger.Logger;

import databinding.FragDlgSettingBinding;

import app.ui.player.Complaint;
import app.ui.player.SettingChangeCallback;
import app.ui.player.SettingClickListener;

import java.util.ArrayList;

/**
 * Mode 1 shows the status bar, EPG style, source and feedback rows, and mode 2 shows the subtitle,
 * calibration and speed rows. Any other value leaves only the internet speed, proportion and
 * decode rows, because sourceCount is 1.
 */
public class DlgSettingFrag extends BaseFragment {
    /**
     * Log tag passed to Logger.t in lazyLoad.
     */
    public final String tag = "DlgSettingFrag";
    /**
     * Read from the "apk_name" argument at the start of lazyLoad, and compared with 1 and 2
     * throughout it.
     */
    public int mode;
    /**
     * Receives each chosen option with its setting's key. The host sets it before the panel's
     * view is created, since bindAdapter hands it to each list's SettingChangeCallback.
     */
    public ItfCallT<BeanChangeSet> changeCallBack;
    /**
     * Static, so all instances share it. lazyLoad clears it first, then fills it with six
     * complaints in mode 1 and leaves it empty otherwise. The feedback list is built from it in
     * this order.
     */
    public final static ArrayList<Complaint> options = new ArrayList<>();
    /**
     * 当前直播源总数
     */
    public final static int sourceCount = 1;
    /**
     * 默认的倍速索引
     */
    public final static int defaultSpeedIndex = 1;
    /**
     * 字幕预设默认索引
     */
    public final static int defaultSubtitleMsIndex = 3;

    /**
     * Builds the option list from an array resource and binds it with checkFirstCallback set to
     * true.
     */
    public final void setupSetting(FragmentActivity activity, SubSetView subSetView, RecyclerView view, int arrayRes, String cacheKey, int defaultIndex) {
        // arrayRes is the array resource passed to getNewChangeSet. The last argument is forwarded
        // unchanged, and callers pass either 0 or defaultSubtitleMsIndex.
        bindAdapter(activity, subSetView, view, cacheKey, new ChangeSetAdapter(BeanChangeSet.getNewChangeSet(arrayRes, cacheKey, subSetView,defaultIndex)), true);
    }

    /**
     * Wires one setting row. The header's callback shows the list when expanded and hides it with
     * GONE when collapsed. Every caller passes checkFirstCallback as true except the feedback row,
     * which passes false.
     */
    public final void bindAdapter(FragmentActivity activity, SubSetView subSetView,RecyclerView view, String cacheKey, ChangeSetAdapter adapter, boolean checkFirstCallback) {
        // 展开或收起选项列表
        subSetView.setItfCallT(isExpand -> view.setVisibility(Boolean.TRUE.equals(isExpand) ? View.VISIBLE : View.GONE));
        // RecyclerView lays out no items without a layout manager, so one is set before the
        // adapter.
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        view.setLayoutManager(manager);
        // The listener is assigned before setAdapter, so the adapter has its listener by the time
        // the list is attached. The callback gets this fragment, the header and the cache key for
        // the row.
        adapter.itemSelectListener = new SettingChangeCallback(this, checkFirstCallback, subSetView, cacheKey);
        view.setAdapter(adapter);
    }

    @Override
    public final ViewBinding createViewBinding() {
        // Inflated with no parent and without attaching, so the returned root is the layout's own
        // root view.
        View rootView = getLayoutInflater().inflate(R.layout.fragment_dlg_setting, null, false);
        // 所有必需的子 View 都要存在，否则报告第一个缺失的 id
        int id;
        // Each lookup stores its id in `id` before testing it, so a break leaves `id` holding the
        // first missing view and control falls to the throw below. Returning from inside the block
        // means every view was found.
        missingId:
        {
            // bgview2, tvSettingsTip and tvTitle are only checked for presence; they are not
            // passed to the binding.
            id = R.id.bgview2;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.ivInternetSpeed;
            AppCompatImageView ivInternetSpeed = ViewBindings.findChildViewById(rootView, id);
            if (ivInternetSpeed == null) {
                break missingId;
            }
            id = R.id.ivStatusBar;
            AppCompatImageView ivStatusBar = ViewBindings.findChildViewById(rootView, id);
            if (ivStatusBar == null) {
                break missingId;
            }
            id = R.id.ryDecode;
            RecyclerView ryDecode = ViewBindings.findChildViewById(rootView, id);
            if (ryDecode == null) {
                break missingId;
            }
            id = R.id.ryEpgStyle;
            RecyclerView ryEpgStyle = ViewBindings.findChildViewById(rootView, id);
            if (ryEpgStyle == null) {
                break missingId;
            }
            id = R.id.ryFeedback;
            RecyclerView ryFeedback = ViewBindings.findChildViewById(rootView, id);
            if (ryFeedback == null) {
                break missingId;
            }
            id = R.id.ryProportion;
            RecyclerView ryProportion = ViewBindings.findChildViewById(rootView, id);
            if (ryProportion == null) {
                break missingId;
            }
            id = R.id.rySource;
            RecyclerView rySource = ViewBindings.findChildViewById(rootView, id);
            if (rySource == null) {
                break missingId;
            }
            id = R.id.rySpeed;
            RecyclerView rySpeed = ViewBindings.findChildViewById(rootView, id);
            if (rySpeed == null) {
                break missingId;
            }
            id = R.id.rySubTitle;
            RecyclerView rySubTitle = ViewBindings.findChildViewById(rootView, id);
            if (rySubTitle == null) {
                break missingId;
            }
            id = R.id.rySubTitleCalibration;
            RecyclerView rySubTitleCalibration = ViewBindings.findChildViewById(rootView, id);
            if (rySubTitleCalibration == null) {
                break missingId;
            }
            // This cast throws ClassCastException, not the missing-view error, if the layout root
            // is not a NestedScrollView.
            NestedScrollView root = (NestedScrollView) rootView;
            id = R.id.tvDecode;
            SubSetView tvDecode = ViewBindings.findChildViewById(rootView, id);
            if (tvDecode == null) {
                break missingId;
            }
            id = R.id.tvEpgStyle;
            SubSetView tvEpgStyle = ViewBindings.findChildViewById(rootView, id);
            if (tvEpgStyle == null) {
                break missingId;
            }
            id = R.id.tvFeedback;
            SubSetView tvFeedback = ViewBindings.findChildViewById(rootView, id);
            if (tvFeedback == null) {
                break missingId;
            }
            id = R.id.tvInternetSpeed;
            AppTextView tvInternetSpeed = ViewBindings.findChildViewById(rootView, id);
            if (tvInternetSpeed == null) {
                break missingId;
            }
            id = R.id.tvProportion;
            SubSetView tvProportion = ViewBindings.findChildViewById(rootView, id);
            if (tvProportion == null) {
                break missingId;
            }
            id = R.id.tvSettingsTip;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.tvSource;
            SubSetView tvSource = ViewBindings.findChildViewById(rootView, id);
            if (tvSource == null) {
                break missingId;
            }
            id = R.id.tvSpeed;
            SubSetView tvSpeed = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeed == null) {
                break missingId;
            }
            id = R.id.tvStatusBar;
            AppTextView tvStatusBar = ViewBindings.findChildViewById(rootView, id);
            if (tvStatusBar == null) {
                break missingId;
            }
            id = R.id.tvSubTitle;
            SubSetView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitle == null) {
                break missingId;
            }
            id = R.id.tvSubTitleCalibration;
            SubSetView tvSubTitleCalibration = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitleCalibration == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            return new FragDlgSettingBinding(root, ivInternetSpeed, ivStatusBar, ryDecode,
                    ryEpgStyle, ryFeedback, ryProportion, rySource, rySpeed,
                    rySubTitle, rySubTitleCalibration, tvDecode, tvEpgStyle, tvFeedback,
                    tvInternetSpeed, tvProportion, tvSource, tvSpeed, tvStatusBar,
                    tvSubTitle, tvSubTitleCalibration);
        }
        // getResourceName turns the numeric id into its "package:type/entry" name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void lazyLoad() {
        Logger.t(tag).d("lazyLoad");
        // getArguments() must return a bundle here, or this line throws. getInt returns 0 when
        // "apk_name" is absent, and 0 takes every non-mode-1, non-mode-2 branch.
        mode = getArguments().getInt("apk_name");
        // The binding field must already hold the object from createViewBinding when lazyLoad
        // runs.
        FragDlgSettingBinding viewBinding = (FragDlgSettingBinding) binding;
        //举报、反馈 1:EPG 2:VOD
        options.clear();
        // Only the first complaint gets true for its third argument.
        if (1 == mode) {
            options.add(new Complaint(400, R.string.c400,true));
            options.add(new Complaint(401, R.string.c401,false));
            options.add(new Complaint(402, R.string.c402,false));
            options.add(new Complaint(403, R.string.c403,false));
            options.add(new Complaint(404, R.string.c404,false));
            options.add(new Complaint(408, R.string.c408,false));

            viewBinding.ivStatusBar.setImageResource(R.mipmap.icon_guan_default);
            // The status bar row uses click index 0 and the internet speed row uses 1;
            // SettingClickListener tells them apart by that index.
            viewBinding.tvStatusBar.setOnClickListener(new SettingClickListener(this, 0));
            viewBinding.tvStatusBar.requestFocus();
        }else {
            // The status bar row is hidden in this branch, so focus starts on the internet speed
            // row.
            viewBinding.tvInternetSpeed.requestFocus();
            viewBinding.tvStatusBar.setVisibility(View.GONE);
            viewBinding.ivStatusBar.setVisibility(View.GONE);
        }
        viewBinding.ivInternetSpeed.setImageResource(R.mipmap.icon_guan_default);
        viewBinding.tvInternetSpeed.setOnClickListener(new SettingClickListener(this, 1));

        //画面尺寸设置
        setupSetting(getActivity(), viewBinding.tvProportion, viewBinding.ryProportion, R.array.videoProportion, "KEY_PROPORTION", 0);
        //解码层设置
        setupSetting(getActivity(), viewBinding.tvDecode, viewBinding.ryDecode, R.array.set_decode, "KEY_DECODE", 0);
        if (1 == mode) {
            setupSetting(getActivity(), viewBinding.tvEpgStyle, viewBinding.ryEpgStyle, R.array.epgStyle, "KEY_EPG_STYLE", 0);
        }else {
            viewBinding.tvEpgStyle.setVisibility(View.GONE);
        }

        //设置直播源(设置设置的选项数量)
        {
            ArrayList<BeanChangeSet> beanChangeSet = new ArrayList<>();
            // With sourceCount equal to 1, this is true only in mode 1. The loop then runs once,
            // adding "<resources text> 1" with index 0 and checked, and the header shows that
            // name.
            if (sourceCount > 1 || 1 == mode) {
                for (int i = 0; i < sourceCount; i++) {
                    boolean check = (i == 0);
                    String name = getActivity().getString(R.string.resources) + " " + (i+1);
                    beanChangeSet.add(new BeanChangeSet(name, check, i));
                    //默认设置第一个直播源
                    if (i == 0) {
                        viewBinding.tvSource.setTvName(name);
                    }
                }
                ChangeSetAdapter setAdapter = new ChangeSetAdapter(beanChangeSet);
                bindAdapter(getActivity(), viewBinding.tvSource, viewBinding.rySource, "KEY_SOURCE", setAdapter, true);
            } else {
                viewBinding.tvSource.setVisibility(View.GONE);
            }
        }


        // Each option's descId is resolved to text, and entry i gets index i, with only index 0
        // checked. In mode 1 that gives six entries. The adapter is still created if the list is
        // empty.
        if (1 == mode) {
            ArrayList<BeanChangeSet> beanChangeSet = new ArrayList<>();
            if (options.size() > 0) {
                for (int i = 0; i < options.size(); i++) {
                    boolean check = (i == 0);
                    beanChangeSet.add(new BeanChangeSet(getActivity().getString(options.get(i).descId), check, i));
                }
            }
            ChangeSetAdapter setAdapter = new ChangeSetAdapter(beanChangeSet);
            bindAdapter(getActivity(), viewBinding.tvFeedback, viewBinding.ryFeedback, "KEY_FEEDBACK", setAdapter, false);
        }else {
            viewBinding.tvFeedback.setVisibility(View.GONE);
        }

        //自定义字幕设置
        if (2 == mode) {
            // Only the first entry of the subtitle array is used, so the array must have at least
            // one item. Because subtitleName stays null, TextUtils.isEmpty is true and that entry
            // is checked.
            ArrayList<BeanChangeSet> beanChangeSet = new ArrayList<>();
            String[] subtitle = getContext().getResources().getStringArray(R.array.subtitle);
            //默认显示第一个
            //其他字幕 默认第一篇
            String subtitleName = null;
            Logger.t(tag).d(subtitleName);
            // 默认取设置里的第一篇
            beanChangeSet.add(new BeanChangeSet(subtitle[0], "", TextUtils.isEmpty(subtitleName), 0));
            //字幕名字默认显示
            viewBinding.tvSubTitle.setTvName(getString(R.string.no_subtitle_found));
            bindAdapter(getActivity(), viewBinding.tvSubTitle, viewBinding.rySubTitle, "KEY_SUBTITLE", new ChangeSetAdapter(beanChangeSet), true);

            //字幕校正设置
            setupSetting(getActivity(), viewBinding.tvSubTitleCalibration, viewBinding.rySubTitleCalibration, R.array.subtitleCalibration, "KEY_SUBTITLE_MS", defaultSubtitleMsIndex);
        }else {
            viewBinding.tvSubTitle.setVisibility(View.GONE);
            viewBinding.tvSubTitleCalibration.setVisibility(View.GONE);
        }


        if (2 == mode) {
            //倍速播放设置
            ArrayList<BeanChangeSet> speeds = new ArrayList<>();
            // Entries are created unchecked with indices 0 to 5, and one is checked afterwards.
            // defaultSpeedIndex 1 picks "1x" followed by the set_normal text, which also becomes
            // the header name. An index above 5 would throw.
            speeds.add(new BeanChangeSet("0.75x", false, 0));
            speeds.add(new BeanChangeSet("1x " + getContext().getResources().getString(R.string.set_normal), false, 1));
            speeds.add(new BeanChangeSet("1.25x", false, 2));
            speeds.add(new BeanChangeSet("1.5x", false, 3));
            speeds.add(new BeanChangeSet("1.75x", false, 4));
            speeds.add(new BeanChangeSet("2x", false, 5));
            //默认选中 1x
            speeds.get(defaultSpeedIndex).setCheck(true);
            //倍速名字默认显示
            viewBinding.tvSpeed.setTvName(speeds.get(defaultSpeedIndex).getName());
            bindAdapter(getActivity(), viewBinding.tvSpeed, viewBinding.rySpeed, "KEY_PLAY_SPEED", new ChangeSetAdapter(speeds), true);
        }else {
            viewBinding.tvSpeed.setVisibility(View.GONE);
        }
    }
}
