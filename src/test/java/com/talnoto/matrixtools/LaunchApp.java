package com.talnoto.matrixtools;

import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, its host here, from the manifest's launcher intent, and prints
 * what the first screen shows. README: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

	@Test
	public void start() throws Exception {
		MainActivity main = Screens.launch();
		System.out.println("Started " + main.getClass().getName() + ": " + main.getTitle());
		for (TextView label : Screens.views(main.findViewById(android.R.id.content), TextView.class,
				new ArrayList<TextView>())) {
			System.out.println("  [" + label.getText() + "]");
		}
	}
}
