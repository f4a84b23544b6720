package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the dueeeke video player view. Nothing here plays video: the view stays empty.
 * start() only reports a play state to the listeners, on the main looper: STATE_PLAYING when a
 * non-empty URL was set, STATE_ERROR when not.
 */
public class VideoView extends FrameLayout {

    public static final int STATE_ERROR = -1;
    public static final int STATE_PLAYING = 2;

    private final List<OnStateChangeListener> listeners = new ArrayList<OnStateChangeListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String url;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOnStateChangeListener(OnStateChangeListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void setScreenScaleType(int screenScaleType) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPlayerFactory(PlayerFactory playerFactory) {
    }

    public void setLooping(boolean looping) {
    }

    public void start() {
        final int state = TextUtils.isEmpty(url) ? STATE_ERROR : STATE_PLAYING;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (OnStateChangeListener listener : new ArrayList<OnStateChangeListener>(listeners)) {
                    listener.onPlayStateChanged(state);
                }
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    /**
     * Drops any state report that start() has not delivered yet.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * There is never a full-screen player to leave, so the back press is not handled here.
     */
    public boolean onBackPressed() {
        return false;
    }

    public interface OnStateChangeListener {
        void onPlayerStateChanged(int playerState);

        void onPlayStateChanged(int playState);
    }
}
