/*
 * Home screen. It binds its views, hands them to MyAsync_list and starts that task with the index
 * page URL. The floating action button toggles the search button and box between visible and gone.
 * search(View) sends the trimmed input to NameActivity as "rs" when it is all CJK ideographs, or
 * to PeopleActivitys as "bianhao" when it is all digits; any other input only shows a toast. The
 * settings menu item opens AboutActivity.
 */
package zennefen.weirdor.com;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import zennefen.weirdor.utils.MyAsync_list;

public class MainActivity extends AppCompatActivity {

	private GridView classGrid;
	private EditText et;
	private Button bu;
	private TextView title, titlelist, titledazhuan, titlesmall;
	/**
	 * True means the next button tap shows the search widgets; false means it hides them.
	 */
	private boolean flag = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// 初始化布局
		initView();

		String url = "http://mis.school.example:8001/pub/index.php";
		// Needs initView to have run, since the task is given the view references.
		MyAsync_list my = new MyAsync_list(this, classGrid, title, titlelist,
				titledazhuan, titlesmall, et, bu);
		my.execute(url);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each tap flips flag, so the widgets alternate between shown and gone.
				if (flag) {
					bu.setVisibility(View.VISIBLE);
					et.setVisibility(View.VISIBLE);
					
					flag=false;
				} else {
					
					bu.setVisibility(View.GONE);
					et.setVisibility(View.GONE);
					flag=true;
				}
			}
		});
	}

	private void initView() {
		bu = (Button) findViewById(R.id.button);
		et = (EditText) findViewById(R.id.edittext);
		title = (TextView) findViewById(R.id.title);
		titlelist = (TextView) findViewById(R.id.titlelist);
		titledazhuan = (TextView) findViewById(R.id.titledazhuan);
		titlesmall = (TextView) findViewById(R.id.titlesmall);
		classGrid = (GridView) findViewById(R.id.titlesmall_list);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_settings) {
			Intent intent = new Intent();
			intent.setClass(this, AboutActivity.class);
			startActivity(intent);
		}
		// The super result is returned for every item, including settings after AboutActivity
		// starts.
		return super.onOptionsItemSelected(item);
	}

	public void search(View v) {
		String searchs = et.getText().toString().trim();
		// The text is trimmed first, so input of only spaces counts as empty.
		if (TextUtils.isEmpty(searchs)) {
			Toast.makeText(MainActivity.this, "内容不能空", Toast.LENGTH_SHORT).show();
		} else {
			// The range U+4E00 to U+9FA5 covers the common CJK ideographs. "学生" goes to
			// NameActivity, "2015" to PeopleActivitys, and "学生1" matches neither pattern, so it
			// gets the toast.
			if (searchs.matches("[\u4E00-\u9FA5]+")) {
				Intent it = new Intent(MainActivity.this, NameActivity.class);
				it.putExtra("rs", searchs);
				startActivity(it);
			} else if (searchs.matches("[\\d]+")) {
				Intent it = new Intent(MainActivity.this,
						PeopleActivitys.class);
				it.putExtra("bianhao", searchs);
				startActivity(it);
			} else {
				Toast.makeText(MainActivity.this, "是特别字符", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

}
