package zennefen.weirdor.com;

import android.app.Activity;
import android.os.Bundle;

/**
 * About screen: the app's name and what it does.
 */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shows a fixed layout and reads no intent extras.
		setContentView(R.layout.activity_about);
	}
}
