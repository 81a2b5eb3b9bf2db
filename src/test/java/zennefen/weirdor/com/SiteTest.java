package zennefen.weirdor.com;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import schoolsite.SchoolSite;

/**
 * Runs the screens under Robolectric against the stand-in school site on port 8001.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SiteTest {
	/**
	 * Static: one server per test class, started before and stopped after all its tests.
	 */
	private static SchoolSite site;

	@BeforeClass
	public static void startSite() throws Exception {
		// Relative path: tests must run with the project root as working directory.
		site = new SchoolSite("stubs/schoolsite/site.txt");
		site.start(8001);
	}

	@AfterClass
	public static void stopSite() {
		site.stop();
	}

	/** Opens the main screen and waits until its grid holds the site's classes. */
	static MainActivity openMain() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		final GridView grid = (GridView) main.findViewById(R.id.titlesmall_list);
		waitFor(() -> grid.getAdapter() != null);
		return main;
	}

	/** Runs what the fetching threads post to the main looper until done holds. */
	static void waitFor(Callable<Boolean> done) throws Exception {
		// 300 rounds of 50 ms give about 15 seconds before failing.
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			Thread.sleep(50);
		}
		fail("timed out");
	}
}
