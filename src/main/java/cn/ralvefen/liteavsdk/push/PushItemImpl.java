/*
 * Base for pushing one stream from TXLivePusher, showing the preview in a TXCloudVideoWrapper. A
 * flag set from startPusher's result guards pause and resume, and the loading indicator stays on
 * until the push begins. Subclasses configure the pusher, including audio-only mode.
 */
package cn.ralvefen.liteavsdk.push;

import android.os.Bundle;

import cn.ralvefen.liteavsdk.widget.TXCloudVideoWrapper;

import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePusher;

/** One stream pushed from the camera (or microphone only) to a URL. */
public abstract class PushItemImpl<T extends PushItemImpl<T>> implements ITXLivePushListener {
    protected final TXCloudVideoWrapper mVideoView;
    protected final TXLivePusher mLivePusher;
    private boolean mShouldShowLoading;
    /**
     * True only after startPusher returned 0, and cleared by stopPush.
     */
    private boolean mIsPush;

    public PushItemImpl(TXCloudVideoWrapper videoWrapper, boolean onlyAudio) {
        mVideoView = videoWrapper;
        mLivePusher = new TXLivePusher(videoWrapper.getContext());
        mLivePusher.setPushListener(this);
        // configPush runs inside this constructor, before a subclass's own fields are assigned.
        configPush(mLivePusher, videoWrapper, onlyAudio);
    }

    protected abstract T getThis();

    protected abstract void configPush(TXLivePusher txLivePusher, TXCloudVideoWrapper videoWrapper, boolean onlyAudio);

    public T setShouldShowLoading(boolean show) {
        mShouldShowLoading = show;
        return getThis();
    }

    public void startPush(String url) {
        mVideoView.showLoading(mShouldShowLoading);
        // 0 from startPusher means started; any other value hides the indicator again.
        mIsPush = mLivePusher.startPusher(url) == 0;
        if (!mIsPush) mVideoView.showLoading(false);
    }

    public void stopPush() {
        mIsPush = false;
        mLivePusher.stopPusher();
        mVideoView.showLoading(false);
    }

    public void pausePush() {
        // Pause and resume are ignored unless a push has started; there is no separate paused
        // flag.
        if (mIsPush) {
            mVideoView.onPause();
            mLivePusher.pausePusher();
        }
    }

    public void resumePush() {
        if (mIsPush) {
            mVideoView.onResume();
            mLivePusher.resumePusher();
        }
    }

    /**
     * Stops the push, then the camera preview, then detaches this listener so no later events
     * arrive.
     */
    public void destroyPush() {
        stopPush();
        mLivePusher.stopCameraPreview(true);
        mLivePusher.setPushListener(null);
    }

    @Override
    public void onPushEvent(int event, Bundle param) {
        // Only the push-begin event clears the loading indicator.
        if (event == PUSH_EVT_PUSH_BEGIN) mVideoView.showLoading(false);
    }
}
