// Stand-in for the Tencent LiteAV SDK's video view (com.tencent.rtmp.ui.TXCloudVideoView): an empty view, draws nothing.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.view.View;

public class TXCloudVideoView extends View {

    public TXCloudVideoView(Context context) {
        super(context);
    }

    /** nothing is rendered, so there is nothing to hold */
    public void onPause() {
    }

    public void onResume() {
    }
}
