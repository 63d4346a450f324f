// Stand-in for the Tencent LiteAV SDK's live pusher (com.tencent.rtmp.TXLivePusher): remembers the URL and its state,
// reports begin on start to its listener, captures and sends nothing.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    private ITXLivePushListener mListener;
    private String mPushUrl;
    private boolean mPushing;
    private boolean mPaused;

    public TXLivePusher(Context context) {
    }

    public void setPushListener(ITXLivePushListener listener) {
        mListener = listener;
    }

    public void setConfig(TXLivePushConfig config) {
    }

    public void setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) {
    }

    public void startCameraPreview(TXCloudVideoView view) {
    }

    public void stopCameraPreview(boolean clearLastFrame) {
    }

    /** @return 0 when started, -1 for an empty URL */
    public int startPusher(String url) {
        if (TextUtils.isEmpty(url)) return -1;
        mPushUrl = url;
        mPushing = true;
        mPaused = false;
        if (mListener != null) mListener.onPushEvent(ITXLivePushListener.PUSH_EVT_PUSH_BEGIN, new Bundle());
        return 0;
    }

    public void stopPusher() {
        mPushing = false;
        mPaused = false;
    }

    public void pausePusher() {
        if (mPushing) mPaused = true;
    }

    public void resumePusher() {
        mPaused = false;
    }

    /** started, not stopped and not paused */
    public boolean isPushing() {
        return mPushing && !mPaused;
    }

    public String getPushUrl() {
        return mPushUrl;
    }
}
