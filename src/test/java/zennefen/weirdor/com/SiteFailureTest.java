/*
 * Checks that each of the five screens that read the site reports failure the same way, by
 * toasting 出错了，检查网络 and closing its dialog. The first case is a server on port 8001 that answers
 * every path with status 500. The second has nothing started on that port, since this class does
 * not extend SiteTest and so never starts its site.
 */
package zennefen.weirdor.com;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;

/**
 * Every screen that reads the site, when the site answers with an error or doesn't answer at all.
 */
@RunWith(RobolectricTestRunner.class)
public class SiteFailureTest {

	/** Opens each screen, then waits until it toasted the network error and closed its dialog. */
	@SuppressWarnings("unchecked")
	private static void eachScreenToastsAndClosesItsDialog() throws Exception {
		Object[][] screens = { { MainActivity.class, new Intent() },
				{ BanjiActivity.class, new Intent().putExtra("banji", "软件1501") },
				{ NameActivity.class, new Intent().putExtra("rs", "小") },
				{ PeopleActivitys.class, new Intent().putExtra("bianhao", "1001") },
				{ PeopleActivitysList.class,
						new Intent().putExtra("bianhao", "1001").putExtra("name", "4") } };
		for (Object[] screen : screens) {
			// The toast count is taken before each screen opens, so an earlier screen's toast
			// cannot satisfy the wait.
			final int toasts = ShadowToast.shownToastCount();
			Robolectric.buildActivity((Class<Activity>) screen[0], (Intent) screen[1]).setup();
			final Dialog dialog = ShadowDialog.getLatestDialog();
			SiteTest.waitFor(() -> ShadowToast.shownToastCount() > toasts && !dialog.isShowing());
			assertEquals("出错了，检查网络", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void siteAnsweringAnErrorIsToasted() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress(8001), 0);
		server.createContext("/", exchange -> {
			// A length of -1 sends no body, so each request gets a bare 500.
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
		});
		server.start();
		try {
			eachScreenToastsAndClosesItsDialog();
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void siteNotAnsweringIsToasted() throws Exception {
		eachScreenToastsAndClosesItsDialog();
	}
}
