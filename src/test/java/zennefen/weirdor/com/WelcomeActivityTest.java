/*
 * Launches the splash screen with the site running and waits, within waitFor's limit, until the
 * screen finishes itself; by then it must have started MainActivity.
 */
package zennefen.weirdor.com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app from its launcher, the splash screen.
 */
public class WelcomeActivityTest extends SiteTest {

	@Test
	public void splashFillsThenOpensMainAndFinishes() throws Exception {
		final WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
		waitFor(() -> welcome.isFinishing());
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}
}
