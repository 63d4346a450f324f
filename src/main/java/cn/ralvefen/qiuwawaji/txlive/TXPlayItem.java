/*
 * Drives one indexed video player slot on top of PlayItemImpl. setUrl wraps and stores the
 * address, and tryPlay starts playback from it only when nothing is playing. configPlay supplies
 * the TXLivePlayer settings: the view, fill render mode, hardware decoding and a default config.
 * Every player event is logged with the slot index and its decoded text before the base class
 * handles it.
 */
package cn.ralvefen.qiuwawaji.txlive;

import android.os.Bundle;
import android.text.TextUtils;

import cn.ralvefen.commonlibrary.utils.LogPlus;
import cn.ralvefen.liteavsdk.LiveUrlWarpper;
import cn.ralvefen.liteavsdk.play.PlayItemImpl;
import cn.ralvefen.liteavsdk.widget.TXCloudVideoWrapper;

import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;

public class TXPlayItem extends PlayItemImpl<TXPlayItem> {
    private final int mIndex;
    private String mUrl;

    public TXPlayItem(TXCloudVideoWrapper videoView, int index) {
        super(videoView);
        mIndex = index;
    }

    public int getIndex() {
        return mIndex;
    }

    @Override
    protected TXPlayItem getThis() {
        return this;
    }

    public void setUrl(String url) {
        String wrapUrl = LiveUrlWarpper.wrapUrl(url);
        mUrl = wrapUrl;
    }

    /**
     * Does nothing while already playing or before setUrl stored a non-empty wrapped URL, so
     * repeated calls never restart a running stream.
     */
    public void tryPlay() {
        if (!mIsPlay && !TextUtils.isEmpty(mUrl)) {
            startPlay(mUrl);
        }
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
    protected boolean hideViewOnStop() {
        //停止播放时隐藏视图
        return true;
    }

    /**
     * Reads mPlayUrl, the URL currently held by the base class, not mUrl. The stop comes first so
     * that startPlay begins again on the same address instead of overlapping the old session.
     */
    public void restartPlay() {
        if (!TextUtils.isEmpty(mPlayUrl)) {
            stopPlay(true);
            startPlay(mPlayUrl);
        }
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        LogPlus.e("index=" + mIndex + ",播放event=" + LiveCodePaser.parse(event));
        // Delegating keeps the base event handling intact; this override only adds the log line.
        super.onPlayEvent(event, param);
    }
}
