/*
 * Grid of six products for one category, chosen by the int "type" extra, which defaults to 0. The
 * inner adapter serves every cell from four parallel tables indexed [type][pos]. Tapping a cell
 * builds a fresh model from the same tables and opens GoodsDetailActivity with it under the
 * "goods" key. Type 0 takes the first title and banner; any other value takes the second.
 */
package com.zennemex.sp001.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennemex.base.BaseActivity;
import com.zennemex.sp001.R;
import com.zennemex.sp001.model.GoodsInfoModel;

public class HomeGoodsListActivity extends BaseActivity {
	private GridView mGridView;
	private GoodsGridViewAdapter mGoodsAdapter;
	/**
	 * The adapter reads this on every call, so it must be set before the grid draws and must be 0
	 * or 1 to index the tables.
	 */
	private int type;
	private ImageView goodsTypeImage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)  {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_goods_list);
		
		mGridView = findViewById(R.id.home_goods_gridview);
		mGoodsAdapter = new GoodsGridViewAdapter();
		mGridView.setAdapter(mGoodsAdapter);
		
		type = getIntent().getIntExtra("type", 0);
		// The adapter was attached before type was read, so this asks the grid to reload with the
		// chosen category.
		mGoodsAdapter.notifyDataSetChanged();
		
		goodsTypeImage = findViewById(R.id.goods_type_image);
		
		if(type == 0) {
			setAppTitle(null, "新鲜蔬菜");
			goodsTypeImage.setImageResource(R.drawable.goods_type_top_0);
		} else {
			setAppTitle(null, "鲜肉");
			goodsTypeImage.setImageResource(R.drawable.goods_type_top_1);
		}
		
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GoodsInfoModel model = (GoodsInfoModel) mGoodsAdapter.getItem(position);
				Intent intent = new Intent(getBaseContext(), GoodsDetailActivity.class);
				intent.putExtra("goods", model);
				startActivity(intent);
			}
		});
	}
	
	
	/**
	 * images, names, descs and prices must stay aligned, because the same [type][pos] in each
	 * table describes one product; getCount takes the row length from images alone.
	 */
	class GoodsGridViewAdapter extends BaseAdapter {
		int[][] images = {
				{
					R.drawable.goods_c_01,
					R.drawable.goods_c_02,
					R.drawable.goods_c_03,
					R.drawable.goods_c_04,
					R.drawable.goods_c_05,
					R.drawable.goods_c_06					
				},
				{
					R.drawable.goods_r_01,
					R.drawable.goods_r_02,
					R.drawable.goods_r_03,
					R.drawable.goods_r_04,
					R.drawable.goods_r_05,
					R.drawable.goods_r_06					
				}
		};
		String[][] names = {
				{
					"短丝瓜",
					"黄瓜",
					"香菇 150g",
					"土豆 (yellow heart)",
					"冬甜瓜  500g",
					"冬甜瓜  500g"
				},
				{
					"新鲜牛肉 500g",
					"肥牛卷 450g",
					"冷冻肋骨 600g",
					"冷冻五花肉 500g",
					"冷冻牛肉150g",
					"冷冻牛肉 260g"
				}
		};
		String[][] descs = {
				{
					"300g-400g",
					"200g-400g",
					"家常小菜",
					"精选新土豆",
					"鲜切冬瓜",
					"鲜切冬瓜"
				},
				{
					"精选",
					"味道柔嫩",
					"精致美味",
					"非常美味",
					"鲜切冬瓜",
					"肉嫩滑"
				}
		};
		/**
		 * These are whole-number strings: the grid shows them as they are, while the detail and
		 * order screens append ".99".
		 */
		String[][] prices = {
				{
					"2",
					"2",
					"2",
					"2",
					"3",
					"4"
				},
				{
					"33",
					"24",
					"19",
					"58",
					"48",
					"39"
				}
		};
		@Override
		public int getCount() {
			return images[type].length;
		}

		@Override
		public Object getItem(int pos) {
			// A new model is built on each call; for example, type 1 and pos 2 give price "19",
			// with the image, name and desc taken from the same slot.
			GoodsInfoModel model = new GoodsInfoModel();
			model.image = images[type][pos];
			model.name = names[type][pos];
			model.desc = descs[type][pos];
			model.price = prices[type][pos];
			return model;
		}

		@Override
		public long getItemId(int pos) {
			return 0;
		}
		
		class ViewHolder {
			ImageView image;
			TextView name;
			TextView desc;
			TextView price;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			
			// A recycled row already carries its ViewHolder as its tag, so the four findViewById
			// lookups run only when a row is first inflated.
			if(convertView == null) {
				viewHolder = new ViewHolder();
				
				convertView = LayoutInflater.from(getBaseContext())
						.inflate(R.layout.goods_list_item, parent, false);
				
				convertView.setTag(viewHolder);
				
				viewHolder.image = convertView.findViewById(R.id.goods_image);
				viewHolder.name = convertView.findViewById(R.id.goods_name);
				viewHolder.desc = convertView.findViewById(R.id.goods_desc);
				viewHolder.price = convertView.findViewById(R.id.goods_price);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			viewHolder.image.setImageResource(images[type][pos]);
			viewHolder.name.setText(names[type][pos]);
			viewHolder.desc.setText(descs[type][pos]);
			viewHolder.price.setText(prices[type][pos]);
			
			return convertView;
		}
	}
}
