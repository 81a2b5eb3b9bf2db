/*
 * Opens each screen that reads the site with the intent its predecessor would send. It checks the
 * class page reached from the main grid, the name search list, a person page, the two record
 * pages, and the unknown-person and unserved-page cases. Screens that fetch in the background are
 * polled with waitFor, which runs work posted to the main looper until the page has filled.
 * Expected texts are what SchoolSite computes from stubs/schoolsite/site.txt.
 */
package zennefen.weirdor.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The screens that read the site, each opened with the intent that the screen before it sends.
 */
public class ScreensTest extends SiteTest {

	/**
	 * Creates, starts and resumes the screen with that intent and returns the activity; any fetch
	 * it began may still be running.
	 */
	private static <T extends Activity> T open(Class<T> screen, Intent it) {
		return Robolectric.buildActivity(screen, it).setup().get();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The lines that a person screen added under people66. */
	private static String lines(Activity a) {
		// Each child of people66 is read as a TextView, one line per child; an empty layout gives
		// the empty string.
		LinearLayout lines = (LinearLayout) a.findViewById(R.id.people66);
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < lines.getChildCount(); i++) {
			b.append(((TextView) lines.getChildAt(i)).getText()).append('\n');
		}
		return b.toString();
	}

	private BanjiActivity openClassFromMain() throws Exception {
		MainActivity main = openMain();
		// Position 0 of the unfiltered main grid is 软件1501, so every class-screen test here sees
		// that class.
		shadowOf((GridView) main.findViewById(R.id.titlesmall_list)).performItemClick(0);
		final BanjiActivity banji = open(BanjiActivity.class, shadowOf(main).getNextStartedActivity());
		waitFor(() -> ((GridView) banji.findViewById(R.id.banjitvlist)).getAdapter() != null);
		return banji;
	}

	private static View row(BanjiActivity banji, int position) {
		GridView grid = (GridView) banji.findViewById(R.id.banjitvlist);
		// Builds the row straight from the adapter with no recycled view, so its cells can be
		// clicked without laying out the grid.
		return grid.getAdapter().getView(position, null, grid);
	}

	@Test
	public void classScreenShowsHeaderCountsAndRows() throws Exception {
		BanjiActivity banji = openClassFromMain();
		View page = banji.getWindow().getDecorView();
		assertEquals("软件1501班学生名单", text(page, R.id.banjitv0));
		assertEquals("班级名称:软件1501\t\t班主任:李明", text(page, R.id.banjitv1));
		// Counts come from the class's students: 3 in all, 1 of them 女, so 3 - 1 = 2 boys.
		assertEquals("在籍人数:3人\t女生人数:1人\t男生人数:2人", text(page, R.id.banjitv2));
		assertEquals(3, ((GridView) banji.findViewById(R.id.banjitvlist)).getAdapter().getCount());
		View row = row(banji, 1);
		assertEquals("编号:1002\t学号:150102\t性别:女", text(row, R.id.banjitv3));
		assertEquals("姓名:李小红", text(row, R.id.banjitv4));
		// Each total is the sum of the student's record values of that kind, here -2 for 千分 and 0
		// for 学分.
		assertEquals("总千分:-2", text(row, R.id.banjitv5));
		assertEquals("总学分:0", text(row, R.id.banjitv6));
	}

	private static Intent tap(BanjiActivity banji, View row, int id) {
		row.findViewById(id).performClick();
		return shadowOf(banji).getNextStartedActivity();
	}

	@Test
	public void classRowOpensPersonAndRecords() throws Exception {
		BanjiActivity banji = openClassFromMain();
		View row = row(banji, 0);
		// The name cell opens the person page. The 总千分 and 总学分 cells open the records page with
		// name 4 and 3, the tp values the site maps to 千分 and 学分 records.
		Intent it = tap(banji, row, R.id.banjitv4);
		assertEquals(PeopleActivitys.class.getName(), it.getComponent().getClassName());
		assertEquals("1001", it.getStringExtra("bianhao"));
		it = tap(banji, row, R.id.banjitv5);
		assertEquals(PeopleActivitysList.class.getName(), it.getComponent().getClassName());
		assertEquals("1001", it.getStringExtra("bianhao"));
		assertEquals("4", it.getStringExtra("name"));
		it = tap(banji, row, R.id.banjitv6);
		assertEquals(PeopleActivitysList.class.getName(), it.getComponent().getClassName());
		assertEquals("3", it.getStringExtra("name"));
	}

