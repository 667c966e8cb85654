/*
 * Starts VideoListActivity once under Robolectric with external storage set to a real folder, then
 * writes every row's four texts to standard output. It asserts nothing, so it only reports what
 * the list shows.
 */
package com.mitenia.timelapse;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Starts the app under Robolectric, which plays the device: the external storage
 * is the folder given as -Dsdcard, and each listed row is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	/**
	 * Launches VideoListActivity and prints the four texts of each row
	 */
	@Test
	public void launch() {
		// Without -Dsdcard, getProperty returns null and new File(null) throws
		// NullPointerException, so the run needs that property.
		ShadowEnvironment.setExternalStorageDirectory(new File(System.getProperty("sdcard")).getAbsoluteFile().toPath());
		VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class).setup().get();
		ListView list = (ListView)activity.findViewById(R.id.listView1);
		for(int i=0;i<list.getCount();i++) {
			// Each row is built by the adapter with no recycled view, so rows that would be off
			// screen are printed too.
			View row = list.getAdapter().getView(i, null, list);
			System.out.println(text(row, R.id.textView1) + " | " + text(row, R.id.textView2) + " | "
					+ text(row, R.id.textView3) + " | " + text(row, R.id.textView4));
		}
	}

	/**
	 * Reads the text of a row's text view
	 */
	private static String text(View row, int id) {
		return ((TextView)row.findViewById(id)).getText().toString();
	}
}
