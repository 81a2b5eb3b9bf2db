/*
 * Feeds the div-keyed map built by Jsoup_banji.spansByDiv into a list, one row per student. Row
 * position p reads key "banji"+(p+1), and the row shows fields taken from fixed indexes of that
 * span list. The name and both total fields open student screens, passing the list's index-1 value
 * as "bianhao". Rows reuse their views through a holder stored in the view tag.
 */
package zennefen.weirdor.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import zennefen.weirdor.com.PeopleActivitys;
import zennefen.weirdor.com.PeopleActivitysList;
import zennefen.weirdor.com.R;

import java.util.List;
import java.util.Map;

public class MyAdapter_banji extends BaseAdapter {
	private Map<String, List<String>> lists;
	private Context context;

	public MyAdapter_banji(Context context, Map<String, List<String>> lists) {
		this.context = context;
		this.lists = lists;

	}

	@Override
	public int getCount() {

		// The count is the number of keys, so the keys must run without gaps from banji1. A
		// missing key gives a null list and a NullPointerException in getView.
		return lists.size();

	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		// Only a new row inflates the layout and builds the holder; a recycled convertView already
		// carries the Texts tag set here.
		if (convertView == null) {
			v = View.inflate(context, R.layout.text_listview_banji, null);
			TextView banjitv3 = (TextView) v.findViewById(R.id.banjitv3);
			TextView banjitv4 = (TextView) v.findViewById(R.id.banjitv4);
			TextView banjitv5 = (TextView) v.findViewById(R.id.banjitv5);
			TextView banjitv6 = (TextView) v.findViewById(R.id.banjitv6);
			v.setTag(new Texts(banjitv3, banjitv4, banjitv5, banjitv6));
		} else {
			v = convertView;
		}
		// Example: position 0 reads "banji1", the first div.
		List<String> student = lists.get("banji" + (position + 1));
		Texts bjs = (Texts)v.getTag();
		bjs.banjitv3.setTextSize(19);
		bjs.banjitv3.setTextColor(Color.BLUE);
		// Each list needs at least seven entries (indexes 1 to 6 are read, index 0 is never
		// shown); a shorter list throws IndexOutOfBoundsException.
		bjs.banjitv3.setText("编号:" + student.get(1) + "\t学号:" + student.get(2) + "\t性别:" + student.get(4));
		bjs.banjitv4.setTextSize(19);
		bjs.banjitv4.setTextColor(Color.RED);
		bjs.banjitv4.setText("姓名:" + student.get(3));
		// A fresh listener is attached on every bind, so a recycled row opens the student it
		// currently shows, not the one it showed before.
		bjs.banjitv4.setOnClickListener(new StudentOnClick(student.get(1)));
		bjs.banjitv5.setTextSize(19);
		bjs.banjitv5.setTextColor(Color.RED);
		bjs.banjitv5.setText("总千分:" + student.get(5));
		bjs.banjitv5.setOnClickListener(new StudentOnClick(student.get(1)));
		bjs.banjitv6.setTextSize(19);
		bjs.banjitv6.setTextColor(Color.RED);
		bjs.banjitv6.setText("总学分:" + student.get(6));
		bjs.banjitv6.setOnClickListener(new StudentOnClick(student.get(1)));
		return v;
	}

	private class Texts {
		public TextView banjitv3;
		public TextView banjitv4;
		public TextView banjitv5;
		public TextView banjitv6;

		public Texts(TextView banjitv3, TextView banjitv4, TextView banjitv5, TextView banjitv6) {
			this.banjitv3 = banjitv3;
			this.banjitv4 = banjitv4;
			this.banjitv5 = banjitv5;
			this.banjitv6 = banjitv6;
		}

	}

	/**
	 * Entries whose keys already exist replace those rows instead of adding new ones. Only new
	 * keys raise getCount.
	 */
	public void addList(Map<String, List<String>> page) {
		lists.putAll(page);

	}

	/**
	 * 班级学生成绩监听
	 */
	private class StudentOnClick implements View.OnClickListener {
		private Intent it;
		private String bianhao;

		public StudentOnClick(String bianhao) {
			this.bianhao = bianhao;
		}

		@Override
		public void onClick(View view) {
			// One listener class serves three views, so the view id picks the target. The name
			// opens PeopleActivitys, while the two totals open PeopleActivitysList with "name" set
			// to "4" for 总千分 and "3" for 总学分.
			switch (view.getId()) {
			case R.id.banjitv4:
				it = new Intent(context, PeopleActivitys.class);
				it.putExtra("bianhao", bianhao);
				context.startActivity(it);
				break;
			case R.id.banjitv5:
				it = new Intent(context, PeopleActivitysList.class);
				it.putExtra("bianhao", bianhao);
				it.putExtra("name", "4");
				context.startActivity(it);
				break;
			case R.id.banjitv6:
				it = new Intent(context, PeopleActivitysList.class);
				it.putExtra("bianhao", bianhao);
				it.putExtra("name", "3");
				context.startActivity(it);
				break;
			}
		}
	}

}
