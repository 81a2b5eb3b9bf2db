/*
 * Adapts a list of strings to a grid: each position becomes one text_listview cell whose tvs view
 * shows that string, and the item id is just the position.
 */
package zennefen.weirdor.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import zennefen.weirdor.com.R;

import java.util.List;

/**
 * One grid cell per class name.
 */
public class MyAdapter_list extends BaseAdapter {
	private List<String> list;
	private Activity context;

	public MyAdapter_list(List<String> list, Activity context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			// A cell is inflated only when no recycled view is offered; a reused cell keeps its
			// layout and only gets new text.
			v = View.inflate(context, R.layout.text_listview, null);
		}
		TextView tv = (TextView) v.findViewById(R.id.tvs);
		tv.setText(list.get(position));
		return v;
	}
}
