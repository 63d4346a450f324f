/*
 * Frame layout holding the SDK video view at full size with a centred ProgressBar above it. It
 * offers show/hide, loading toggling and lifecycle forwarding to the video view.
 */
package cn.ralvefen.liteavsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tencent.rtmp.ui.TXCloudVideoView;

/** The SDK's video view with a loading indicator over it. */
public class TXCloudVideoWrapper extends FrameLayout {
    private final TXCloudVideoView mVideoView;
    private final ProgressBar mLoading;

    /**
     * The only constructor takes attrs, so this view is built from a layout file.
     */
    public TXCloudVideoWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new TXCloudVideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mLoading = new ProgressBar(context);
        mLoading.setVisibility(GONE);
        // Added after the video view, so it is drawn on top; it starts hidden.
        addView(mLoading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public TXCloudVideoView videoView() {
        return mVideoView;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void showLoading(boolean show) {
        mLoading.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Forward the pause and resume calls to the SDK view.
     */
    public void onPause() {
        mVideoView.onPause();
    }

    public void onResume() {
        mVideoView.onResume();
    }
}
