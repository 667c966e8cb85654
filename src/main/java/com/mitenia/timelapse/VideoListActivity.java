package com.mitenia.timelapse;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows a list of previously recorded videos in the 
 * Android/TimeLapse/ directory of External Storage.
 * Allows user to view the videos and share using other apps.
 *
 */
public class VideoListActivity extends Activity {
	// Constants
	private static final String TAG = "TimeLapse";
	private static final String MEDIAROOT = "/Android/TimeLapse/";

	// Main app views
	private ListView mVideoListView = null; 
	private VideoListAdapter mVideoListAdapter = null;

	// Data for the list
	private String mPath = null; // video path
	private String mCachePath = null; // cache path for thumbnail images
	private File mFolder = null; // video file directory location
	private File mCacheFolder = null; // cache directory location
	private ArrayList<File> mVideoList = new ArrayList<File>(); // create a list of previously saved videos
	
	/********************************************************************************/
	/** LIFE CYCLE **/
	/********************************************************************************/

	/**
	 * Called when activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videolist);

		// Initializes the path of the video folder in the External Storage
		initPath();

		// Sets the list view adapter to show the thumbnails
		mVideoListView = (ListView)findViewById(R.id.listView1);
		mVideoListAdapter = new VideoListAdapter();
		mVideoListView.setAdapter(mVideoListAdapter);

		// Setup quick action items
		mVideoListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, final View v, final int position,
					long id) {
				int[] xy = new int[2];
				// Locates the selected item
				v.getLocationInWindow(xy);
				// Sets a rectangle that the selected item will fit into
				Rect rect = new Rect(xy[0], xy[1], xy[0] + v.getWidth(), xy[1]+ v.getHeight());
				final QuickActionWindow qa = new QuickActionWindow(VideoListActivity.this, v, rect);
				// Populates the list of action options
				qa.addItem(getResources().getDrawable(R.drawable.ic_menu_play_clip), "Play", 
						new View.OnClickListener(){
							@Override
							public void onClick(View v) {
								// position is the index captured when the item was tapped, and it
								// is looked up in mVideoList when the action runs.
								File file = mVideoList.get(position);
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setDataAndType(Uri.fromFile(file), "video/*");
								startActivity(intent);
								qa.dismiss();
							}	
				});
				qa.addItem(getResources().getDrawable(android.R.drawable.ic_menu_share), "Share", 
						new View.OnClickListener(){
							@Override
							public void onClick(View v) {
								File file = mVideoList.get(position);
								Intent intent = new Intent();
								intent.setAction(Intent.ACTION_SEND);
								intent.setType("video/*");
								intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
								startActivity(intent);
								qa.dismiss();
							}	
				});
				qa.addItem(getResources().getDrawable(android.R.drawable.ic_menu_delete), "Delete", 
						new View.OnClickListener(){
							@Override
							public void onClick(View v) {
								// Displays an alert dialog to confirm whether the user wants to delete the file
								AlertDialog dialog = new AlertDialog.Builder(VideoListActivity.this)
									.setTitle("Delete Video")
									.setMessage("Are you sure?")
									.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {
											// Deletes the thumbnail and the video file
											File file = mVideoList.get(position);
											// The thumbnail is expected beside the video with the
											// same name. Only the trailing "avi" is replaced.
											File jpg = new File(file.getAbsolutePath().replaceAll("avi$", "jpg"));
											if(jpg.exists()) jpg.delete();
											file.delete();
											// Refreshes the list UI
											mVideoListAdapter.refresh();
										}									
									})
									.setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
										@Override
										public void onClick(DialogInterface dialog, int which) {
										}
									})
									.create();
									dialog.show();							
									qa.dismiss();
							}	
				});
				qa.show();
			}
		});

		requestAd();
	}

	/**
	 * Requests and loads AdMob Ad banner ads
	 */
	private void requestAd()
	{
		// Sets AdMob color scheme 
		Map<String, Object> extras = new HashMap<String, Object>();
		// Ad colours are six-digit RGB hex strings without a leading '#'.
		extras.put("color_bg", "000000");
		extras.put("color_bg_top", "000000");
		extras.put("color_border", "000000");
		extras.put("color_link", "0000D0");
		extras.put("color_text", "D0D0D0");
		extras.put("color_url", "00D000");
		// Request an ad
		AdRequest adRequest = new AdRequest();
		adRequest.setExtras(extras);
		// Loads the ad banner
		AdView adView = (AdView)this.findViewById(R.id.adView); 
		adView.loadAd(adRequest);
	}	

	/**
	 * Initializes folder location to read previously saved videos in Android/TimeLapse/
	 */
	private void initPath()	{
		// Creates the folder if not exist
		File storage = Environment.getExternalStorageDirectory();
		// Gets the main directory location
		mPath= storage.getAbsolutePath() + MEDIAROOT;
		mFolder = new File(mPath);
		if(!mFolder.exists()){
			mFolder.mkdirs();
			Log.e(TAG, "Create path success : " + mFolder.getAbsolutePath());
		}else Log.e(TAG, "Path Exists: " + mFolder.getAbsolutePath());
		// Checks if the cache directory exists, and create if necessary
		mCachePath = mPath + "Cache/";
		// Created up front so that loadImage can look up cached thumbnails in a known location.
		mCacheFolder = new File(mCachePath);
		if(!mCacheFolder.exists()){
			mCacheFolder.mkdirs();
			Log.e(TAG, "Create cacbe path success : " + mCacheFolder.getAbsolutePath());
		}else Log.e(TAG, "Path Exists: " + mCacheFolder.getAbsolutePath());			
	}

