/*
 * Checks VideoListActivity end to end under Robolectric. Each test writes fake videos and JPEG
 * thumbnails into Android/TimeLapse/ of a temporary external storage, then starts the activity and
 * drives its list, pop up actions and menu. setUp must run before any file is written, because it
 * sets the storage root and creates the folder. start must come after the files, because the list
 * is read when the activity starts. tap opens a row's pop up and clicks an action by its label,
 * and the checks read what Robolectric's shadows recorded.
 */
package com.mitenia.timelapse;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Tests VideoListActivity as the launcher starts it, on videos made in a temporary external storage.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {
	/**
	 * JUnit creates and deletes this folder around each test, so no video carries over from one
	 * test to the next.
	 */
	@Rule public TemporaryFolder mSdcard = new TemporaryFolder();
	private File mFolder = null; // Android/TimeLapse/ of the external storage
	private VideoListActivity mActivity = null;
	private ListView mList = null;

	/**
	 * Points the external storage at the temporary folder
	 */
	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageDirectory(mSdcard.getRoot().toPath());
		mFolder = new File(mSdcard.getRoot(), "Android/TimeLapse");
		mFolder.mkdirs();
	}

	/**
	 * Writes an AVI main header: microseconds per frame, frames, width and height, little-endian
	 */
	private File avi(String name, int usPerFrame, int frames, int width, int height) throws Exception {
		File file = new File(mFolder, name);
		RandomAccessFile raf = new RandomAccessFile(file, "rw");
		// Each pair is a byte offset and the value stored there; only these four fields are
		// written, and the file ends at 0x48, after the height.
		int[][] fields = {{0x20, usPerFrame}, {0x30, frames}, {0x40, width}, {0x44, height}};
		for(int[] field : fields) {
			raf.seek(field[0]);
			// Low byte first: 100000 (0x186A0) is written as A0 86 01 00.
			raf.write(new byte[]{(byte)field[1], (byte)(field[1] >> 8), (byte)(field[1] >> 16), (byte)(field[1] >>> 24)});
		}
		raf.close();
		return file;
	}

	/**
	 * Writes a JPEG image of the given size
	 */
	private void jpg(File file, int width, int height) throws Exception {
		file.getParentFile().mkdirs();
		// A blank image is enough, because the tests check only its pixel size.
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
	}

	/**
	 * Starts the activity and lays out its list
	 */
	private void start() {
		mActivity = Robolectric.buildActivity(VideoListActivity.class).setup().get();
		// Runs work posted during startup, so the list has laid out its rows before row() reads
		// its children.
		idle();
		mList = (ListView)mActivity.findViewById(R.id.listView1);
	}

	/**
	 * Runs what is posted to the main looper
	 */
	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns the shown row of the named video, or null
	 */
	private View row(String name) {
		// Only rows laid out as children are searched, so a row off screen gives null, the same as
		// an absent video.
		for(int i=0;i<mList.getChildCount();i++) {
			View row = mList.getChildAt(i);
			if(text(row, R.id.textView1).equals(name)) return row;
		}
		return null;
	}

	/**
	 * Reads the text of a row's text view
	 */
	private static String text(View row, int id) {
		return ((TextView)row.findViewById(id)).getText().toString();
	}

	/**
	 * Taps the named video, then the labelled action in the shown pop up
	 */
	private PopupWindow tap(String name, String action) {
		View row = row(name);
		int position = mList.getPositionForView(row);
		// The position and id are passed so the list's item click listener receives what a real
		// tap would give.
		mList.performItemClick(row, position, mList.getItemIdAtPosition(position));
		// The pop up comes from Robolectric's record of the latest shown PopupWindow, not from the
		// activity.
		PopupWindow popup = shadowOf(mActivity.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		View track = popup.getContentView().findViewById(R.id.quickaction);
		ArrayList<View> found = new ArrayList<View>();
		// findViewsWithText matches the label case-insensitively as a substring; get(0) throws
		// when no item matches.
		track.findViewsWithText(found, action, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		// Lets the action's posted work run before the caller checks its results.
		idle();
		return popup;
	}

	@Test
	public void listsVideosWithHeaderInfoAndThumbnails() throws Exception {
		// 100000 microseconds per frame gives 10 frames per second, and the 40000 of b.avi gives
		// 25, as the FPS checks below expect.
		avi("a.avi", 100000, 300, 640, 480);
		jpg(new File(mFolder, "a.jpg"), 1600, 1200);
		avi("b.avi", 40000, 25, 320, 240);
		jpg(new File(mFolder, "Cache/b.jpg"), 40, 30);
		// An empty .avi still gets a row; zero microseconds per frame shows as FPS 0 rather than
		// failing.
		new File(mFolder, "c.avi").createNewFile(); // truncated, so its header reads as zeros
		new File(mFolder, "notes.txt").createNewFile();
		start();

		// Three rows, for a, b and c; the .txt file is left out.
		assertEquals(3, mList.getCount());
		assertNull(row("notes.txt"));
		View a = row("a.avi");
		assertEquals("Dimension: 640 x 480", text(a, R.id.textView2));
		assertEquals("No. of Frames: 300", text(a, R.id.textView3));
		assertEquals("FPS: 10", text(a, R.id.textView4));
		assertEquals("FPS: 25", text(row("b.avi"), R.id.textView4));
		assertEquals("FPS: 0", text(row("c.avi"), R.id.textView4));
		// Scaled down from beside the video; taken as it is from Cache/
		assertEquals(200, thumbnail(a).getWidth());
		// The 1600 x 1200 image comes out at 200 x 150, one eighth of each side, while the 40 x 30
		// image from Cache/ keeps its width of 40.
		assertEquals(150, thumbnail(a).getHeight());
		assertEquals(40, thumbnail(row("b.avi")).getWidth());
	}

	/**
	 * Returns the thumbnail a row shows
	 */
	private static Bitmap thumbnail(View row) {
		return ((BitmapDrawable)((ImageView)row.findViewById(R.id.imageView1)).getDrawable()).getBitmap();
	}

	@Test
	public void helpAndAboutShowTheirPages() throws Exception {
		start();
		// RoboMenu lets the options menu be filled and its items found by id without a real action
		// bar.
		Menu menu = new RoboMenu(mActivity);
		mActivity.onCreateOptionsMenu(menu);
		String[][] dialogs = {{"TimeLapse! Help", "help.html"}, {"About TimeLapse!", "about.html"}};
		int[] items = {R.id.menu_help, R.id.menu_about};
		for(int i=0;i<items.length;i++) {
			mActivity.onOptionsItemSelected(menu.findItem(items[i]));
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(dialog.isShowing());
			assertEquals(dialogs[i][0], shadowOf(dialog).getTitle().toString());
			WebView webView = (WebView)shadowOf(dialog).getView().findViewById(R.id.webView1);
			assertEquals("file:///android_asset/" + dialogs[i][1], shadowOf(webView).getLastLoadedUrl());
			// open throws IOException when the asset is absent, which fails the test.
			mActivity.getAssets().open(dialogs[i][1]).close(); // the page is packaged
		}
	}

	@Test
	public void quitFinishesOnlyOnOk() {
		start();
		Menu menu = new RoboMenu(mActivity);
		mActivity.onCreateOptionsMenu(menu);
		mActivity.onOptionsItemSelected(menu.findItem(R.id.menu_quit));
		// Cancel comes first, so the activity must still be running afterwards.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(mActivity.isFinishing());
		mActivity.onOptionsItemSelected(menu.findItem(R.id.menu_quit));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(mActivity.isFinishing());
		// Finishing with 999 as the result code is part of what OK must do.
		assertEquals(999, shadowOf(mActivity).getResultCode());
	}

	@Test
	public void playViewsTheTappedVideo() throws Exception {
		avi("a.avi", 100000, 300, 640, 480);
		File b = avi("b.avi", 40000, 25, 320, 240);
		start();
		// The pop up is kept so that the test can check it closed once Play was picked.
		PopupWindow popup = tap("b.avi", "Play");
		Intent intent = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.fromFile(b), intent.getData());
		assertEquals("video/*", intent.getType());
		assertFalse(popup.isShowing());
	}

	@Test
	public void shareSendsTheTappedVideo() throws Exception {
		File a = avi("a.avi", 100000, 300, 640, 480);
		start();
		tap("a.avi", "Share");
		Intent intent = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals("video/*", intent.getType());
		// The video travels as the EXTRA_STREAM Uri, not as the intent's data.
		assertEquals(Uri.fromFile(a), intent.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void deleteRemovesVideoAndThumbnailOnlyOnOk() throws Exception {
		File a = avi("a.avi", 100000, 300, 640, 480);
		File jpg = new File(mFolder, "a.jpg");
		// The thumbnail sits beside the video, where the delete action must also remove it.
		jpg(jpg, 160, 120);
		start();
		tap("a.avi", "Delete");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete Video", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		// Cancel leaves the video in place.
		assertTrue(a.exists());
		// Opens the pop up again and confirms the delete this time.
		tap("a.avi", "Delete");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(a.exists());
		assertFalse(jpg.exists());
		// After OK, both files are gone and the list is refreshed to empty.
		assertEquals(0, mList.getCount());
	}
}
