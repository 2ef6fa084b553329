/*
 * Drives the player's bottom control bar: a progress slider with time labels, previous/next,
 * play/pause, menu and settings buttons. createViewBinding inflates and checks the layout, then
 * lazyLoad reads the fragment arguments, wires the listeners and D-pad focus routes, fills the
 * slider and starts two main-thread handler messages. Message 65281 re-posts itself every second
 * to redraw progress from videoPosition, and message 65283 hides the whole fragment after 15
 * seconds. Each key press re-arms the hide timer. Back cancels it. onDestroyView removes both
 * messages so the static callbacks do not reach the binding after the view is gone.
 */
package com.common.fragment;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBindings;

import com.common.R;
import com.common.ui.page.BaseFragment;
import com.common.utils.AndroidUtil;
import com.common.view.AppTextView;
import com.google.android.material.slider.Slider;
import com.orhanobut.logger.Logger;

import app.upgrade.PlayStatusHandler;

import formatter.SliderLabelFormatter;

import binding.PlayBottomStatusBinding;

import app.ui.player.PlayerClickListener;
import app.ui.player.PlayerFocusListener;
import app.ui.player.PlayerKeyListener;
import app.ui.player.SliderChangeListener;
import app.ui.player.SliderTouchListener;

/**
 * Bottom control bar of the player: playback progress slider,
 * previous/next episode, play/pause, menu and settings.
 */
public class PlayBottomStatusFrag extends BaseFragment<PlayBottomStatusBinding> {

    public final String logTag = "PlayBottomStatusFrag";

    /**
     * Lower bound of the slider range; the upper bound is videoDuration.
     */
    public static final int ZERO_VALUE = 0;

    /**
     * hasEpisode false hides the previous, next and menu buttons in lazyLoad.
     */
    public boolean hasEpisode, isActive;

    /**
     * listIndex is kept within 0..listSize-1 by stepIndex; positions and durations are in
     * milliseconds.
     */
    public int listIndex, listSize, videoPosition = 0, contentType;
    /**
     * Fallback of 86,400,000 ms used when the arguments give no positive duration, so the slider
     * range is never empty.
     */
    public int videoDuration = 24 * 60 * 60 * 1000;//一天的毫秒数
    /**
     * 30,000 ms, i.e. 30 seconds per step.
     */
    public final int longPressSeekStepMs = 30 * 1000;
    public final int seekStepMs = 30 * 1000;
    /**
     * While true, refreshPlayState skips redrawing the progress but keeps its once-per-second loop
     * alive.
     */
    public boolean isSeeking = false;
    /**
     * Index 1 gives 1 * 0.25 + 0.75 = 1.0, normal speed, for which lazyLoad leaves the speed label
     * blank; an index of 3 would show "1.5x".
     */
    public final int playbackSpeedIndex = 1;//速度 = index * 0.25 + 0.75
    /**
     * Bound to the main looper, so every callback runs on the UI thread and may touch views.
     */
    public final PlayStatusHandler handler = new PlayStatusHandler(this, Looper.getMainLooper(), 2);

