/*
 * Shows a screen with a fixed title whose WebView loads a page bundled with the app rather than
 * one fetched from the network.
 */
package com.zennemex.sp001.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.zennemex.base.BaseActivity;
import com.zennemex.sp001.R;

public class BrowserActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.browser);
		
		setAppTitle(null, "用户使用协议及隐私声明");
		WebView webView = findViewById(R.id.webview);
		
		// The android_asset path resolves to files packaged in the app's assets folder.
		String url = "file:////android_asset/private.html";
		webView.loadUrl(url);
	}
}
