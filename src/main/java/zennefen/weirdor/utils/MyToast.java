package zennefen.weirdor.utils;

import android.app.Activity;
import android.widget.Toast;

/**
 * Shows a short toast from any thread by posting it to the activity's UI thread.
 */
public class MyToast {

	public static void show(final Activity context, final String text) {
		// runOnUiThread runs at once when already on the UI thread, otherwise posts.
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
