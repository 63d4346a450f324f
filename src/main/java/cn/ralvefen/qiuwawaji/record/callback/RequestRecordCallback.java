package cn.ralvefen.qiuwawaji.record.callback;

import android.media.projection.MediaProjection;
import android.support.annotation.Nullable;

/**
 * 请求录屏权限的结果
 */
public interface RequestRecordCallback {
	/**
	 * @param projection 没有权限时为 null
	 */
	void afterRequestRecord(boolean permissionGranted, @Nullable MediaProjection projection);
}
