/*
 * Stand-in for ImagePicker's ImageItem (the library is not served): the bean of one picked image.
 * DoublePhotoActivity picks with Android's own picker and fills it.
 */
package com.lzy.imagepicker.bean;

public class ImageItem {
	public String path;
}
