// Stand-in for the Tencent LiteAV SDK's pusher listener (com.tencent.rtmp.ITXLivePushListener).
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePushListener {
    int PUSH_EVT_PUSH_BEGIN = 1002;

    void onPushEvent(int event, Bundle param);
}
