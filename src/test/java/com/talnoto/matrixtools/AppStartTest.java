/*
 * Starts the app from its launcher intent and walks it as a user would. Each of the five main
 * buttons must open its matching screen, and each such screen has Up set in its action bar while
 * the main screen does not. The options menu's app info entry must open a screen that shows the
 * version and finishes on Up.
 */
package com.talnoto.matrixtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void launcherStartsMainWhoseButtonsAndMenuStartEachScreen() throws Exception {
		MainActivity main = Screens.launch();
		int[] buttons = { R.id.matrixOperationsButton, R.id.matrixAnalysisButton, R.id.augmentedMatrixButton,
				R.id.vectorOperationsButton, R.id.vectorSpacesButton };
		Class<?>[] screens = { MatrixOperationsActivity.class, MatrixAnalysisActivity.class,
				AugmentedMatrixActivity.class, VectorOperationsActivity.class, VectorSpacesActivity.class };
		// buttons and screens are parallel arrays: the i-th button must start the i-th activity
		// class, so both must keep the same order.
		for (int i = 0; i < buttons.length; i++) {
			assertTrue(main.findViewById(buttons[i]).performClick());
			// Screens.next builds whatever activity main has just asked to start, so each click is
			// checked before the next one.
			Activity screen = Screens.next(main).get();
			assertEquals(screens[i], screen.getClass());
			// the other screens show Up, the main screen does not
			assertTrue((screen.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		}
		assertFalse((main.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

		RoboMenu menu = new RoboMenu(main);
		assertTrue(main.onCreateOptionsMenu(menu));
		assertNotNull(menu.findItem(R.id.menu_appInfo));
		assertTrue(shadowOf(main).clickMenuItem(R.id.menu_appInfo));
		AppInfoActivity info = Screens.<AppInfoActivity>next(main).get();
		// The expected text is the manifest's versionName put through the version string resource.
		assertEquals("Version 1.0", Screens.text(info, R.id.version));
		shadowOf(info).clickMenuItem(android.R.id.home);
		assertTrue(info.isFinishing());
	}
}
