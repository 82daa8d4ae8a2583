package com.talnoto.matrixtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Drives the app's screens as a user does. */
final class Screens {

	/** Starts the activity that the intent names, as the system does. */
	static <T extends Activity> ActivityController<T> start(Intent intent) throws ClassNotFoundException {
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		idle();
		return controller;
	}

	/** Starts the app from the manifest's launcher intent. */
	static MainActivity launch() throws ClassNotFoundException {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.talnoto.matrixtools");
		assertNotNull("no launcher activity in the manifest", launcher);
		return Screens.<MainActivity>start(launcher).get();
	}

	/** Starts the screen that the activity has just started. */
	static <T extends Activity> ActivityController<T> next(Activity activity) throws ClassNotFoundException {
		return start(shadowOf(activity).getNextStartedActivity());
	}

	/** Starts the app and clicks the main screen's button. */
	static <T extends Activity> ActivityController<T> open(int button) throws ClassNotFoundException {
		MainActivity main = launch();
		main.findViewById(button).performClick();
		return next(main);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void select(Activity activity, int spinner, int position) {
		((Spinner) activity.findViewById(spinner)).setSelection(position);
		idle();
	}

	/** Types the values into the entry cells under the view, in reading order. */
	static void type(Activity activity, int view, double... values) {
		List<EditText> cells = views(activity.findViewById(view), EditText.class, new ArrayList<EditText>());
		assertEquals(values.length, cells.size());
		for (int i = 0; i < values.length; i++) {
			cells.get(i).setText(String.valueOf(values[i]));
		}
	}

	/** The text of the entry cells under the view, in reading order. */
	static List<String> entries(Activity activity, int view) {
		List<String> entries = new ArrayList<String>();
		for (EditText cell : views(activity.findViewById(view), EditText.class, new ArrayList<EditText>())) {
			entries.add(cell.getText().toString());
		}
		return entries;
	}

	/** Recreates the screen, as a rotation does, and lets its spinners report their selections. */
	static <T extends Activity> T recreate(ActivityController<T> controller) {
		T activity = controller.recreate().get();
		idle();
		return activity;
	}

	/** The views of the type under the view, in reading order. */
	static <V extends View> List<V> views(View view, Class<V> type, List<V> found) {
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				views(((ViewGroup) view).getChildAt(i), type, found);
			}
		}
		return found;
	}

	static String text(Activity activity, int view) {
		return ((TextView) activity.findViewById(view)).getText().toString();
	}

	/** The TeX that the WebView's MathJax page receives in loadEquation once it has finished. */
	static String tex(Activity activity, int view) {
		WebView webView = activity.findViewById(view);
		String page = shadowOf(webView).getLastLoadedUrl();
		assertEquals("file:///android_asset/MathJax/MathJax.html", page);
		shadowOf(webView).getWebViewClient().onPageFinished(webView, page);
		Matcher js = Pattern.compile("javascript:loadEquation\\(\"(.*)\"\\);").matcher(shadowOf(webView).getLastLoadedUrl());
		assertEquals(true, js.matches());
		Matcher escape = Pattern.compile("\\\\(.)").matcher(js.group(1));
		StringBuffer tex = new StringBuffer();
		while (escape.find()) {
			escape.appendReplacement(tex, escape.group(1).equals("n") ? "\n" : "\\\\");
		}
		return escape.appendTail(tex).toString();
	}
}
