/*
 * Drives the main screen under Robolectric against the site that SiteTest starts. It checks the
 * title and login line, the class grid and its two section filters, the floating button's search
 * box, how a query is routed, and the toolbar menu. Each test gets a freshly opened screen whose
 * grid already holds the site's classes. It reads what the screen launched through the shadow's
 * next started activity.
 */
package zennefen.weirdor.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class MainActivityTest extends SiteTest {
	private MainActivity main;
	private GridView grid;

	@Before
	public void open() throws Exception {
		main = openMain();
		grid = (GridView) main.findViewById(R.id.titlesmall_list);
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private String[] gridItems() {
		String[] items = new String[grid.getAdapter().getCount()];
		for (int i = 0; i < items.length; i++) {
			items[i] = (String) grid.getAdapter().getItem(i);
		}
		return items;
	}

	/**
	 * Clicks the cell at that position and returns the intent the click started, or null when
	 * nothing was started.
	 */
	private Intent tapGrid(int position) {
		shadowOf(grid).performItemClick(position);
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void showsTitleLoginLineAndEveryClass() {
		assertEquals(View.VISIBLE, main.findViewById(R.id.title).getVisibility());
		assertEquals("湖南应用技术学院-学生信息网", text(R.id.title));
		assertEquals("当前用户[游客]", text(R.id.titlelist));
		// With no heading clicked, the grid lists both sections' classes in order: the 大专部 ones
		// first, then the 本科部 ones.
		assertEquals("[软件1501, 会计1501, 计科1501, 英语1501]",
				Arrays.toString(gridItems()));
	}

	@Test
	public void sectionHeadingsShowAndPickTheirClasses() {
		assertEquals("大专部", text(R.id.titledazhuan));
		assertEquals("本科部", text(R.id.titlesmall));
		main.findViewById(R.id.titlesmall).performClick();
		assertEquals("[计科1501, 英语1501]", Arrays.toString(gridItems()));
		// Position 1 of the filtered grid is the second 本科部 class, so the tap opens BanjiActivity
		// with that class as the banji extra.
		Intent it = tapGrid(1);
		assertEquals(BanjiActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("英语1501", it.getStringExtra("banji"));
		main.findViewById(R.id.titledazhuan).performClick();
		assertEquals("[软件1501, 会计1501]", Arrays.toString(gridItems()));
		assertEquals("会计1501", tapGrid(1).getStringExtra("banji"));
	}

	@Test
	public void floatingButtonTogglesSearchBox() {
		View fab = main.findViewById(R.id.fab);
		fab.performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.edittext).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.button).getVisibility());
		fab.performClick();
		assertEquals(View.GONE, main.findViewById(R.id.edittext).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.button).getVisibility());
	}

	/**
	 * Types the query and presses the button without opening the search box first, returning the
	 * started intent, or null when the screen refused the query.
	 */
	private Intent search(String query) {
		((EditText) main.findViewById(R.id.edittext)).setText(query);
		main.findViewById(R.id.button).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void searchRoutesByContent() {
		// Surrounding spaces are dropped before routing: a name goes to NameActivity as rs and
		// 1001 goes to PeopleActivitys as bianhao. A blank query or 王1 starts nothing and toasts
		// instead.
		Intent it = search(" 王小明 ");
		assertEquals(NameActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("王小明", it.getStringExtra("rs"));
		it = search("1001");
		assertEquals(PeopleActivitys.class.getName(), it.getComponent().getClassName());
		assertEquals("1001", it.getStringExtra("bianhao"));
		assertNull(search(" "));
		assertEquals("内容不能空", ShadowToast.getTextOfLatestToast());
		assertNull(search("王1"));
		assertEquals("是特别字符", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void menuItemOpensAbout() throws Exception {
		final Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
		// Keeps running posted work until the menu holds the settings item, then invokes it as a
		// tap would.
		waitFor(() -> toolbar.getMenu().findItem(R.id.action_settings) != null);
		toolbar.getMenu().performIdentifierAction(R.id.action_settings, 0);
		assertEquals(AboutActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
