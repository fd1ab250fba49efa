/*
 * Exercises the shop screens under Robolectric, with native graphics so bitmaps have real pixels.
 * Helpers open a fully set-up activity, click a view and check which activity it started, read a
 * TextView, fill an order field and submit, or tap a list item and open the GoodsDetailActivity it
 * started. Robolectric only records started activities, so each test opens the next screen itself
 * from the recorded intent, chaining main, category list, detail, collection, order and feedback.
 */
package com.zennemex.sp001;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wildma.pictureselector.PictureSelectActivity;
import com.zennemex.sp001.activity.*;
import com.zennemex.sp001.model.GoodsInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopTest {

	private static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Clicks view id, checks that it starts cls, and returns the intent. */
	private static Intent click(Activity activity, int id, Class<?> cls) {
		activity.findViewById(id).performClick();
		// getNextStartedActivity removes the intent it returns, so each click is read once. If
		// nothing was started, this fails with a NullPointerException rather than an assertion.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String typeAndSubmit(Activity order, int id, String value) {
		((EditText) order.findViewById(id)).setText(value);
		order.findViewById(R.id.goods_order_submit).performClick();
		// This toast is the latest one shown, which is an earlier toast if this submit showed
		// none.
		return ShadowToast.getTextOfLatestToast();
	}

	/** Taps item pos of a list or grid, and returns the detail it opens. */
	private static GoodsDetailActivity tap(Activity activity, int listId, int pos) {
		((AdapterView<?>) activity.findViewById(listId)).performItemClick(null, pos, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
		return open(GoodsDetailActivity.class, intent);
	}

	private static GoodsDetailActivity goods(int type, int pos) {
		// Opens category type and taps item pos in its grid. For example, goods(1, 5) is the sixth
		// meat item.
		return tap(open(HomeGoodsListActivity.class, new Intent().putExtra("type", type)), R.id.home_goods_gridview, pos);
	}

	@Test
	public void mainEntriesStartTheirScreens() {
		MainActivity main = open(MainActivity.class, null);
		assertEquals(0, click(main, R.id.main_vegetable, HomeGoodsListActivity.class).getIntExtra("type", -1));
		assertEquals(1, click(main, R.id.main_meat, HomeGoodsListActivity.class).getIntExtra("type", -1));
		click(main, R.id.main_collection, MyCollectionActivity.class);
		click(main, R.id.main_feedback, FeedbackActivity.class);
	}

	@Test
	public void categoriesShowTheirGoodsAndOpenTheDetail() {
		// For each type: the title, then the name and price of grid item 2.
		String[][] expected = {{"新鲜蔬菜", "香菇 150g", "2.99"}, {"鲜肉", "冷冻肋骨 600g", "19.99"}};
		int[] banners = {R.drawable.goods_type_top_0, R.drawable.goods_type_top_1};
		for(int type = 0; type < 2; type++) {
			HomeGoodsListActivity list = open(HomeGoodsListActivity.class, new Intent().putExtra("type", type));
			assertEquals(expected[type][0], text(list, R.id.app_title_center_text));
			ImageView banner = list.findViewById(R.id.goods_type_image);
			// getCreatedFromResId tells which drawable resource the banner was loaded from.
			assertEquals(banners[type], shadowOf(banner.getDrawable()).getCreatedFromResId());
			assertEquals(6, ((AdapterView<?>) list.findViewById(R.id.home_goods_gridview)).getCount());

			GoodsDetailActivity detail = tap(list, R.id.home_goods_gridview, 2);
			assertEquals(expected[type][1], text(detail, R.id.goods_name));
			assertEquals(expected[type][2], text(detail, R.id.goods_price));
		}
	}

	@Test
	public void collectionKeepsOneEntryPerItem() {
		goods(0, 0).findViewById(R.id.goods_collection).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		// Collecting the same item again must not add an entry: three clicks on two items give two
		// entries.
		goods(0, 0).findViewById(R.id.goods_collection).performClick();
		goods(1, 5).findViewById(R.id.goods_collection).performClick();

		MyCollectionActivity collection = open(MyCollectionActivity.class, null);
		AdapterView<?> list = collection.findViewById(R.id.my_collection_listview);
		assertEquals(2, list.getCount());
		// The test doesn't fix the list order, so both names are joined and checked by
		// containment.
		String names = ((GoodsInfoModel) list.getItemAtPosition(0)).name + ((GoodsInfoModel) list.getItemAtPosition(1)).name;
		assertTrue(names.contains("短丝瓜") && names.contains("冷冻牛肉 260g"));
		assertEquals(((GoodsInfoModel) list.getItemAtPosition(1)).name,
				text(tap(collection, R.id.my_collection_listview, 1), R.id.goods_name));
	}

	@Test
	public void orderNeedsEveryFieldAndIsListedOnMain() {
		// A controller rather than a plain activity lets the test pause and resume MainActivity,
		// which fires OrderFragment.onResume and refreshes the list.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		AdapterView<?> orders = (AdapterView<?>) main.get().getFragmentManager()
				.findFragmentById(R.id.main_order_fragment).getView();
		// Orders are static and may hold entries from earlier tests, so counts are taken relative
		// to this one.
		int before = orders.getCount();
		main.pause();

		Activity order = open(OrderSubmitActivity.class, click(goods(1, 0), R.id.goods_order_to_submit, OrderSubmitActivity.class));
		assertEquals("33.99", text(order, R.id.goods_price));
		// One field is filled per submit: name, then phone. The first two submits must be refused
		// and add no order.
		typeAndSubmit(order, R.id.order_receiver_name, "张三");
		assertEquals("联系人手机号收货地址不能为空", typeAndSubmit(order, R.id.order_receiver_phone, "13800138000"));
		// Resuming runs notifyDataSetChanged; the count still equals before, so no order was
		// added.
		main.resume();
		assertEquals(before, orders.getCount());

		assertEquals("下单成功", typeAndSubmit(order, R.id.order_receiver_address, "北京市朝阳区1号"));
		// Pausing and resuming again makes onResume reload the list after the accepted submit.
		main.pause().resume();
		assertEquals(before + 1, orders.getCount());
		// The new order is at index before; its desc slot holds the orderTime.
		TextView time = orders.getAdapter().getView(before, null, orders).findViewById(R.id.goods_desc);
		assertTrue(time.getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
	}

	@Test
	public void feedbackChecksTextAndTakesAPickedPicture() throws Exception {
		FeedbackActivity feedback = open(FeedbackActivity.class, null);
		feedback.findViewById(R.id.feedback_submit_button).performClick();
		assertEquals("Please input content", ShadowToast.getTextOfLatestToast());
		((EditText) feedback.findViewById(R.id.feedback_text)).setText("很好用");
		feedback.findViewById(R.id.feedback_submit_button).performClick();
		assertEquals("Submit Success", ShadowToast.getTextOfLatestToast());

		feedback.findViewById(R.id.feedback_image).performClick();
		// The feedback screen starts PictureSelectActivity for a result, and the test opens it
		// from that intent.
		Intent select = shadowOf(feedback).getNextStartedActivityForResult().intent;
		Activity selector = open(PictureSelectActivity.class, select);
		Intent pick = shadowOf(selector).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		File picked = new File(feedback.getCacheDir(), "picked.png");
		FileOutputStream out = new FileOutputStream(picked);
		// A 300x150 PNG is written to the cache dir and handed back as the picked file's URI.
		Bitmap.createBitmap(300, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// Feeding the result to the selector makes it set its own result and finish. That result
		// code and intent are then passed back to feedback by hand.
		shadowOf(selector).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

		shadowOf(feedback).receiveResult(select, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
		Bitmap shown = ((BitmapDrawable) ((ImageView) feedback.findViewById(R.id.feedback_image)).getDrawable()).getBitmap();
		// A 300x150 pick coming back as 200x200 shows the selector was asked to cut and scale the
		// picture.
		assertEquals(200, shown.getWidth());
		assertEquals(200, shown.getHeight());
	}

	@Test
	public void privacyLinkOpensThePackagedPageAndBackFinishes() throws Exception {
		Activity browser = open(BrowserActivity.class, click(open(LoginActivity.class, null), R.id.private_link, BrowserActivity.class));
		WebView webView = browser.findViewById(R.id.webview);
		// Loading the URL doesn't prove the page exists, so the next line opens the asset to check
		// that it is packaged.
		assertEquals("file:////android_asset/private.html", shadowOf(webView).getLastLoadedUrl());
		browser.getAssets().open("private.html").close();

		browser.findViewById(R.id.app_title_back).performClick();
		assertTrue(browser.isFinishing());
	}
}
