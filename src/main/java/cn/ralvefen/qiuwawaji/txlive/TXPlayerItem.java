/*
 * Reuses TXPlayItem's player setup but replaces pause and resume. They toggle mIsPausePlay and
 * call the video view's and the player's own pause or resume directly. Both do nothing without a
 * non-empty mPlayUrl.
 */
package cn.ralvefen.qiuwawaji.txlive;

import android.text.TextUtils;

import cn.ralvefen.liteavsdk.widget.TXCloudVideoWrapper;

import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;

public class TXPlayerItem extends TXPlayItem {

    public TXPlayerItem(TXCloudVideoWrapper videoView, int index) {
        super(videoView, index);
    }

    @Override
    protected void configPlay(TXLivePlayer txLivePlayer, TXCloudVideoWrapper videoWrapper) {
        TXLivePlayConfig mTXLivePlayConfig = new TXLivePlayConfig();
        txLivePlayer.setPlayerView(videoWrapper.videoView());
        txLivePlayer.setRenderMode(0);// 设置平铺模式
        txLivePlayer.enableHardwareDecode(true);
        txLivePlayer.setConfig(mTXLivePlayConfig);
        setShouldShowLoading(true);
    }

    @Override
    public void resumePlay() {
        if (!TextUtils.isEmpty(mPlayUrl)) {
            // Both flags are required, so a paused item that has since stopped playing is left
            // alone. A second resume call is also ignored, because the first one clears
            // mIsPausePlay.
            if (mIsPausePlay && mIsPlay) {
                mIsPausePlay = false;
                mVideoView.onResume();
                mTXLivePlayer.resume();
            }
        }
    }

    @Override
    public void pausePlay() {
        if (!TextUtils.isEmpty(mPlayUrl)) {
            // Only mIsPlay is checked here, so pausing an already paused item repeats the view and
            // player pause calls harmlessly.
            if (mIsPlay) {
                mIsPausePlay = true;
                mVideoView.onPause();
                mTXLivePlayer.pause();
            }
        }
    }
}
