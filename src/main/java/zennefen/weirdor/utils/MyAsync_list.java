/*
 * Loads the class-listing page off the UI thread through Jsoup_list.lists and fills the given
 * views when it finishes. The constructor shows a progress dialog at once. onPostExecute either
 * just dismisses it, on a null or empty result, or calls initData, which sets the headings and
 * fills the grid with all big-class and small-class names. Clicking a group heading swaps the grid
 * to that group, and clicking a grid item opens BanjiActivity with that item's name. The heading
 * and item listeners share shownClasses so that grid positions and list indexes stay aligned.
 */
package zennefen.weirdor.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import zennefen.weirdor.com.BanjiActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyAsync_list extends AsyncTask<String, Integer, Map<String, List<String>>> {

	private GridView classGrid;
	private final ProgressDialog progressdialog;
	private TextView title;
	private TextView titlelist;
	private TextView titledazhuan;
	private TextView titlesmall;
	private Activity context;
	/**
	 * Holds the big-class names followed by the small-class names, the list the grid shows first.
	 */
	private List<String> allClasses;
	/**
	 * Points at whichever list backs the grid's current adapter; the item click listener indexes
	 * it by position.
	 */
	private List<String> shownClasses;
	private EditText et;
	private Button bu;

	public MyAsync_list(Activity context, GridView classGrid, TextView title,
						TextView titlelist, TextView titledazhuan,
						TextView titlesmall, EditText et, Button bu) {
		// The dialog shows as soon as the task is built; onPostExecute dismisses it, whatever the
		// result.
		progressdialog = new ProgressDialog(context);
		progressdialog.setTitle("湖南应用技术学院");
		progressdialog.setMessage("加载中,请等待......");
		progressdialog.setCanceledOnTouchOutside(false);
		progressdialog.show();
		this.classGrid = classGrid;
		this.title = title;
		this.bu = bu;
		this.titlelist = titlelist;
		this.titledazhuan = titledazhuan;
		this.titlesmall = titlesmall;
		this.context = context;
		this.et = et;
		allClasses = new ArrayList<String>();

	}

	@Override
	protected Map<String, List<String>> doInBackground(String... params) {
		// An IOException yields null; a network failure that was handled returns an empty map
		// instead. Neither reaches initData.
		Map<String, List<String>> lists = null;
		try {
			// execute must be given the page URL as its first argument.
			lists = Jsoup_list.lists(params[0], context);
		} catch (IOException e) {
			e.printStackTrace();
			MyToast.show(context, "出错了，检查网络");
		}
		return lists;
	}

	@Override
	protected void onPostExecute(Map<String, List<String>> result) {
		if (result == null || result.isEmpty()) {
			result = new HashMap<String, List<String>>();
			progressdialog.dismiss();
		} else {
			initData(result);
		}
		super.onPostExecute(result);
	}

	private void initData(Map<String, List<String>> result) {
		title.setVisibility(View.VISIBLE);

		List<String> bigClasses = result.get("titlebigs");
		// Example: big classes [A, B] and small classes [C] give allClasses [A, B, C], so grid
		// position 2 opens C.
		allClasses.addAll(bigClasses);
		List<String> smallClasses = result.get("titlesmalls");
		allClasses.addAll(smallClasses);
		// 设置标题
		String titles = result.get("title").get(0);
		Log.i("标题", titles);
		title.setTextColor(Color.RED);
		title.setTextSize(16);
		title.setText("湖南应用技术学院-学生信息网");
		// 设置登录人
		String titlelist = result.get("titlelist").get(0);
		this.titlelist.setTextColor(Color.BLACK);
		this.titlelist.setTextSize(15);
		this.titlelist.setText(titlelist);
		// 设置大专、小专标题，点击只显示该部分的班级
		titledazhuan.setText(result.get("titlebig").get(0));
		// Each heading listener keeps the very list taken from the result map and shows it when
		// clicked.
		titledazhuan.setOnClickListener(new MyOnClick(bigClasses));
		titlesmall.setText(result.get("titlesmall").get(0));
		titlesmall.setOnClickListener(new MyOnClick(smallClasses));
		// The click handler reads from shownClasses, so it must point at the list the grid currently
		// shows.
		shownClasses=allClasses;
		classGrid.setAdapter(new MyAdapter_list(allClasses, context));
		classGrid.setOnItemClickListener(new MyItemOnClick());

		progressdialog.dismiss();
	
	}

	/**
	 * 大专标题监听
	 */
	private class MyItemOnClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent it = new Intent(context, BanjiActivity.class);
			// Sends the grid item's text as "banji"; position indexes shownClasses, so it must match
			// the adapter's list.
			it.putExtra("banji",shownClasses.get(position));
			context.startActivity(it);
		}

	}

	/**
	 * 大专标题小专装替换监听
	 */
	private class MyOnClick implements View.OnClickListener {
		private List<String> list;

		public MyOnClick(List<String> list) {
			this.list = list;
		}

		@Override
		public void onClick(View v) {
			// shownClasses is set before the new adapter so that item clicks after the swap index
			// the list now displayed.
			shownClasses=list;
			classGrid.setAdapter(new MyAdapter_list(list, context));

		}

	}

}
