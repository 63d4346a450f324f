/*
 * Stand-in for youth Banner 1.x's ImageLoader (the library is not served): the app shows one banner item in an image.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
	public abstract void displayImage(Context context, Object path, ImageView imageView);
}
