// Stand-in for the Tencent LiteAV SDK's player listener (com.tencent.rtmp.ITXLivePlayListener).
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    int PLAY_EVT_PLAY_BEGIN = 2004;
    int PLAY_EVT_PLAY_END = 2006;
    int PLAY_EVT_PLAY_LOADING = 2007;

    void onPlayEvent(int event, Bundle param);
}
