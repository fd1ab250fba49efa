package com.zennemex.base;

import android.view.View;
import android.widget.Toast;

public class Base {

	/**
	 * Shows txt as a long toast in the view's context.
	 */
	public static void toastLong(View view, String txt) {
		Toast.makeText(view.getContext(), txt, Toast.LENGTH_LONG).show();
	}

	/**
	 * True for null, and for text that is empty once trimmed.
	 */
	public static boolean isEmpty(Object data) {
		return data == null || data.toString().trim().length() == 0;
	}

	public static boolean isNotEmpty(Object data) {
		return !isEmpty(data);
	}
}
