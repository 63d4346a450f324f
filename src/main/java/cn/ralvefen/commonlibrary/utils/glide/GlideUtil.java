package cn.ralvefen.commonlibrary.utils.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.io.File;

import cn.ralvefen.commonlibrary.utils.glide.transform.CircleTransform;

public class GlideUtil {
	/** Glide's request manager for the context (an Activity ties the loads to its lifecycle). */
	public static RequestManager getRequestManager(Context context) {
		return Glide.with(context);
	}

	/** Loads the image at the URL, cut to a circle. */
	public static void loadCircleImg(Context context, String url, ImageView imageView) {
		Glide.with(context).load(url).transform(new CircleTransform(context)).into(imageView);
	}

	/** Loads the local file, cut to a circle. */
	public static void loadCircleImg(Context context, File file, ImageView imageView) {
		Glide.with(context).load(file).transform(new CircleTransform(context)).into(imageView);
	}
}