	/**
	 * Loads an image from the cache, or a scaled down copy of the original image
	 * @param file path to bitmap image
	 * @return bitmap image
	 */
	public Bitmap loadImage(String file){
		Bitmap ret = null;
		// Maps a file under TimeLapse/ to the same name under TimeLapse/Cache/. This relies on
		// MEDIAROOT and the cache folder that initPath creates.
		String cachePath = file.replace("TimeLapse/", "TimeLapse/Cache/");
		File cacheFile = new File(cachePath);
		// Checks if cache image exists
		if(cacheFile.exists()) {
			// Load from cache
			Log.e(TAG, "Loading from cache: " + file);
			ret = BitmapFactory.decodeFile(cachePath);
		}else{
			// Loads the original bitmap and create a scale down image
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the dimensions. For a missing or undecodable file they
			// stay non-positive, and the method returns null.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file, options);		
			if(options.outHeight > 0 && options.outWidth > 0){
				// Sets options to scale down by factor of 4 and prefer 16-bit color to save memory
				options.inJustDecodeBounds = false;
				// Decodes at a quarter of each dimension before the final resize, e.g. 1600x1200
				// becomes 400x300 and then 200x150. RGB_565 uses 2 bytes per pixel instead of 4.
				options.inSampleSize = 4;
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				// Loads bitmap image from file path
				Bitmap bitmap = BitmapFactory.decodeFile(file, options);
				if(bitmap != null){
					// Scales down image manually to 200x150
					Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 200, 150, false);
					// Recycles the original unless it was returned as the scaled image
					if(scaled != bitmap) bitmap.recycle();
					// Assigns scaled image to output
					ret = scaled;
				}
			}
		}
		// Returns image
		return ret;
	}

	/**
	 * Java Little Endian to Big Endian swapping
	 */
	public static int swapInt (int in){
		// Reverses the byte order of a 32-bit value, e.g. 0x11223344 becomes 0x44332211. The top
		// byte uses >>> so the sign bit is not copied into the low bits; the >> on the next line
		// is masked, so sign extension there has no effect.
		int a = (in << 24);
		int b = ((in << 8) & 0x00FF0000);
		int c = ((in >> 8) & 0x0000FF00);
		int d = (in >>> 24);
		return (a|b|c|d);
	}

	/**
	 * Private class used to represent information from RIFF AVI
	 */
	private class AVIInfo {
		int framerate;
		int count;
		int width;
		int height;
	}

	/**
	 * Retrieves AVI file container format (RIFF) header information
	 * @param file: video file with .avi container format
	 * @return object with parsed information of RIFF AVI container
	 */
	public AVIInfo getAVIInfo(File file){
		AVIInfo ret = new AVIInfo();
		byte temp[] = new byte[4];
		try {
			RandomAccessFile raf = new RandomAccessFile(file, "r");
			// Fixed offsets into the start of the file, read as the AVI main header fields. The
			// value at 0x20 is microseconds per frame, which is why getView divides 1000000 by it.
			raf.seek(0x20);
			raf.read(temp,0,4);
			// RIFF stores integers little-endian, so the big-endian result of byteArrayToInt is
			// swapped back. For example, bytes A0 86 01 00 give 100000.
			ret.framerate = swapInt(byteArrayToInt(temp)); // fix endianness
			raf.seek(0x30);
			raf.read(temp,0,4);
			ret.count = swapInt(byteArrayToInt(temp)); // fix endianness			
			raf.seek(0x40);
			raf.read(temp,0,4);
			ret.width = swapInt(byteArrayToInt(temp)); // fix endianness			
			raf.seek(0x44);
			raf.read(temp,0,4);
			ret.height = swapInt(byteArrayToInt(temp)); // fix endianness			
			raf.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// If opening or reading throws IOException, the fields not yet read stay 0.
		return ret;
	}

	/**
	 * Converts byte array into integer
	 * @param b: byte array of length 4
	 * @return converted integer of the 4 parameters in byte array
	 */
	public static int byteArrayToInt(byte[] b) 
	{
		int value = 0;
		for (int i = 0; i < 4; i++) {
			// Builds a big-endian int from the first four bytes, e.g. {0x01,0x02,0x03,0x04} gives
			// 0x01020304. Masking with 0xFF stops negative bytes from sign-extending. The array
			// must hold at least four bytes.
			int shift = (4 - 1 - i) * 8;
			value += (b[i] & 0x000000FF) << shift;
		}
		return value;
	}

	/********************************************************************************/
	/** MENU **/
	/********************************************************************************/
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = new MenuInflater(getApplication());
		menuInflater.inflate(R.menu.menu2, menu);
		return (super.onCreateOptionsMenu(menu));
	}

	/**
	 * onOptionsItemSelected() method: this happens whenever a user selects an
	 * item in the Options menu
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_help:
			showHelpDialog();
			break;
		case R.id.menu_about:
			showAboutDialog();
			break;
		case R.id.menu_quit:
			showQuitDialog();
			break;
		}
		return (true);
	}

	/********************************************************************************/
	/** DIALOGS **/
	/********************************************************************************/

	/**
	 * Displays a help dialog with instructions.
	 */
	private void showHelpDialog(){
		// Loads help.html to WebView as a dialog box
		LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		View layout = li.inflate(R.layout.help,null);
		WebView webView = (WebView)layout.findViewById(R.id.webView1);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.loadUrl("file:///android_asset/help.html");

		// Constructs an alert dialog to show the help text
		AlertDialog dialog = new AlertDialog.Builder(this)
		.setTitle("TimeLapse! Help")
		.setView(layout)
		.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}									
		})
		.create();
		dialog.show();	  	
	}

	/**
	 * Displays an about dialog with info about the app.
	 */
	private void showAboutDialog(){
		// Loads about.html to WebView as a dialog box
		LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		View layout = li.inflate(R.layout.help,null);
		WebView webView = (WebView)layout.findViewById(R.id.webView1);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.loadUrl("file:///android_asset/about.html");

		// Constructs an alert dialog to show the about text
		AlertDialog dialog = new AlertDialog.Builder(this)
		.setTitle("About TimeLapse!")
		.setView(layout)
		.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}									
		})
		.create();
		dialog.show();	  	
	}

	/**
	 * Displays an alert dialog that confirms if the user wanted to quit the app.
	 */
	private void showQuitDialog() {
		// Constructs an alert dialog to confirm quiting
		AlertDialog dialog = new AlertDialog.Builder(this)
		.setTitle("Quit!?")
		.setMessage("Are you sure to quit?")
		.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Sets the result code to 999
				setResult(999);
				// Closes this activity
				finish();
			}									
		})
		.setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which) {
			}
		})
		.create();   
		dialog.show();			
	}	

	/********************************************************************************/
	/** LIST ADAPTER **/
	/********************************************************************************/
	private class VideoListAdapter extends BaseAdapter {
		private LayoutInflater mInflater = null;

		/**
		 * Constructor for VideoListAdapter, which gets the inflater
		 * for the layout of each item in the list
		 */
		public VideoListAdapter(){
			mInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			refresh(); // refreshes list UI
		}

		/**
		 * Searches through a directory for video files (ending .avi)
		 */
		protected void refresh() {
			// Clearing first means files removed from disk drop out of the list.
			mVideoList.clear(); // clears list
			// listFiles returns null when the folder is missing or unreadable, which leaves the
			// list empty.
			File[] files = mFolder.listFiles(); // searches through video folder file list
			if(files != null) {
				for(int i=0;i<files.length;i++) {
					// The suffix test is case-sensitive and has no dot, so "clip.AVI" is skipped.
					// The Cache directory does not match.
					if(files[i].getName().endsWith("avi")) mVideoList.add(files[i]); // added to list if file is video
				}
			}
			notifyDataSetChanged(); // triggers to update list UI
		}

		@Override
		public int getCount() {return mVideoList.size();}
		@Override
		public Object getItem(int position) {return position;}
		@Override
		public long getItemId(int position) {return position;}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when one is given, and inflates a new one only the first time.
			if(convertView==null){
				// Inflates view from layout file if layout has not yet been inflated
				convertView = mInflater.inflate(R.layout.listitem, null);
			}

			// Loads to UI elements
			File videoFile = mVideoList.get(position);
			// Opens and parses the file header each time a row is bound.
			AVIInfo avi = getAVIInfo(videoFile);
			// Retrieves thumbnail file path by replacing avi with jpg
			String imageFile = videoFile.getAbsolutePath().replaceAll("avi$", "jpg");
			Log.e(TAG, "Video File: " + imageFile);
			// Loads thumbnail from file path
			ImageView imageView = (ImageView)convertView.findViewById(R.id.imageView1);

			Bitmap preview = loadImage(imageFile);
			imageView.setImageBitmap(preview);

			TextView textView1 = (TextView)convertView.findViewById(R.id.textView1); // name
			TextView textView2 = (TextView)convertView.findViewById(R.id.textView2); // dimension
			TextView textView3 = (TextView)convertView.findViewById(R.id.textView3); // # of frames
			TextView textView4 = (TextView)convertView.findViewById(R.id.textView4); // fps

			// Sets the UI text views with information
			textView1.setText(videoFile.getName());
			textView2.setText("Dimension: " + avi.width + " x " + avi.height);
			textView3.setText("No. of Frames: " + avi.count);
			// framerate holds microseconds per frame, so 100000 shows as "FPS: 10". The result is
			// integer division. An unreadable or truncated file leaves it 0, which shows as "FPS: 0".
			textView4.setText("FPS: " + (avi.framerate != 0 ? 1000000/avi.framerate : 0));
			return convertView;
		}
	}
}
