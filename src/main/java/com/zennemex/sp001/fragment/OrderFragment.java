/*
 * Shows the submitted orders in a plain ListView built in code. addOrder appends to a static list
 * that every instance shares, and the adapter reads that list directly. onResume calls
 * notifyDataSetChanged, so orders added while the fragment was paused appear when it returns.
 * onCreateView must run before onResume, because onResume uses the adapter that onCreateView
 * creates.
 */
package com.zennemex.sp001.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zennemex.sp001.R;
import com.zennemex.sp001.model.GoodsInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists my orders. Like the collection, orders last for the process and are shared by every
 * instance.
 */
public class OrderFragment extends Fragment {
	/**
	 * Static, so the list outlasts each fragment and its view and holds orders for the life of the
	 * process.
	 */
	private static List<GoodsInfoModel> orders = new ArrayList<GoodsInfoModel>();
	private OrderListViewAdapter mListAdapter;
	
	public static void addOrder(GoodsInfoModel model) {
		orders.add(model);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		mListAdapter = new OrderListViewAdapter();
		listView.setAdapter(mListAdapter);
		return listView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// picks up the orders submitted while another screen was in front
		mListAdapter.notifyDataSetChanged();
	}
	
	class OrderListViewAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return orders.size();
		}

		@Override
		public Object getItem(int pos) {
			return orders.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return 0;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			// Rows are recycled. A null convertView is inflated once against parent without being
			// attached, and every field is then set again so no earlier order's values remain.
			if(convertView == null) {
				convertView = LayoutInflater.from(getActivity())
						.inflate(R.layout.goods_list_item, parent, false);
			}
			
			// The description slot shows orderTime, not desc; ShopTest expects it in the form
			// yyyy-MM-dd HH:mm:ss.
			GoodsInfoModel model = orders.get(pos);
			
			((ImageView) convertView.findViewById(R.id.goods_image)).setImageResource(model.image);
			((TextView) convertView.findViewById(R.id.goods_name)).setText(model.name);
			((TextView) convertView.findViewById(R.id.goods_desc)).setText(model.orderTime);
			((TextView) convertView.findViewById(R.id.goods_price)).setText(model.price);
			
			return convertView;
		}
	}
}
