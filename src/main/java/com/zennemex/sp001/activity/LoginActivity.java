/*
 * Login by phone number and SMS code. The send button refuses a phone that already has a pending
 * send entry in AppCache; otherwise it records one, calls HttpClient.sendCode in the background
 * and reads the JSON reply, dropping the entry on any failure so the user can retry. The login
 * button requires the consent box to be checked, both fields to be filled and the entered code to
 * equal the one AppCache holds for that phone. It then closes this screen and opens MainActivity.
 */
package com.zennemex.sp001.activity;

import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zennemex.base.BaseActivity;
import com.zennemex.sp001.R;
import com.zennemex.sp001.cache.AppCache;
import com.zennemex.sp001.http.HttpClient;
import com.google.android.material.snackbar.Snackbar;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
	private EditText mEditPhone;
	private EditText mEditCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		
		mEditPhone = findViewById(R.id.login_phone);
		mEditCode = findViewById(R.id.login_code);
		final CheckBox check = findViewById(R.id.private_checkbox);
		
		// The underlined text opens the agreement page in BrowserActivity.
		TextView linked = findViewById(R.id.private_link);
		linked.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		linked.getPaint().setAntiAlias(true);
		linked.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startAppActivity(BrowserActivity.class);
			}
		});
		
		findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!check.isChecked()) {
					toastLong(v, "请阅读并同意用户使用协议及隐私策略");
					return;
				}
				
				String phone = mEditPhone.getText().toString();
				String smsCode = mEditCode.getText().toString();
				
				if(phone == null || phone.trim().length() == 0
						|| smsCode == null || smsCode.trim().length() == 0) {
					Snackbar.make(v, "请输入手机号和验证码", Snackbar.LENGTH_LONG)
					.setAction("Action", null).show();
					return;
				}
				
				String code = AppCache.getSmsCode(phone);
				
				Log.d("sms.code", "in cache " + phone);
				
				// A null cached code leads to the same error toast as a mismatch.
				if(code != null && code.equals(smsCode)) {
					// Finishing first takes the login screen off the back stack, so pressing back
					// from MainActivity does not return here.
					finish();
					LoginActivity.super.startAppActivity(MainActivity.class);
				} else {
					toastLong(v, "手机号或验证码错误");
				}
			}
		});
		
		findViewById(R.id.login_code_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = mEditPhone.getText().toString();
				if(phone == null || phone.trim().length() == 0) {
					toastLong(v, "请输入手机号");
					return;
				}
				
				// a pending entry means a code was sent recently
				if(AppCache.getSmsSend(phone) != null) {
					toastLong(v, "请60秒后再试");
					return;
				}
				
				// The entry is recorded before the request starts, so a second tap while the
				// request is in flight is refused too.
				AppCache.putSmsSend(phone, 1);
				
				new AsyncTask<String, Void, String>() {
					@Override
					protected String doInBackground(String... params) {
						HttpClient client = new HttpClient();
						// doInBackground runs off the main thread; params[0] is the phone number
						// passed to execute below.
						return client.sendCode(params[0]);
					}

					@Override
					protected void onPostExecute(String result) {
						try {
							// Any showapi_res_code other than "0", or unparsable JSON, is a failure:
							// it is told, and the phone may be sent to again at once.
							JSONObject json = new JSONObject(result);
							// Concatenating with "" turns the value into text whatever its JSON
							// type, so both 0 and "0" compare equal to "0".
							String code = "" + json.get("showapi_res_code");
							if("0".equals(code)) {
								toastLong(v, "验证码发送成功");
							} else {
								AppCache.removeSmsSend(phone);
								toastLong(v, "验证码发送失败");
							}
						} catch (JSONException e) {
							e.printStackTrace();
							AppCache.removeSmsSend(phone);
							toastLong(v, "验证码发送失败");
						}
					}
				}.execute(phone);
			}
		});
	}
}
