/*
 * Builds and drives a TXLivePusher stream in either audio-only or camera-video mode. Lifecycle
 * hooks onPause, onResume and onDestroy map onto the base class's push operations. tryPush wraps
 * the URL and starts pushing only when the wrapped result is non-empty, and tryStopPush simply
 * calls stopPush.
 */
package cn.ralvefen.qiuwawaji.txlive;

import android.text.TextUtils;

import cn.ralvefen.liteavsdk.LiveUrlWarpper;
import cn.ralvefen.liteavsdk.push.PushItemImpl;
import cn.ralvefen.liteavsdk.widget.TXCloudVideoWrapper;

import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;

public class TXPushItem extends PushItemImpl<TXPushItem> {

    public TXPushItem(TXCloudVideoWrapper videoWrapper, boolean onlyAudio) {
        super(videoWrapper, onlyAudio);
    }

    @Override
    protected void configPush(TXLivePusher txLivePusher, TXCloudVideoWrapper videoWrapper, boolean onlyAudio) {
        TXLivePushConfig livePushConfig = new TXLivePushConfig();

        // Audio-only mode never opens the camera preview and sets quality with its second flag
        // false. Video mode starts the preview in the wrapped view and passes true instead.
        if (onlyAudio) {
            livePushConfig.enablePureAudioPush(true);
            livePushConfig.setPauseFlag(2);
            mLivePusher.setVideoQuality(5, false, false);
        } else {
            livePushConfig.setHardwareAcceleration(2);

            // 打开摄像头预览
            mLivePusher.startCameraPreview(videoWrapper.videoView());
            mLivePusher.setVideoQuality(5, true, false);
        }

        // Placed after both branches so the config built above reaches the pusher in either mode.
        mLivePusher.setConfig(livePushConfig);

        setShouldShowLoading(false);
    }

    public void onPause() {
        pausePush();
    }

    public void onResume() {
        resumePush();
    }


    public void onDestroy() {
        destroyPush();
    }

    @Override
    protected TXPushItem getThis() {
        return this;
    }

    public void tryPush(String url) {
        String wrapUrl = LiveUrlWarpper.wrapUrl(url);
        // An empty wrapped URL quietly skips startPush; no error is raised and nothing is
        // recorded.
        if (!TextUtils.isEmpty(wrapUrl)) {
            startPush(wrapUrl);
        }
    }

    public void tryStopPush() {
        stopPush();
    }
}
