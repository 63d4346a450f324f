// Stand-in for the Tencent LiteAV SDK's pusher settings (com.tencent.rtmp.TXLivePushConfig): holds the values set.
package com.tencent.rtmp;

public class TXLivePushConfig {
    boolean mPureAudio;
    int mPauseFlag;
    int mHardwareAcceleration;

    public void enablePureAudioPush(boolean enable) {
        mPureAudio = enable;
    }

    public void setPauseFlag(int flag) {
        mPauseFlag = flag;
    }

    public void setHardwareAcceleration(int mode) {
        mHardwareAcceleration = mode;
    }
}
