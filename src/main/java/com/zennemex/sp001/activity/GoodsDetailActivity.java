/*
 * Detail screen for one product, passed in as the serializable "goods" extra. It shows the
 * product, adds it to the shared favourites through MyCollectionActivity.collect, and forwards the
 * same model to OrderSubmitActivity under the same key.
 */
package com.zennemex.sp001.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennemex.base.BaseActivity;
import com.zennemex.sp001.R;
import com.zennemex.sp001.model.GoodsInfoModel;
import com.google.android.material.snackbar.Snackbar;

public class GoodsDetailActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState)  {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_detail);
		setAppTitle(null, "商品详情");
		
		final GoodsInfoModel model = (GoodsInfoModel) getIntent().getSerializableExtra("goods");
		
		ImageView image = findViewById(R.id.goods_image);
		final TextView price = findViewById(R.id.goods_price);
		TextView name = findViewById(R.id.goods_name);
		TextView desc = findViewById(R.id.goods_desc);
		
		image.setImageResource(model.image);
		// Stored prices are whole numbers, so ".99" is appended for display; for example "19"
		// shows as "19.99".
		price.setText(model.price + ".99");
		name.setText(model.name);
		desc.setText(model.desc);
				
		findViewById(R.id.goods_collection).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// collect keys entries by image resource, so tapping again for the same product
				// replaces its entry instead of adding a second one.
				MyCollectionActivity.collect(model);
				
				Snackbar.make(v, "收藏成功", Snackbar.LENGTH_LONG)
				.setAction("Action", null).show();
			}
		});
		
		findViewById(R.id.goods_order_to_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getBaseContext(), OrderSubmitActivity.class);
				intent.putExtra("goods", model);
				startActivity(intent);
			}
		});
	}
}
