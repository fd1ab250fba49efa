/*
 * Favourites list kept in two static maps that every instance shares for the life of the process.
 * collect stores a product keyed by its image resource id, then rebuilds a second map from list
 * position to product. The list adapter reads only that position map, and tapping a row opens
 * GoodsDetailActivity with that row's model.
 */
package com.zennemex.sp001.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zennemex.base.BaseActivity;
import com.zennemex.sp001.R;
import com.zennemex.sp001.model.GoodsInfoModel;

import java.util.HashMap;
import java.util.Map;

public class MyCollectionActivity extends BaseActivity {
	/**
	 * Because the key is the image resource id, two products with the same image count as one.
	 */
	private static Map<Integer, GoodsInfoModel> collectMap = new HashMap<Integer, GoodsInfoModel>();
	private static Map<Integer, GoodsInfoModel> adapterMap = new HashMap<Integer, GoodsInfoModel>();
	private ListView mListView;
	private GoodsListViewAdapter mListAdapter;
	
	public static void collect(GoodsInfoModel model) {
		collectMap.put(model.image, model);
		// rebuild the position index used by the list adapter
		adapterMap.clear();
		// Positions run from 0 to size-1 in the HashMap's iteration order, not in the order
		// products were collected; for example, three collected products fill keys 0, 1 and 2.
		int i=0;
		for(GoodsInfoModel item : collectMap.values()) {
			adapterMap.put(i++, item);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)  {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_collection);
		mListView = findViewById(R.id.my_collection_listview);
		setAppTitle(null, "我的收藏");
		mListAdapter = new GoodsListViewAdapter();
		mListView.setAdapter(mListAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GoodsInfoModel model = (GoodsInfoModel) mListAdapter.getItem(position);
				Intent intent = new Intent(getBaseContext(), GoodsDetailActivity.class);
				intent.putExtra("goods", model);
				startActivity(intent);
			}
		});
	}
	
	class GoodsListViewAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// getCount and getItem both read adapterMap, so the list shows exactly the rebuilt
			// positions, and collect must keep them contiguous from 0.
			return adapterMap.size();
		}

		@Override
		public Object getItem(int pos) {
			return adapterMap.get(pos);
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
			
			if(convertView == null) {
				viewHolder = new ViewHolder();
				
				convertView = LayoutInflater.from(getBaseContext())
						.inflate(R.layout.my_collection_list_item, parent, false);
				
				convertView.setTag(viewHolder);
				
				viewHolder.image = convertView.findViewById(R.id.goods_image);
				viewHolder.name = convertView.findViewById(R.id.goods_name);
				viewHolder.desc = convertView.findViewById(R.id.goods_desc);
				viewHolder.price = convertView.findViewById(R.id.goods_price);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			// The list asks only for positions below getCount, so every row finds a model here.
			GoodsInfoModel model = adapterMap.get(pos);
			
			viewHolder.image.setImageResource(model.image);
			viewHolder.name.setText(model.name);
			viewHolder.desc.setText(model.desc);
			viewHolder.price.setText(model.price);
			
			return convertView;
		}
	}
}
