/*
 * Shared base for the app's screens. setAppTitle fills a title bar and wires its back control, and
 * startAppActivity launches another screen by its class. toastLong, isEmpty and isNotEmpty pass
 * straight through to Base.
 */
package com.zennemex.base;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zennemex.sp001.R;

public class BaseActivity extends Activity{

	public BaseActivity(){}
	
	public void setAppTitle(View parent, String title) {
		// With a parent, the title and back views are looked up inside that parent; with null they
		// come from the activity's content view, so setContentView must run first.
		if(parent != null) {
			TextView titleTextView = parent.findViewById(R.id.app_title_center_text);
			View backItem = parent.findViewById(R.id.app_title_back);
			if(backItem != null) {
				backItem.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
			}
			titleTextView.setText(title);
		} else {
			TextView titleTextView = findViewById(R.id.app_title_center_text);
			View backItem = findViewById(R.id.app_title_back);
			if(backItem != null) {
				backItem.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
			}
			titleTextView.setText(title);
		}
	}
	
	public void startAppActivity(Class<?> cls) {
		Intent intent = new Intent(this, cls);
		startActivity(intent);
	}
	
    public void toastLong(View view, String txt) {
    	Base.toastLong(view, txt);
    }
	
	public boolean isEmpty(Object data) {
		return Base.isEmpty(data);
	}
	
	public boolean isNotEmpty(Object data) {
		return Base.isNotEmpty(data);
	}
}
