/*
 * Drives LoginActivity under Robolectric against an in-process SmsGateway on a free loopback port.
 * setUp starts the gateway, points the sms.url system property that HttpClient reads at it, sends
 * AsyncTask work to a paused executor and launches the activity. click performs a click, runs the
 * queued background work, idles the main looper so posted results such as toasts are handled, and
 * returns the latest toast. The tests cover sending a code, the 60-second resend wait, consent and
 * field checks, and a gateway that refuses or can't be reached.
 */
package com.zennemex.sp001;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;
import com.zennemex.sp001.activity.LoginActivity;
import com.zennemex.sp001.activity.MainActivity;
import com.zennemex.sp001.cache.AppCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

import sms.SmsGateway;

/** The login job, against the SMS gateway stand-in on a free loopback port. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	/**
	 * The gateway prints each delivered SMS here, so tests can find the code that was texted.
	 */
	private final ByteArrayOutputStream console = new ByteArrayOutputStream();
	private final PausedExecutorService background = new PausedExecutorService();
	private HttpServer gateway;
	private LoginActivity login;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port; the real port is read back when building
		// sms.url.
		gateway = SmsGateway.start(0, new PrintStream(console, true));
		System.setProperty("sms.url", "http://localhost:" + gateway.getAddress().getPort() + "/sms");
		ShadowPausedAsyncTask.overrideExecutor(background);
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		gateway.stop(0);
	}

	private void type(int id, String text) {
		((EditText) login.findViewById(id)).setText(text);
	}

	/** Clicks, lets a send finish, and returns the latest toast. */
	private String click(int id) {
		login.findViewById(id).performClick();
		// Without runAll the send would stay queued on the paused executor, and no toast would be
		// shown yet.
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void codeTextedByTheGatewayLogsIn() {
		type(R.id.login_phone, "13800138000");
		assertEquals("验证码发送成功", click(R.id.login_code_send));
		String code = AppCache.getSmsCode("13800138000");
		// The (?s) after the code lets the final .* match the newline that println writes.
		assertTrue(console.toString().matches("SMS to 13800138000: .*" + code + "(?s).*"));

		((CheckBox) login.findViewById(R.id.private_checkbox)).setChecked(true);
		// Picks a code that can't be the sent one: 000001 when the sent code happens to be 000000,
		// otherwise 000000.
		type(R.id.login_code, code.equals("000000") ? "000001" : "000000");
		assertEquals("手机号或验证码错误", click(R.id.login_button));
		assertNull(shadowOf(login).getNextStartedActivity());

		type(R.id.login_code, code);
		click(R.id.login_button);
		assertEquals(MainActivity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertTrue(login.isFinishing());
	}

	@Test
	public void loginNeedsConsentThenBothFields() {
		type(R.id.login_code, "123456");
		assertEquals("请阅读并同意用户使用协议及隐私策略", click(R.id.login_button));
		((CheckBox) login.findViewById(R.id.private_checkbox)).setChecked(true);
		assertEquals("请输入手机号和验证码", click(R.id.login_button));
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void sendNeedsAPhoneAndWaitsSixtySeconds() {
		assertEquals("请输入手机号", click(R.id.login_code_send));
		type(R.id.login_phone, "13900139000");
		assertEquals("验证码发送成功", click(R.id.login_code_send));
		String first = AppCache.getSmsCode("13900139000");
		assertEquals("请60秒后再试", click(R.id.login_code_send));
		assertEquals(first, AppCache.getSmsCode("13900139000"));

		// Moves SystemClock.elapsedRealtime, which AppCache.getSmsSend compares with its 60-second
		// window; 61 seconds is past it, so the send is allowed again.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
		assertEquals("验证码发送成功", click(R.id.login_code_send));
		assertTrue(console.toString().contains(AppCache.getSmsCode("13900139000")));
	}

	@Test
	public void numberRefusedByTheGatewayIsTold() {
		// Five digits fail the gateway's 11-digit check. It answers with code -1 and prints
		// nothing.
		type(R.id.login_phone, "12345");
		assertEquals("验证码发送失败", click(R.id.login_code_send));
		assertEquals("", console.toString());
	}

	@Test
	public void unreachableGatewayIsTold() {
		gateway.stop(0);
		type(R.id.login_phone, "13700137000");
		assertEquals("验证码发送失败", click(R.id.login_code_send));
	}
}
