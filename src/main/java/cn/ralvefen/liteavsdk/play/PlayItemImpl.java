/*
 * Base for playing one live stream with TXLivePlayer into a TXCloudVideoWrapper. It keeps play and
 * pause flags that guard pause and resume. It drives the loading indicator from player events.
 * Subclasses configure the player and return themselves so setters chain.
 */
package cn.ralvefen.liteavsdk.play;

import android.os.Bundle;

import cn.ralvefen.liteavsdk.widget.TXCloudVideoWrapper;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayer;

/** One live stream played into one video view. */
public abstract class PlayItemImpl<T extends PlayItemImpl<T>> implements ITXLivePlayListener {
    protected final TXCloudVideoWrapper mVideoView;
    protected final TXLivePlayer mTXLivePlayer;
    /**
     * Last URL passed to startPlay; it is kept even when the start fails.
     */
    protected String mPlayUrl;
    /**
     * True from a successful startPlay until stopPlay or PLAY_EVT_PLAY_END.
     */
    protected boolean mIsPlay;
    /**
     * Only meaningful while mIsPlay is true; the play, stop and end paths reset it.
     */
    protected boolean mIsPausePlay;
    private boolean mShouldShowLoading;

    public PlayItemImpl(TXCloudVideoWrapper videoView) {
        mVideoView = videoView;
        mTXLivePlayer = new TXLivePlayer(videoView.getContext());
        mTXLivePlayer.setPlayListener(this);
        // configPlay runs inside this constructor, before a subclass's own fields are assigned.
        configPlay(mTXLivePlayer, videoView);
    }

    /**
     * Lets the setters return the concrete subclass type for chaining.
     */
    protected abstract T getThis();

    protected abstract void configPlay(TXLivePlayer txLivePlayer, TXCloudVideoWrapper videoWrapper);

    /**
     * Subclasses return true to hide the whole view when playback stops.
     */
    protected boolean hideViewOnStop() {
        return false;
    }

    public T setShouldShowLoading(boolean show) {
        mShouldShowLoading = show;
        return getThis();
    }

    public T setMute(boolean mute) {
        mTXLivePlayer.setMute(mute);
        return getThis();
    }

    public boolean isPlay() {
        return mIsPlay;
    }

    public void startPlay(String url) {
        mPlayUrl = url;
        mIsPlay = true;
        mIsPausePlay = false;
        mVideoView.show();
        mVideoView.showLoading(mShouldShowLoading);
        // A non-zero result means the player refused to start, so the flag and the indicator are
        // rolled back.
        if (mTXLivePlayer.startPlay(url) != 0) {
            mIsPlay = false;
            mVideoView.showLoading(false);
        }
    }

    public void stopPlay(boolean clearLastFrame) {
        mIsPlay = false;
        mIsPausePlay = false;
        mTXLivePlayer.stopPlay(clearLastFrame);
        mVideoView.showLoading(false);
        if (hideViewOnStop()) mVideoView.hide();
    }

    public void pausePlay() {
        // Pausing twice, or pausing while stopped, does nothing.
        if (mIsPlay && !mIsPausePlay) {
            mIsPausePlay = true;
            mVideoView.onPause();
            mTXLivePlayer.pause();
        }
    }

    public void resumePlay() {
        // Resumes only a pause made by pausePlay.
        if (mIsPlay && mIsPausePlay) {
            mIsPausePlay = false;
            mVideoView.onResume();
            mTXLivePlayer.resume();
        }
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        if (event == PLAY_EVT_PLAY_BEGIN) {
            mVideoView.showLoading(false);
        } else if (event == PLAY_EVT_PLAY_LOADING) {
            mVideoView.showLoading(mShouldShowLoading);
        } else if (event == PLAY_EVT_PLAY_END) {
            // The stream ended by itself, so the item reports not playing, the same as after
            // stopPlay.
            mIsPlay = false;
            mIsPausePlay = false;
            mVideoView.showLoading(false);
        }
    }
}
