/*
 * Shows a list of records for one person. The query type and person number come from the "name"
 * and "bianhao" extras and go into a select.php URL without encoding. A background thread fetches
 * it with Jsoup_banji.spansByDiv using the prefix "people" and posts message 1. init then adds one
 * tab-joined TextView per row to people66. It reuses the activity_peoples layout but binds only
 * people66.
 */
package zennefen.weirdor.com;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import zennefen.weirdor.utils.Jsoup_banji;
import zennefen.weirdor.utils.MyToast;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PeopleActivitysList extends Activity {
	private Context context;
	private LinearLayout people66;
	/**
	 * Holds the tp value sent as the "name" extra. It becomes the query type in the URL.
	 */
	private String tp;
	private ProgressDialog progressdialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_peoples);
		initView();
		initData();
	}

	private void initData() {
		Intent it = getIntent();
		String bianhao = it.getStringExtra("bianhao");
		tp = it.getStringExtra("name");
		String url = "http://mis.school.example:8001/pub/select.php?tp=" + tp
				+ "&stnumber=" + bianhao;
		// Depends on the context set in initView.
		progressdialog = new ProgressDialog(context);
		progressdialog.setMessage("加载中,请等待......");
		progressdialog.setCanceledOnTouchOutside(false);
		progressdialog.show();

		new Thread() {
			@Override
			public void run() {
				try {
					Map<String, List<String>> map = Jsoup_banji
							.spansByDiv(url, PeopleActivitysList.this, "people");
					Map<String, Map<String, List<String>>> maps = new HashMap<String, Map<String, List<String>>>();
					maps.put("map", map);
					Message msg = Message.obtain();
					msg.obj = maps;
					msg.what = 1;
					handle.sendMessage(msg);

				} catch (IOException e) {
					e.printStackTrace();
					MyToast.show(PeopleActivitysList.this, "出错了，检查网络");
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

	private void init(Map<String, Map<String, List<String>>> maps) {

		Map<String, List<String>> map = maps.get("map");
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		// Starts at 2, so people1 is skipped. With four entries it adds people2, people3 and
		// people4. An empty map adds nothing. Every key in the range must exist.
		for (int i = 2; i <= map.size(); i++) {
			List<String> listss = map.get("people" + (i));
			// Logs each row at error level under tag "zss".
			Log.e("zss", "" + listss);
			TextView tv = new TextView(context);
			// The params are set on the view itself, because addView(tv) below passes none.
			tv.setLayoutParams(params);
			// A one-field row gets no tab, and an empty row gives an empty TextView.
			for (int k = 0; k < listss.size(); k++) {
				if (k == listss.size() - 1)
					tv.append(listss.get(k));
				else
					tv.append(listss.get(k) + "\t");
			}

			people66.addView(tv);

		}
		// The dialog is closed after all lines are added; a failed fetch closes it through case 2.
		progressdialog.dismiss();
	}

	private void initView() {
		context = this;
		people66 = (LinearLayout) findViewById(R.id.people66);

	}

	@Override
	protected void onDestroy() {
		// Closes the dialog so it does not outlive the activity.
		progressdialog.dismiss();
		super.onDestroy();
	}

}
