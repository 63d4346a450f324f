// Stand-in for the Tencent LiteAV SDK's pusher settings (com.tencent.rtmp.TXLivePushConfig): takes the values, keeps none.
package com.tencent.rtmp;

public class TXLivePushConfig {
    public void enablePureAudioPush(boolean enable) {
    }

    public void setPauseFlag(int flag) {
    }

    public void setHardwareAcceleration(int mode) {
    }
}
