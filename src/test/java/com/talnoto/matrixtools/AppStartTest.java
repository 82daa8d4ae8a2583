package com.talnoto.matrixtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	/** Starts the activity that the given intent names, as the system does. */
	static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts the app from the manifest's launcher intent. */
	static MainActivity launch() throws ClassNotFoundException {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.talnoto.matrixtools");
		assertNotNull("no launcher activity in the manifest", launcher);
		return start(launcher);
	}

	@Test
	public void launcherStartsMainWhoseButtonsAndMenuStartEachScreen() throws Exception {
		MainActivity main = launch();
		int[] buttons = { R.id.matrixOperationsButton, R.id.matrixAnalysisButton, R.id.augmentedMatrixButton,
				R.id.vectorOperationsButton, R.id.vectorSpacesButton };
		Class<?>[] screens = { MatrixOperationsActivity.class, MatrixAnalysisActivity.class,
				AugmentedMatrixActivity.class, VectorOperationsActivity.class, VectorSpacesActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			assertTrue(main.findViewById(buttons[i]).performClick());
			Intent next = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			Activity screen = start(next);
			// the other screens show Up, the main screen does not
			assertTrue((screen.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		}
		assertFalse((main.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

		RoboMenu menu = new RoboMenu(main);
		assertTrue(main.onCreateOptionsMenu(menu));
		assertNotNull(menu.findItem(R.id.menu_appInfo));
		assertTrue(shadowOf(main).clickMenuItem(R.id.menu_appInfo));
		AppInfoActivity info = start(shadowOf(main).getNextStartedActivity());
		assertEquals("Version 1.0", ((TextView) info.findViewById(R.id.version)).getText().toString());
		shadowOf(info).clickMenuItem(android.R.id.home);
		assertTrue(info.isFinishing());
	}
}
