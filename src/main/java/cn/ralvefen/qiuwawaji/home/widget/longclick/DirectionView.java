/*
 * Turns an image view into a direction key that reports press and release to an
 * OnDirectClickListener and, unless the justDownUp attribute is set, keeps sending pulses while
 * the key is held. On ACTION_DOWN the listener gets onDirectActionDownOrPulse at once, and
 * startLongClick subscribes an RxJava interval that repeats that call on the main thread.
 * ACTION_UP or ACTION_CANCEL sends onDirectActionUp and disposes that subscription through
 * release. The subscription in mSubscribe is the only state shared by these paths, and
 * onDetachedFromWindow also releases it. Plain click and long-click listeners are refused, because
 * all input goes through onTouchEvent.
 */
package cn.ralvefen.qiuwawaji.home.widget.longclick;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.ralvefen.qiuwawaji.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 方向标志
 */

public class DirectionView extends AppCompatImageView {
    /**
     * Initial delay used whenever the view is built with XML attributes and no delay attribute is
     * given.
     */
    public static final int DEFAULT_DELAY = 200;
    public static final int DEFAULT_INTERVAL = 50;

    /**
     * Repeat timer started by startLongClick; null when no timer is running or after release.
     */
    private Disposable mSubscribe;
    private boolean mJustDownUp = false; // 为true时只响应按下和抬起, 为false就是长按连发的模式
    private int mInterval = DEFAULT_INTERVAL;
    /**
     * Used only when the view is built without attributes; any attribute set replaces it with the
     * delay attribute or DEFAULT_DELAY.
     */
    private int mDelay = 500;
    private OnDirectClickListener mOnDirectClickListener;

    public DirectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DirectionView);
            mJustDownUp = typedArray.getBoolean(R.styleable.DirectionView_justDownUp, mJustDownUp);
            // With attrs present, a missing delay attribute falls back to 200, not to the 500 set
            // on the field.
            mDelay = typedArray.getInt(R.styleable.DirectionView_delay, DEFAULT_DELAY);
            mInterval = typedArray.getInt(R.styleable.DirectionView_interval, DEFAULT_INTERVAL);
            typedArray.recycle();
        }
    }

    public DirectionView(Context context) {
        this(context, null);
    }

    public DirectionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // With no listener the timer is not started either, so nothing is left to dispose
                // on release.
                if (mOnDirectClickListener != null) {
                    mOnDirectClickListener.onDirectActionDownOrPulse(DirectionView.this);
                    if (!mJustDownUp) {
                        // Example with delay 200 and interval 50: a 400 ms hold gives the down
                        // call plus pulses at about 200, 250, 300, 350 and 400 ms.
                        startLongClick();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mOnDirectClickListener != null) {
                    mOnDirectClickListener.onDirectActionUp(DirectionView.this);
                }
                // 不是俩个按键的瞬间模式,需要取消定时器
                if (!mJustDownUp) {
                    release();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mOnDirectClickListener != null) {
                    mOnDirectClickListener.onDirectActionUp(DirectionView.this);
                }
                // 不是俩个按键的瞬间模式,需要取消定时器
                if (!mJustDownUp) {
                    release();
                }
                break;

            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                break;

        }
        return super.onTouchEvent(event);
    }

    public void setOnDirectClickListener(OnDirectClickListener onDirectClickListener) {
        mOnDirectClickListener = onDirectClickListener;
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) { // 禁止设置点击事件, 点击在onTouch事件处理了
        // Throws on any call, so a click listener can never compete with the press and pulse
        // callbacks.
        throw new RuntimeException("Don't set OnClickListener to this view");
    }

    @Override
    public void setOnLongClickListener(@Nullable OnLongClickListener l) {
        throw new RuntimeException("Don't set OnLongClickListener to this view");
    }

    @Override
    protected void onDetachedFromWindow() {
        // Disposes the timer first, so pulses stop before the view leaves the window even if the
        // finger is still down.
        release();
        super.onDetachedFromWindow();
    }

    public void startLongClick() {
        // Delay and interval are read here, so setDelay and setInterval take effect only on the
        // next press.
        mSubscribe = Observable.interval(mDelay, mInterval, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        if (mOnDirectClickListener != null) {
                            mOnDirectClickListener.onDirectActionDownOrPulse(DirectionView.this);
                        }
                    }
                });
    }

    public int getInterval() {
        return mInterval;
    }

    public void setInterval(int interval) {
        mInterval = interval;
    }

    public int getDelay() {
        return mDelay;
    }

    public void setDelay(int delay) {
        mDelay = delay;
    }

    /**
     * Clearing the field after dispose makes repeated calls, from UP, CANCEL and detach alike,
     * harmless no-ops.
     */
    public void release() {
        if (mSubscribe != null) {
            mSubscribe.dispose();
            mSubscribe = null;
        }
    }

    /**
     * The first method is called once on press and again on every timer tick, so a listener sees
     * the same call for both.
     */
    public interface OnDirectClickListener {
        /**
         * 方向键按下瞬间
         */
        void onDirectActionDownOrPulse(DirectionView view);

        /**
         * 方向键抬起瞬间
         */
        void onDirectActionUp(DirectionView view);
    }

}
