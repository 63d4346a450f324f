/*
 * Stand-in for youth Banner 1.x (the library is not served): a ViewPager of images, each item shown through the
 * ImageLoader; it turns to the next page every delay time while attached, and a tap reports the item's position.
 */
package com.youth.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's banner, this one draws no page indicator and does not loop its pages
 * through copies at each end; autoplay starts on attach and stops on detach, with no start call.
 */
public class Banner extends FrameLayout {
	private final Pager mPager;
	private final List<Object> mItems = new ArrayList<>();
	private ImageLoader mImageLoader;
	private OnBannerListener mListener;
	private int mDelayTime = 2000;
	private final Runnable mTurn = new Runnable() {
		@Override
		public void run() {
			if (mItems.size() > 1) {
				// From the last page this scrolls smoothly back across every page to page 0, where
				// the library moves on to a copy: with 3 items, page 2 goes to 0.
				mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mItems.size());
			}
			postDelayed(this, mDelayTime);
		}
	};

	public Banner(Context context) {
		this(context, null);
	}

	public Banner(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPager = new Pager(context);
		mPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return mItems.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int position) {
				ImageView image = new ImageView(getContext());
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				if (mImageLoader != null) {
					mImageLoader.displayImage(getContext(), mItems.get(position), image);
				}
				image.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mListener != null) {
							mListener.OnBannerClick(position);
						}
					}
				});
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public int getItemPosition(Object object) {
				return POSITION_NONE;
			}
		});
		addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public Banner setDelayTime(int delayTime) {
		mDelayTime = delayTime;
		return this;
	}

	public Banner setViewPagerIsScroll(boolean scroll) {
		mPager.mScroll = scroll;
		return this;
	}

	public Banner setImageLoader(ImageLoader imageLoader) {
		mImageLoader = imageLoader;
		return this;
	}

	public Banner setOnBannerListener(OnBannerListener listener) {
		mListener = listener;
		return this;
	}

	/** shows these items from the first page on */
	public void update(List<?> items) {
		mItems.clear();
		if (items != null) {
			mItems.addAll(items);
		}
		mPager.getAdapter().notifyDataSetChanged();
		mPager.setCurrentItem(0, false);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		removeCallbacks(mTurn);
		postDelayed(mTurn, mDelayTime);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(mTurn);
		super.onDetachedFromWindow();
	}

	private static class Pager extends ViewPager {
		boolean mScroll = true;

		Pager(Context context) {
			super(context);
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			return mScroll && super.onInterceptTouchEvent(ev);
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			return mScroll && super.onTouchEvent(ev);
		}
	}
}
