/*
 * Top overlay with a voice button that mutes and restores the volume through a VolumeController.
 * Clicks toggle silence. Unmuting restores savedVolume, which is the volume read at construction
 * or the last nonzero volume reported by a VolumChangeEvent keyed with this class's simple name.
 * Attaching to the window registers the controller and the event subscriber and rebinds the views
 * if needed. Detaching unregisters both and unbinds, so ivVoice is null between a detach and the
 * next attach.
 */
package com.garsalix.videodisplay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garsalix.R;
import com.garsalix.eventbus.displaylivevideo.VolumChangeEvent;
import com.garsalix.videodisplay.b.VolumeController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * description: 视频操作的topView
 */

public class VideoDisplayTopView extends RelativeLayout {

    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    private Context context;
    private Unbinder unbinder;
    /**
     * Pairs volumeManager.register with unregister, so each runs at most once per attach.
     */
    private boolean registered = false;
    private VolumeController volumeManager;
    private int savedVolume;
    /**
     * Mirrors the icon shown; the click handler flips it.
     */
    private boolean silenced = true;
    private View contentView;

    public VideoDisplayTopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public VideoDisplayTopView(Context context) {
        this(context, null);
    }

    public VideoDisplayTopView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    private void initView() {
        contentView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.video_display_top, this, true);
        unbinder = ButterKnife.bind(contentView);
        volumeManager = new VolumeController(context.getApplicationContext());
        savedVolume = volumeManager.getVolume();
        ivVoice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSilence(!silenced);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startVolumeTracking();
    }

    /**
     * 开启音量管理及注册事件
     */
    private void startVolumeTracking() {
        if (unbinder == null) {
            unbinder = ButterKnife.bind(contentView);
        }
        if (!registered) {
            registered = true;
            registerEventBus();
            volumeManager.register();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopVolumeTracking();
    }

    /**
     * 暂停音量管理及反注册事件
     */
    public void stopVolumeTracking() {
        if (registered) {
            volumeManager.unregister();
            registered = false;
        }
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * 更新静音状态到UI
     */
    public void updateSilence(boolean isSilence) {
        setSilence(isSilence);
    }

    /**
     * Sets silenced first, then sets the volume to savedVolume or 0 and swaps the icon. For
     * example, savedVolume 7 with silence false sets volume 7 and shows voice_selector. ivVoice
     * must be bound, so this must not run between a detach and the next attach.
     */
    public void setSilence(boolean silence) {
        silenced = silence;
        if (!silence) {
            if (volumeManager != null) {
                volumeManager.setVolume(savedVolume);
            }
        }
        if (silence) {
            if (volumeManager != null) {
                volumeManager.setVolume(0);
            }
        }
        if (silence) {
            ivVoice.setImageResource(R.drawable.voice_silence_selector);
        } else {
            ivVoice.setImageResource(R.drawable.voice_selector);
        }
    }

    /**
     * 音量变化事件
     */
    @Subscribe
    public void onEvent(VolumChangeEvent event) {
        // Only events whose key equals "VideoDisplayTopView" are handled. Example: currentVolum 5
        // saves 5 and unmutes at volume 5. currentVolum 0 mutes and leaves savedVolume unchanged.
        if (event != null && VideoDisplayTopView.class.getSimpleName().equals(event.getEventKey())) {
            int volumValue = event.currentVolum;
            if (volumValue > 0) {
                savedVolume = volumValue;
                setSilence(false);
            } else {
                setSilence(true);
            }
        }
    }

    public void registerEventBus() {
        // Skips registering when any subscriber for VolumChangeEvent already exists, including
        // another instance of this view.
        if (EventBus.getDefault().hasSubscriberForEvent(VolumChangeEvent.class)) {
            return;
        }
        EventBus.getDefault().register(this);
    }
}
