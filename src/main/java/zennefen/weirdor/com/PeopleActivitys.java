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

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows one person found by number: fixed header fields, then one extra line per remaining
 * section.
 */
public class PeopleActivitys extends Activity {
	private static Context context;
	private static TextView people1, people2, people3, people5;
	private static LinearLayout people66;
	private static ProgressDialog progressdialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_peoples);
		initView();
		initData();
	}

	private void initData() {
		String bianhao = getIntent().getStringExtra("bianhao");
		// The number is appended unencoded; MainActivity only passes all-digit strings here.
		String url = "http://mis.school.example:8001/pub/select.php?tp=5&stnumber="
				+ bianhao;
		progressdialog = new ProgressDialog(context);
		progressdialog.setMessage("加载中,请等待......");
		progressdialog.setCanceledOnTouchOutside(false);
		progressdialog.show();

		new Thread() {
			@Override
			public void run() {
				try {
					Map<String, List<String>> map = Jsoup_banji.lists2(url,PeopleActivitys.this,"people");
					Map<String, Map<String, List<String>>> maps = new HashMap<String, Map<String, List<String>>>();
					maps.put("map", map);
					Message msg = Message.obtain();
					msg.obj=maps;
					msg.what=1;
					handle.sendMessage(msg);

				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	private static Handler handle = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				Map<String, Map<String, List<String>>> maps = (Map<String, Map<String, List<String>>>) msg.obj;
				init(maps);
				break;

			default:
				break;
			}
		};

		
	};

	/**
	 * Expects keys "people1" to "people4" to exist; "people1" and "people4" must each have at
	 * least one entry.
	 */
	private static void init(Map<String, Map<String, List<String>>> maps) {
		people1.setVisibility(View.VISIBLE);
		people5.setVisibility(View.VISIBLE);
		people5.setTextColor(Color.RED);

		Map<String, List<String>> map = maps.get("map");
		List<String> title1 = map.get("people1");
		people1.setText(title1.get(0));
		List<String> title2 = map.get("people2");

		// i never reaches title2.size(), so each field is followed by a tab.
		for (int i = 0; i < title2.size(); i++) {
			if (i == title2.size())
				people2.append(title2.get(i));
			else
				people2.append(title2.get(i) + "\t");
		}

		List<String> title3 = map.get("people3");

		for (int i = 0; i < title3.size(); i++) {
			if (i == title3.size())
				people3.append(title3.get(i));
			else
				people3.append(title3.get(i) + "\t");
		}

		List<String> title4 = map.get("people4");
		people5.setText(title4.get(0));

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// Adds a text line for each key from "people5" to "people" + map.size(); with 6 entries
		// that is people5 and people6.
		for (int i = 5; i <= map.size(); i++) {
			List<String> titlei = map.get("people" + i);
			TextView tv = new TextView(context);

			for (int j = 0; j < titlei.size(); j++) {
				if (j == titlei.size())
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

}
