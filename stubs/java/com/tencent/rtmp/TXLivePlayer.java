// Stand-in for the Tencent LiteAV SDK's live player (com.tencent.rtmp.TXLivePlayer): remembers the URLs and its state,
// reports begin on start and end on stop to its listener, decodes and draws nothing.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

public class TXLivePlayer {
    private final List<String> mPlayedUrls = new ArrayList<>();
    private ITXLivePlayListener mListener;
    private boolean mPlaying;
    private boolean mPaused;

    public TXLivePlayer(Context context) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        mListener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setRenderMode(int mode) {
    }

    public void enableHardwareDecode(boolean enable) {
    }

    public void setConfig(TXLivePlayConfig config) {
    }

    public void setMute(boolean mute) {
    }

    /** @return 0 when started, -1 for an empty URL */
    public int startPlay(String url) {
        if (TextUtils.isEmpty(url)) return -1;
        mPlayedUrls.add(url);
        mPlaying = true;
        mPaused = false;
        report(ITXLivePlayListener.PLAY_EVT_PLAY_BEGIN);
        return 0;
    }

    public void stopPlay(boolean clearLastFrame) {
        if (mPlaying) {
            mPlaying = false;
            mPaused = false;
            report(ITXLivePlayListener.PLAY_EVT_PLAY_END);
        }
    }

    public void pause() {
        if (mPlaying) mPaused = true;
    }

    public void resume() {
        mPaused = false;
    }

    /** started, not stopped and not paused */
    public boolean isPlaying() {
        return mPlaying && !mPaused;
    }

    public List<String> getPlayedUrls() {
        return mPlayedUrls;
    }

    private void report(int event) {
        if (mListener != null) mListener.onPlayEvent(event, new Bundle());
    }
}
