/*
 * Order confirmation for the product passed in as the "goods" extra. It shows the product and
 * collects contact, phone and address. On submit it stamps the model with the current time and
 * hands it to OrderFragment.addOrder.
 */
package com.zennemex.sp001.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennemex.base.BaseActivity;
import com.zennemex.sp001.R;
import com.zennemex.sp001.fragment.OrderFragment;
import com.zennemex.sp001.model.GoodsInfoModel;
import com.google.android.material.snackbar.Snackbar;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderSubmitActivity extends BaseActivity {
	private EditText mContact;
	private EditText  mPhone;
	private EditText  mAddress;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)  {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_submit);
		setAppTitle(null, "确认订单");
		
		final GoodsInfoModel model = (GoodsInfoModel) getIntent().getSerializableExtra("goods");
		
		ImageView image = findViewById(R.id.goods_image);
		TextView price = findViewById(R.id.goods_price);
		TextView name = findViewById(R.id.goods_name);
		TextView desc = findViewById(R.id.goods_desc);
		
		image.setImageResource(model.image);
		// Same display rule as the detail screen: the whole-number price gets ".99" appended.
		price.setText(model.price + ".99");
		name.setText(model.name);
		desc.setText(model.desc);
		
		mContact = findViewById(R.id.order_receiver_name);
		mPhone = findViewById(R.id.order_receiver_phone);
		mAddress = findViewById(R.id.order_receiver_address);
		
		findViewById(R.id.goods_order_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If any one of the three fields is empty, the order is blocked; the text itself
				// is never stored on the model.
				if(OrderSubmitActivity.this.isEmpty(mContact.getText())
						|| OrderSubmitActivity.this.isEmpty(mPhone.getText())
						|| OrderSubmitActivity.this.isEmpty(mAddress.getText())) {
					toastLong(v, "联系人手机号收货地址不能为空");
					return;
				}
				
				// The pattern gives a 19-character local timestamp with the date first and a
				// 24-hour time.
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				
				model.orderTime = df.format(new Date());
				// Each tap that passes the check stamps the same model object again and adds it
				// again.
				OrderFragment.addOrder(model);
				Snackbar.make(v, "下单成功", Snackbar.LENGTH_LONG)
				.setAction("Action", null).show();
			}
		});
	}
}
