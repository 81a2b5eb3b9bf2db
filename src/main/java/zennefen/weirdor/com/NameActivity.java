/*
 * Searches people by name. The "rs" extra is GB2312-encoded into a tp=6 query. A background thread
 * fetches it through Jsoup_banji.spansByDiv with the prefix "rs" and posts the result as message
 * 1. init turns each row into one tab-joined line for the ListView and keeps each row's first
 * field in number. Tapping a row whose first field is all digits opens PeopleActivitys with that
 * value as "bianhao". An IOException posts message 2, which only closes the dialog.
 */
package zennefen.weirdor.com;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import zennefen.weirdor.utils.Jsoup_banji;
import zennefen.weirdor.utils.MyToast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NameActivity extends Activity {

	private ListView list;
	private Context context;
	private String url;
	private ProgressDialog progressdialog;
	/**
	 * Matches the adapter's rows by position, so onItemClick can find the tapped row's first
	 * field.
	 */
	private List<String> number;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_name);
		initView();
		try {
			initData();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}

	private void initData() throws UnsupportedEncodingException {
		String searchs = getIntent().getStringExtra("rs");
		url = "http://mis.school.example:8001/search/select.php?tp=6&stxm="
				+ URLEncoder.encode(searchs, "gb2312");

		// Uses the context set in initView, so initView must run before initData.
		progressdialog = new ProgressDialog(context);
		progressdialog.setMessage("加载中,请等待......");
		progressdialog.setCanceledOnTouchOutside(false);
		progressdialog.show();

		new Thread() {
			public void run() {
				try {
					Map<String, List<String>> map = Jsoup_banji.spansByDiv(url,
							NameActivity.this, "rs");
					Map<String, Map<String, List<String>>> maps = new HashMap<String, Map<String, List<String>>>();
					maps.put("map", map);
					Message msg = Message.obtain();
					msg.obj = maps;
					msg.what = 1;
					handle.sendMessage(msg);

				} catch (IOException e) {

					e.printStackTrace();
					MyToast.show(NameActivity.this, "出错了，检查网络");
					handle.sendEmptyMessage(2);
				}

			};

		}.start();

	}

	private void init(Map<String, Map<String, List<String>>> maps) {
		number = new ArrayList<String>();
		Map<String, List<String>> map = maps.get("map");
		List<String> ls = new ArrayList<String>();
		// Reads keys "rs3" through "rs" + map.size(), so the keys must run rs1..rsN with none
		// missing. With five entries it shows rs3, rs4 and rs5. The first two are skipped.
		for (int i = 2; i < map.size(); i++) {
			List<String> list = map.get("rs" + (i + 1));
			
			// Kept unchecked here; the tap handler tests whether it is all digits.
			number.add(list.get(0));
			StringBuffer sb = new StringBuffer();
			for (int m = 0; m < list.size(); m++) {
				// The last field gets no trailing tab.
				if (m == list.size() - 1)
					sb.append(list.get(m));
				else
					sb.append(list.get(m) + "\t");
			}
			ls.add(sb.toString());
		}
		// Each string fills the tvs TextView inside one text_listview row.
		list.setAdapter(new ArrayAdapter<String>(context,
				R.layout.text_listview, R.id.tvs, ls));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A row whose first field has any non-digit character does nothing when tapped.
				if (number.get(position).matches("[\\d]+")) {
					Intent it = new Intent(context, PeopleActivitys.class);
					it.putExtra("bianhao", number.get(position));
					context.startActivity(it);
				}
			}
		});

		// Closed only once the list is built. The failure path closes it in case 2 instead.
		progressdialog.dismiss();
	}

	/**
	 * Created during construction, so messages are handled on the main thread.
	 */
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
		}
	};

	private void initView() {
		context = this;
		list = (ListView) findViewById(R.id.lvname);

	}

	@Override
	protected void onDestroy() {
		// Closes the dialog so it does not outlive the activity.
		progressdialog.dismiss();
		super.onDestroy();
	}

}
