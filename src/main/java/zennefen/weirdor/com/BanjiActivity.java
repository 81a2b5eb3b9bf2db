/*
 * Loads one class's data and fills this screen. The "banji" extra is GB2312-encoded into two
 * queries against the same select.php URL, tp=1 and tp=2. A background thread fetches both in turn
 * with Jsoup_banji, puts the results under "map1" and "map2", and posts them as message 1. On the
 * main thread the handler closes the progress dialog and passes the maps to initdatas, which
 * writes the header texts and sets the grid adapter. An IOException posts message 2, which only
 * closes the dialog.
 */
package zennefen.weirdor.com;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.GridView;
import android.widget.TextView;

import zennefen.weirdor.utils.Jsoup_banji;
import zennefen.weirdor.utils.MyAdapter_banji;
import zennefen.weirdor.utils.MyToast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows one class: a header of summary figures plus a grid built from a second query. Views live
 * in this screen's fields so that its handler fills only this screen.
 */
public class BanjiActivity extends Activity {

	/**
	 * Bound once in initView and written only from initdatas, which runs on the main thread
	 * through the handler.
	 */
	private TextView banjitv0, banjitv1, banjitv2;
	private GridView gridView;
	private Context context;
	private ProgressDialog progressdialog;
	private MyAdapter_banji adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_banji);
		initView();
		try {
			initData();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * If GB2312 encoding throws here, onCreate just prints the trace, so no dialog is shown and no
	 * fetch starts.
	 */
	private void initData() throws UnsupportedEncodingException {
		String banji = getIntent().getStringExtra("banji");
		String urls = "http://mis.school.example:8001/pub/select.php?tp=";
		String path1 = urls + "1&bjname=" + URLEncoder.encode(banji, "gb2312");
		String path2 = urls + "2&bjname=" + URLEncoder.encode(banji, "gb2312");

		// Shown before the thread starts and not closable by touching outside; message 1 or
		// message 2 closes it.
		progressdialog = new ProgressDialog(this);
		progressdialog.setMessage("加载中,请等待......");
		progressdialog.setCanceledOnTouchOutside(false);
		progressdialog.show();

		new Thread() {
			@Override
			public void run() {
				try {
					// The two fetches run one after the other on this thread. If the first throws,
					// the second is never tried and the catch below runs.
					Map<String, List<String>> map1 = Jsoup_banji.allSpans(path1,
							BanjiActivity.this);
					Map<String, List<String>> map2 = Jsoup_banji.spansByDiv(path2,
							BanjiActivity.this, "banji");
					Map<String, Map<String, List<String>>> maps = new HashMap<String, Map<String, List<String>>>();
					maps.put("map1", map1);
					maps.put("map2", map2);

					// Results go to the handler because views may only be touched on the main
					// thread.
					Message msg = Message.obtain();
					msg.what = 1;
					msg.obj = maps;
					handler.sendMessage(msg);

				} catch (IOException e) {
					e.printStackTrace();
					MyToast.show(BanjiActivity.this, "出错了，检查网络");
					handler.sendEmptyMessage(2);
				}
			}
		}.start();

	}

	/**
	 * Built as a field initializer during construction, so it handles messages on the main
	 * thread's looper.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				progressdialog.dismiss();
				// This unchecked cast matches the map of maps built in run().
				Map<String, Map<String, List<String>>> maps = (Map<String, Map<String, List<String>>>) msg.obj;
				initdatas(maps);
				break;
			case 2:
				progressdialog.dismiss();
				break;

			default:
				break;
			}
		};
	};

	private void initdatas(Map<String, Map<String, List<String>>> result) {
		Map<String, List<String>> header = result.get("map1");
		Map<String, List<String>> students = result.get("map2");
		// The header list needs at least six entries: index 5 is the large red title, 0 the class
		// name, 1 the head teacher, then 2, 3 and 4 the enrolled, girl and boy counts.
		List<String> list = header.get("banji");
		// A failed fetch gave an empty map and has been toasted.
		if (list == null) {
			return;
		}
		banjitv0.setTextColor(Color.RED);
		// setTextSize(float) takes scaled pixels, so 25, 17 and 13 follow the user's font scale.
		banjitv0.setTextSize(25);
		banjitv0.setText(list.get(5));
		banjitv1.setTextColor(Color.GREEN);
		banjitv1.setTextSize(17);
		banjitv1.setText("班级名称:" + list.get(0) + "\t\t班主任:" + list.get(1));
		banjitv2.setTextColor(Color.BLACK);
		banjitv2.setTextSize(13);
		banjitv2.setText("在籍人数:" + list.get(2) + "人\t女生人数:" + list.get(3)
				+ "人\t男生人数:" + list.get(4) + "人");

		// Uses the context set in initView, so initView must run before any message
		// arrives.
		adapter = new MyAdapter_banji(context, students);
		gridView.setAdapter(adapter);

	}

	private void initView() {
		context = this;
		banjitv0 = (TextView) findViewById(R.id.banjitv0);
		banjitv1 = (TextView) findViewById(R.id.banjitv1);
		banjitv2 = (TextView) findViewById(R.id.banjitv2);
		gridView = (GridView) findViewById(R.id.banjitvlist);

	}

	@Override
	protected void onDestroy() {
		// Closes the dialog so its window does not outlive the activity if the screen is left
		// while loading.
		progressdialog.dismiss();
		super.onDestroy();
	}
}