    /**
     * Only moves listIndex, within 0..listSize-1; when the step would leave that range it shows a
     * toast and leaves the index as it was. Example: listSize 5, listIndex 4, next gives a toast
     * and the index stays 4. Exceptions are printed and not rethrown.
     */
    public final void stepIndex(boolean isNext) {
        try {
            // An empty list (listSize 0 or negative) has no previous or next entry at all.
            if (1 > listSize) {
                showNoMoreToast();
                return;
            }

            if (isNext) {
                if (listIndex + 1 < listSize) {
                    listIndex++;
                } else {
                    showNoMoreToast();
                }
            } else {
                if (listIndex - 1 >= 0) {
                    listIndex--;
                } else {
                    showNoMoreToast();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs getActivity() as the toast context, so it is meant for while the fragment is attached.
     */
    public final void showNoMoreToast() {
        // content type 3 lists programs instead of episodes
        if (3 == contentType) {
            Toast.makeText(getActivity(), R.string.no_more_programs, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), R.string.no_more_episodes, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final PlayBottomStatusBinding createViewBinding() {
        // Inflated without a parent, so the root keeps its own layout params and is later cast to
        // ConstraintLayout.
        View view = getLayoutInflater().inflate(R.layout.fragment_playbottomstatus, null, false);
        int id;
        // Every child lookup must succeed. On the first null, the break exits with id still
        // holding that view's id, so the exception names exactly the missing view.
        missingId:
        {
            id = R.id.imgMenu;
            AppCompatImageView imgMenu = ViewBindings.findChildViewById(view, id);
            if (imgMenu == null) {
                break missingId;
            }
            id = R.id.imgNext;
            AppCompatImageView imgNext = ViewBindings.findChildViewById(view, id);
            if (imgNext == null) {
                break missingId;
            }
            id = R.id.imgPlay;
            AppCompatImageView imgPlay = ViewBindings.findChildViewById(view, id);
            if (imgPlay == null) {
                break missingId;
            }
            id = R.id.imgPre;
            AppCompatImageView imgPre = ViewBindings.findChildViewById(view, id);
            if (imgPre == null) {
                break missingId;
            }
            id = R.id.imgSet;
            AppCompatImageView imgSet = ViewBindings.findChildViewById(view, id);
            if (imgSet == null) {
                break missingId;
            }
            id = R.id.myslider;
            Slider myslider = ViewBindings.findChildViewById(view, id);
            if (myslider == null) {
                break missingId;
            }
            id = R.id.play_bottom_bg;
            ConstraintLayout playBottomBg = ViewBindings.findChildViewById(view, id);
            if (playBottomBg == null) {
                break missingId;
            }
            id = R.id.tvEndTime;
            AppTextView tvEndTime = ViewBindings.findChildViewById(view, id);
            if (tvEndTime == null) {
                break missingId;
            }
            id = R.id.tvMenu;
            AppCompatTextView tvMenu = ViewBindings.findChildViewById(view, id);
            if (tvMenu == null) {
                break missingId;
            }
            id = R.id.tv_name;
            AppTextView tvName = ViewBindings.findChildViewById(view, id);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.tvNext;
            AppCompatTextView tvNext = ViewBindings.findChildViewById(view, id);
            if (tvNext == null) {
                break missingId;
            }
            id = R.id.tvPlayPause;
            AppCompatTextView tvPlayPause = ViewBindings.findChildViewById(view, id);
            if (tvPlayPause == null) {
                break missingId;
            }
            id = R.id.tvPlaybackSpeed;
            AppTextView tvPlaybackSpeed = ViewBindings.findChildViewById(view, id);
            if (tvPlaybackSpeed == null) {
                break missingId;
            }
            id = R.id.tvPre;
            AppCompatTextView tvPre = ViewBindings.findChildViewById(view, id);
            if (tvPre == null) {
                break missingId;
            }
            id = R.id.tvSet;
            AppCompatTextView tvSet = ViewBindings.findChildViewById(view, id);
            if (tvSet == null) {
                break missingId;
            }
            id = R.id.tvStartTime;
            AppTextView tvStartTime = ViewBindings.findChildViewById(view, id);
            if (tvStartTime == null) {
                break missingId;
            }
            return new PlayBottomStatusBinding((ConstraintLayout) view, imgMenu, imgNext, imgPlay, imgPre, imgSet,
                    myslider, tvEndTime, tvMenu, tvName, tvNext, tvPlayPause, tvPlaybackSpeed, tvPre, tvSet,
                    tvStartTime);
        }
        // Only reached through a break; a complete layout returns inside the block.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public final void lazyLoad() {
        Logger.t(logTag).d("lazyLoad");
        // getArguments() must be non-null here; absent keys read as false or 0, which the clamps
        // below then handle.
        hasEpisode = getArguments().getBoolean("has_episode");
        listIndex = getArguments().getInt("list_index");
        listSize = getArguments().getInt("list_size");
        videoPosition = getArguments().getInt("video_pos");
        videoDuration = getArguments().getInt("video_dur");
        // The content type is stored under the key "apk_name"; 3 switches the menu label and
        // toasts to programs.
        contentType = getArguments().getInt("apk_name");
        // Negative positions become 0, and a zero or negative duration becomes the one-day
        // fallback, so position 0 with duration 0 shows 00 of one day instead of an empty range.
        if (0 > videoPosition) videoPosition = 0;
        if (0 >= videoDuration) videoDuration = 24 * 60 * 60 * 1000;

        if (!hasEpisode) {
            if (null != binding) {
                if (null != binding.imgPre) {
                    binding.imgPre.setVisibility(View.GONE);
                    binding.imgNext.setVisibility(View.GONE);
                    binding.imgMenu.setVisibility(View.GONE);
                }
            }
        }

        if(playbackSpeedIndex != 1){
            float newSpeed = (float) ((playbackSpeedIndex * 0.25) + 0.75);
            if (null != binding) {
                if (null != binding.tvPlaybackSpeed) {
                    binding.tvPlaybackSpeed.setText(newSpeed + "x");
                }
            }
        }else{
            if (null != binding) {
                if (null != binding.tvPlaybackSpeed) {
                    binding.tvPlaybackSpeed.setText("");
                }
            }
        }

        // The int passed to each listener tells it which button it serves: 1 play, 2 previous, 3
        // next, 4 menu, 0 settings.
        binding.imgPlay.setOnFocusChangeListener(new PlayerFocusListener(PlayBottomStatusFrag.this, 1));
        binding.imgPlay.setOnClickListener(new PlayerClickListener(PlayBottomStatusFrag.this, 1));
        binding.imgPre.setOnFocusChangeListener(new PlayerFocusListener(PlayBottomStatusFrag.this, 2));
        binding.imgPre.setOnClickListener(new PlayerClickListener(PlayBottomStatusFrag.this, 2));
        binding.imgNext.setOnFocusChangeListener(new PlayerFocusListener(PlayBottomStatusFrag.this, 3));
        binding.imgNext.setOnClickListener(new PlayerClickListener(PlayBottomStatusFrag.this, 3));

        if (3 == contentType) {
            if (null != binding) {
                if (null != binding.tvMenu) {
                    binding.tvMenu.setText(R.string.programs);
                }
            }
        }

        binding.imgMenu.setOnFocusChangeListener(new PlayerFocusListener(PlayBottomStatusFrag.this, 4));
        binding.imgMenu.setOnClickListener(new PlayerClickListener(PlayBottomStatusFrag.this, 4));
        binding.imgSet.setOnFocusChangeListener(new PlayerFocusListener(PlayBottomStatusFrag.this, 0));
        binding.imgSet.setOnClickListener(new PlayerClickListener(PlayBottomStatusFrag.this, 0));

        // The formatter turns the slider's millisecond value into the label shown while dragging.
        binding.myslider.setLabelFormatter(new SliderLabelFormatter());//进度条标签格式
        binding.myslider.addOnChangeListener(new SliderChangeListener(PlayBottomStatusFrag.this));
        binding.myslider.addOnSliderTouchListener(new SliderTouchListener(PlayBottomStatusFrag.this));
        binding.myslider.setOnKeyListener(new PlayerKeyListener(PlayBottomStatusFrag.this));


        if (null != binding) {
            // These focus routes keep D-pad focus inside the bar. Every button goes up to the
            // slider. The slider goes left to play, right to settings and down to play. The outer
            // edges (play left, settings right, slider up) lead nowhere.
            binding.imgPlay.setNextFocusLeftId(View.NO_ID);
            binding.imgPlay.setNextFocusUpId(R.id.myslider);
            binding.imgPre.setNextFocusUpId(R.id.myslider);
            binding.imgNext.setNextFocusUpId(R.id.myslider);
            binding.imgMenu.setNextFocusUpId(R.id.myslider);
            binding.imgSet.setNextFocusUpId(R.id.myslider);
            binding.imgSet.setNextFocusRightId(View.NO_ID);
            binding.myslider.setNextFocusUpId(View.NO_ID);
            binding.myslider.setNextFocusLeftId(R.id.imgPlay);
            binding.myslider.setNextFocusRightId(R.id.imgSet);
            binding.myslider.setNextFocusDownId(R.id.imgPlay);
            binding.tvName.setText("");
            binding.myslider.setValueFrom(ZERO_VALUE);
            // The range is set before the value so the value is checked against the real duration.
            binding.myslider.setValueTo(videoDuration);//总时长
            // A position beyond the duration would fall outside the range just set, so the slider
            // then keeps its previous value while the labels still show the raw position.
            if (videoPosition <= videoDuration) {
                binding.myslider.setValue(videoPosition);//设置进度条值-播放时间
            }
            if (null != binding) {
                if (null != binding.tvStartTime) {
                    binding.tvStartTime.setText(AndroidUtil.formatTime(videoPosition));//视频播放当前时间
                    binding.tvEndTime.setText(" / " + AndroidUtil.formatTime(videoDuration));//总时长
                }
            }
            // The slider starts focused, so the first D-pad presses go to its key listener.
            binding.myslider.requestFocus();
        }

        Logger.t(logTag).d(" " + hasEpisode + " " + listIndex + "/" + listSize + " " + videoPosition + " "
                + videoDuration);

        // 65281 and 65283 are the handler's UI status messages
        if(null != handler){
            // Removing before sending keeps a single one-second refresh chain even if lazyLoad
            // runs again; otherwise each call would start another chain.
            handler.removeMessages(65281);
            handler.sendEmptyMessage(65281);
        }

        if (null != handler) {
            handler.removeMessages(65283);
            // Auto-hide timer: if no key arrives within 15,000 ms, refreshStatusView hides the
            // bar.
            handler.sendEmptyMessageDelayed(65283, 15000L);
        }

    }

    @Override
    public final void onDestroyView() {
        // Must run before super: the callbacks dereference frag.binding, which is null once the
        // view is destroyed.
        if (null != handler) {
            handler.removeMessages(65281);
        }

        if (null != handler) {
            handler.removeMessages(65283);
        }

        super.onDestroyView();
    }


    @Override
    public final void onHiddenChanged(boolean hidden) {
        Logger.t(logTag).d("--onHiddenChanged()--" + hidden + " " + this);
        super.onHiddenChanged(hidden);
    }

    @Override
    public final boolean onKeyDown(int keyCode, final KeyEvent event) {
        // Every key first pushes the 15-second hide timer back, so the bar stays while the user is
        // active.
        boolean result = false;
        if (null != handler) {
            handler.removeMessages(65283);
            handler.sendEmptyMessageDelayed(65283, 15000L);
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_BUTTON_B: {
                if (null != handler) {
                    // Back cancels the timer and returns false so the key is left to the caller to
                    // handle.
                    handler.removeMessages(65283);
                }
                result = false;
                break;
            }
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS: {
                // Media previous/next are consumed; stepIndex only updates listIndex or shows the
                // "no more" toast.
                stepIndex(false);
                result = true;
                break;
            }
            case KeyEvent.KEYCODE_MEDIA_NEXT: {
                stepIndex(true);
                result = true;
                break;
            }
            default:
                break;
        }
        return result;
    }

    /**
     * Whether the progress slider is laid out right-to-left.
     */
    public final boolean isRtl() {
        return ViewCompat.getLayoutDirection(binding.myslider) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    @Override
    public final boolean onKeyUp(int keyCode, final KeyEvent event) {
        // Key-up is never consumed; the D-pad up/down case returns the same false as the default.
        boolean result = false;

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                result = false;
                break;
            }
            default:
                break;
        }
        return result;
    }

    // The handler and the player listeners reach the binding through this (null once the view
    // is destroyed).
    public static PlayBottomStatusBinding getBinding(PlayBottomStatusFrag frag) { return frag.binding; }

    /**
     * Message 65281 (sent when the bar loads): while playing, the bar follows videoPosition every
     * second. A seek stops it (PlayerKeyListener removes the message), so it does not undo the seek.
     */
    public static void refreshPlayState(PlayBottomStatusFrag frag) {
        if (!frag.isSeeking) {
            refreshProgress(frag);
        }
        // Re-posted even while seeking, so the redraw resumes on its own once isSeeking turns
        // false.
        frag.handler.sendEmptyMessageDelayed(65281, 1000L);
    }

    /**
     * Message 65282: shows videoPosition and videoDuration on the slider and the time labels.
     */
    public static void refreshProgress(PlayBottomStatusFrag frag) {
        // Range first, then value: if the duration grows from 60,000 to 120,000 ms while the
        // position is 90,000, setting the value first would exceed the old maximum.
        frag.binding.myslider.setValueTo(frag.videoDuration);
        // Same guard as in lazyLoad: a position past the duration leaves the slider alone but
        // still updates the labels.
        if (frag.videoPosition <= frag.videoDuration) {
            frag.binding.myslider.setValue(frag.videoPosition);
        }
        frag.binding.tvStartTime.setText(AndroidUtil.formatTime(frag.videoPosition));
        frag.binding.tvEndTime.setText(" / " + AndroidUtil.formatTime(frag.videoDuration));
    }

    /**
     * Message 65283, 15 seconds after the last key: hides the bar.
     */
    public static void refreshStatusView(PlayBottomStatusFrag frag) {
        // commitAllowingStateLoss lets the hide go through even when the timer fires after the
        // activity has saved its state, where a plain commit would throw. Hiding calls
        // onHiddenChanged(true).
        frag.getParentFragmentManager().beginTransaction().hide(frag).commitAllowingStateLoss();
    }

}
