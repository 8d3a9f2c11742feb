package com.talnenix.kxtxmember.swkdriver;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

/**
 * The task screens' photo calls, answered by util.ImagesUtils.
 */
public class ImagesUtils {

	/** Opens the camera; the photo is stored at the returned path. */
	public static String takePhoto(Activity activity, int requestCode) {
		return com.talnenix.kxtxmember.util.ImagesUtils.takePhoto(activity, null, requestCode);
	}

	/** Opens the gallery; the result's getData() is the picked image. */
	public static void pickAPicture(Activity activity, int requestCode) {
		com.talnenix.kxtxmember.util.ImagesUtils.pickAPicture(activity, null, requestCode);
	}

	public static String getRealPathFromURI(Context context, Uri uri) {
		return com.talnenix.kxtxmember.util.ImagesUtils.getRealPathFromURI(context, uri);
	}

	/** Path of a shrunken JPEG copy, or null when the image cannot be read. */
	public static String resizeAndCompress(String path) {
		return com.talnenix.kxtxmember.util.ImagesUtils.resizeAndCompress(path, null);
	}
}
