/*
 * Feedback form. Tapping the image opens the PictureSelector picker under request code 21, and
 * onActivityResult shows the returned picture in the same view. The submit button only checks that
 * the text is non-empty and shows a toast.
 */
package com.zennemex.sp001.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zennemex.base.BaseActivity;
import com.zennemex.sp001.R;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;

public class FeedbackActivity extends BaseActivity {
	private ImageView feedImage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.feedback);
		setAppTitle(null, "意见反馈"); 
		
		feedImage = findViewById(R.id.feedback_image);
		feedImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PictureSelector.create(FeedbackActivity.this, 21)
			            .selectPicture(true, 200, 200, 1, 1);
			}
		});
		
		final EditText content = findViewById(R.id.feedback_text);
		
		findViewById(R.id.feedback_submit_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isEmpty(content.getText())) {
					toastLong(v, "Please input content");
				} else {
					toastLong(v, "Submit Success");
				}
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results tagged 21, the code used when the picker was opened, are handled;
		// resultCode is not checked, and a null data intent leaves the image unchanged.
		if (requestCode == 21) {
	        if (data != null) {
	            PictureBean pictureBean = data.getParcelableExtra("picture_result");
	            // A cropped picture is decoded from its file path; an uncropped one is shown
	            // straight from its URI.
	            if (pictureBean.isCut()) {
	                feedImage.setImageBitmap(BitmapFactory.decodeFile(pictureBean.getPath()));
	            } else {
	                feedImage.setImageURI(pictureBean.getUri());
	            }
	        }
	    }
	}
}
