/*
 * Shows one person's details. The "bianhao" extra goes into a tp=5 query, and a background thread
 * parses the page with Jsoup_banji.spansByDiv using the prefix "people". The handler passes the
 * result to init. init puts people1 in the title, tab-joins people2 and people3 into their views,
 * shows people4 in red and adds one TextView per later key to people66. The progress dialog is
 * closed by each return path of init, or by message 2 after an IOException.
 */
package zennefen.weirdor.com;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import zennefen.weirdor.utils.Jsoup_banji;
import zennefen.weirdor.utils.MyToast;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PeopleActivitys extends Activity {
	private Context context;
	/**
	 * people5 shows the "people4" entry, so view names and map keys are offset by one.
	 */
	private TextView people1, people2, people3, people5;
	private LinearLayout people66;
	private ProgressDialog progressdialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_peoples);
		initView();
		initData();
	}

	private void initData() {
		String bianhao = getIntent().getStringExtra("bianhao");
		// Added without URL encoding. Both callers here pass only all-digit strings, which need
		// none.
		String url = "http://mis.school.example:8001/pub/select.php?tp=5&stnumber="
				+ bianhao;
		// Uses the context from initView, so initView must run first.
		progressdialog = new ProgressDialog(context);
		progressdialog.setMessage("加载中,请等待......");
		progressdialog.setCanceledOnTouchOutside(false);
		progressdialog.show();

		new Thread() {
			@Override
			public void run() {
				try {
					Map<String, List<String>> map = Jsoup_banji.spansByDiv(url,PeopleActivitys.this,"people");
					Map<String, Map<String, List<String>>> maps = new HashMap<String, Map<String, List<String>>>();
					maps.put("map", map);
					Message msg = Message.obtain();
					msg.obj=maps;
					msg.what=1;
					handle.sendMessage(msg);

				} catch (IOException e) {
					e.printStackTrace();
					MyToast.show(PeopleActivitys.this, "出错了，检查网络");
					handle.sendEmptyMessage(2);
				}
			}
		}.start();
	}

	private Handler handle = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				Map<String, Map<String, List<String>>> maps = (Map<String, Map<String, List<String>>>) msg.obj;
				init(maps);
				break;
			case 2:
				progressdialog.dismiss();
				break;

			default:
				break;
			}
		};

		
	};

	/**
	 * Expects keys "people1" to "people4" to exist; "people1" and "people4" must each have at
	 * least one entry. An empty map (a failed fetch, or no such person) shows nothing.
	 */
	private void init(Map<String, Map<String, List<String>>> maps) {
		// These are made visible before the empty check, so they appear even when there is nothing
		// to fill them with.
		people1.setVisibility(View.VISIBLE);
		people5.setVisibility(View.VISIBLE);
		people5.setTextColor(Color.RED);

		Map<String, List<String>> map = maps.get("map");
		if (map.isEmpty()) {
			progressdialog.dismiss();
			return;
		}
		List<String> title1 = map.get("people1");
		// Only the first entry of people1 is used as the title.
		people1.setText(title1.get(0));
		List<String> title2 = map.get("people2");

		// Each field but the last is followed by a tab.
		for (int i = 0; i < title2.size(); i++) {
			if (i == title2.size() - 1)
				people2.append(title2.get(i));
			else
				people2.append(title2.get(i) + "\t");
		}

		List<String> title3 = map.get("people3");

		for (int i = 0; i < title3.size(); i++) {
			if (i == title3.size() - 1)
				people3.append(title3.get(i));
			else
				people3.append(title3.get(i) + "\t");
		}

		List<String> title4 = map.get("people4");
		// Only the first entry of people4 is shown, in red.
		people5.setText(title4.get(0));

		// One params object, both sizes WRAP_CONTENT, is shared by every view added below.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// Adds a text line for each key from "people5" to "people" + map.size(); with 6 entries
		// that is people5 and people6.
		for (int i = 5; i <= map.size(); i++) {
			// Each key in this range must exist and hold a list.
			List<String> titlei = map.get("people" + i);
			TextView tv = new TextView(context);

			// Same join as above: a one-entry list gets no tab.
			for (int j = 0; j < titlei.size(); j++) {
				if (j == titlei.size() - 1)
					tv.append(titlei.get(j));
				else
					tv.append(titlei.get(j) + "\t");
			}

			people66.addView(tv, params);
		}
		progressdialog.dismiss();

	}

	private void initView() {
		context = this;
		people1 = (TextView) findViewById(R.id.people1);
		people2 = (TextView) findViewById(R.id.people2);
		people3 = (TextView) findViewById(R.id.people3);
		people5 = (TextView) findViewById(R.id.people5);
		people66 = (LinearLayout) findViewById(R.id.people66);

	}

	@Override
	protected void onDestroy() {
		// Closes the dialog so it does not outlive the activity.
		progressdialog.dismiss();
		super.onDestroy();
	}

}
