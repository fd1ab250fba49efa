/*
 * Wires the main screen's entries in onCreate, after setContentView, since findViewById needs the
 * inflated layout. The two category buttons open HomeGoodsListActivity with an int extra "type": 0
 * for main_vegetable and 1 for main_meat. Collection and feedback each start their own screen
 * through BaseActivity's startAppActivity.
 */
package com.zennemex.sp001.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zennemex.base.BaseActivity;
import com.zennemex.sp001.R;

/**
 * The screen after login: the two categories, my collection, feedback and the list of my orders.
 */
public class MainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		setAppTitle(null, "首页");
		
		showGoodsTypeOnClick(R.id.main_vegetable, 0);
		showGoodsTypeOnClick(R.id.main_meat, 1);
		
		findViewById(R.id.main_collection).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startAppActivity(MyCollectionActivity.class);
			}
		});
		
		findViewById(R.id.main_feedback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startAppActivity(FeedbackActivity.class);
			}
		});
	}
	
	/**
	 * The type is final so the anonymous listener can capture it. Each click builds a fresh
	 * Intent, so the two category buttons never share an extra.
	 */
	private void showGoodsTypeOnClick(int viewId, final int type) {
		findViewById(viewId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this, HomeGoodsListActivity.class);
				intent.putExtra("type", type);
				startActivity(intent);
			}
		});
	}
}
