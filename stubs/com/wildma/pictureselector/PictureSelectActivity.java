package com.wildma.pictureselector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the picture selector library's screen: opens the system picker and returns the
 * picked image as a PictureBean, cropped and scaled into the cache dir when asked to cut.
 * Cancelled or unreadable: no data.
 */
public class PictureSelectActivity extends Activity {
	private static final int PICK = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Opens only the system content picker, with no camera option, unlike the library's
		// screen, which offers a dialog to take a photo or choose one from the album.
		Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
		pick.setType("image/*");
		startActivityForResult(pick, PICK);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		setResult(RESULT_CANCELED);
		if (requestCode == PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
			try {
				Intent result = new Intent();
				result.putExtra("picture_result", toPictureBean(data.getData()));
				setResult(RESULT_OK, result);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		finish();
	}

	private PictureBean toPictureBean(Uri uri) throws IOException {
		Intent args = getIntent();
		if (!args.getBooleanExtra("cut", false)) {
			return new PictureBean(null, uri, false);
		}
		InputStream in = getContentResolver().openInputStream(uri);
		Bitmap picked = BitmapFactory.decodeStream(in);
		in.close();
		if (picked == null) {
			throw new IOException("not an image: " + uri);
		}
		int aspectX = args.getIntExtra("aspectX", 1);
		int aspectY = args.getIntExtra("aspectY", 1);
		int cropWidth = picked.getWidth();
		int cropHeight = cropWidth * aspectY / aspectX;
		if (cropHeight > picked.getHeight()) {
			cropHeight = picked.getHeight();
			cropWidth = cropHeight * aspectX / aspectY;
		}
		Bitmap cropped = Bitmap.createBitmap(picked, (picked.getWidth() - cropWidth) / 2,
				(picked.getHeight() - cropHeight) / 2, cropWidth, cropHeight);
		Bitmap scaled = Bitmap.createScaledBitmap(cropped, args.getIntExtra("width", cropWidth),
				args.getIntExtra("height", cropHeight), true);
		File file = new File(getCacheDir(), "picture_" + System.currentTimeMillis() + ".png");
		FileOutputStream out = new FileOutputStream(file);
		scaled.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return new PictureBean(file.getPath(), uri, true);
	}
}
