package com.wildma.pictureselector;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the picture selector library, which is not served here. selectPicture starts
 * PictureSelectActivity, which returns a PictureBean under "picture_result" to the caller's
 * onActivityResult with the given request code.
 */
public class PictureSelector {
	private final Activity activity;
	private final int requestCode;

	private PictureSelector(Activity activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}

	public static PictureSelector create(Activity activity, int requestCode) {
		return new PictureSelector(activity, requestCode);
	}

	/**
	 * With cut, the picture is centre-cropped to aspectX:aspectY and scaled to width x height.
	 */
	public void selectPicture(boolean cut, int width, int height, int aspectX, int aspectY) {
		Intent intent = new Intent(activity, PictureSelectActivity.class);
		intent.putExtra("cut", cut);
		intent.putExtra("width", width);
		intent.putExtra("height", height);
		intent.putExtra("aspectX", aspectX);
		intent.putExtra("aspectY", aspectY);
		activity.startActivityForResult(intent, requestCode);
	}
}