	@Test
	public void nameSearchListsMatchesAndOpensTheTappedOne() throws Exception {
		// rs 小 matches each student whose name contains 小; two do, and item 1 is 李小红, whose line
		// starts with 编号, 学号 and name joined by tabs.
		final NameActivity names = open(NameActivity.class, new Intent().putExtra("rs", "小"));
		final ListView list = (ListView) names.findViewById(R.id.lvname);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(((String) list.getAdapter().getItem(1)).startsWith("1002\t150102\t李小红"));
		shadowOf(list).performItemClick(1);
		Intent it = shadowOf(names).getNextStartedActivity();
		assertEquals(PeopleActivitys.class.getName(), it.getComponent().getClassName());
		assertEquals("1002", it.getStringExtra("bianhao"));
	}

	@Test
	public void personShowsFieldsSummaryAndEveryRecord() throws Exception {
		final PeopleActivitys person = open(PeopleActivitys.class,
				new Intent().putExtra("bianhao", "1001"));
		// The title view turning visible marks that the fetched page has been shown.
		waitFor(() -> person.findViewById(R.id.people1).getVisibility() == View.VISIBLE);
		View page = person.getWindow().getDecorView();
		assertEquals("王小明的个人信息", text(page, R.id.people1));
		assertEquals("编号:1001\t学号:150101\t姓名:王小明", text(page, R.id.people2));
		assertEquals("性别:男\t班级:软件1501\t班主任:李明", text(page, R.id.people3));
		// Summary sums: 千分 -5 + 10 = 5 and 学分 2 + 3 = 5, the same records then listed with 千分
		// before 学分.
		assertEquals("总千分:5 总学分:5", text(page, R.id.people5));
		assertEquals("千分\t2016-03-01\t早操缺勤\t-5\n千分\t2016-04-12\t宿舍卫生优秀\t10\n"
				+ "学分\t2016-05-20\t志愿服务\t2\n学分\t2016-06-01\t技能竞赛\t3\n", lines(person));
	}

	@Test
	public void unknownPersonNumberShowsAnEmptyPage() throws Exception {
		// 9999 matches no student, so the site sends a page with an empty body; the screen closes
		// its dialog and adds no lines.
		PeopleActivitys person = open(PeopleActivitys.class, new Intent().putExtra("bianhao", "9999"));
		final Dialog dialog = ShadowDialog.getLatestDialog();
		waitFor(() -> !dialog.isShowing());
		assertEquals("", lines(person));
	}

	/** Creates a records screen; its page is read while the test goes on. */
	private static PeopleActivitysList records(String tp) {
		// Only create() runs, not setup(); the fetch it starts fills the page while the test
		// waits.
		return Robolectric.buildActivity(PeopleActivitysList.class,
				new Intent().putExtra("bianhao", "1001").putExtra("name", tp)).create().get();
	}

	@Test
	public void recordsScreensShowOneKindOfRecordsEach() throws Exception {
		// The second screen opens before the first one's page has come back.
		final PeopleActivitysList qianfen = records("4");
		// Both screens fetch at the same time, and each must still show only its own kind of
		// record, so their results must not mix.
		final PeopleActivitysList xuefen = records("3");
		waitFor(() -> !lines(qianfen).isEmpty() && !lines(xuefen).isEmpty());
		assertEquals("2016-03-01\t早操缺勤\t-5\n2016-04-12\t宿舍卫生优秀\t10\n", lines(qianfen));
		assertEquals("2016-05-20\t志愿服务\t2\n2016-06-01\t技能竞赛\t3\n", lines(xuefen));
	}

	@Test
	public void pageTheSiteDoesNotServeToastsAndShowsNoRows() throws Exception {
		// The site serves no tp 9 and answers 404, so the screen toasts the network error and adds
		// no rows.
		PeopleActivitysList list = records("9");
		waitFor(() -> ShadowToast.shownToastCount() > 0);
		assertEquals("", lines(list));
		assertEquals("出错了，检查网络", ShadowToast.getTextOfLatestToast());
	}
}
