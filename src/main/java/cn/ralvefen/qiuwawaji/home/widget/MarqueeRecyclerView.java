/*
 * A RecyclerView that scrolls itself: a Runnable reposts itself every 30 ms and moves 2 px to the
 * right until it reaches the end, then jumps back to position 0.
 */
package cn.ralvefen.qiuwawaji.home.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 公告跑马灯：start 后慢慢横向滚动，到头回到开始
 */
public class MarqueeRecyclerView extends RecyclerView {
    private static final long FRAME_MS = 30;
    private static final int STEP_PX = 2;
    private final Runnable mScroll = new Runnable() {
        @Override
        public void run() {
            if (canScrollHorizontally(1)) {
                scrollBy(STEP_PX, 0);
            } else {
                scrollToPosition(0);
            }
            // It reposts in both branches, so the loop runs until stop removes it; 2 px every 30
            // ms is about 67 px per second.
            postDelayed(this, FRAME_MS);
        }
    };

    public MarqueeRecyclerView(Context context) {
        super(context);
    }

    public MarqueeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // Clearing first keeps repeated start calls from running two loops at double speed.
        stop();
        postDelayed(mScroll, FRAME_MS);
    }

    public void stop() {
        removeCallbacks(mScroll);
    }
}
