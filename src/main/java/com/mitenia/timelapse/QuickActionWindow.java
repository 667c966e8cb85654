/*
 * Builds a dark grey pop up that holds a horizontal strip of tappable items, each an icon above a
 * text, and places it at the lower left corner of a given rectangle. The constructor inflates the
 * quickaction layout and keeps its inner LinearLayout as the track. Each addItem call inflates one
 * TextView into that track, so items appear in the order they are added. show then places the
 * window using the stored rectangle.
 */
package com.mitenia.timelapse;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Pop up window that shows a row of actions, each an icon over its label,
 * below the item that the user selected.
 *
 */
public class QuickActionWindow extends PopupWindow {
	private View mAnchor = null; // selected item
	private Rect mAnchorRect = null; // rectangle the selected item fits into
	/**
	 * Kept from the constructor so that addItem can inflate each item with the same context.
	 */
	private LayoutInflater mInflater = null;
	private LinearLayout mTrack = null; // row of actions

	/**
	 * Constructor for QuickActionWindow, which inflates the empty row of actions
	 */
	public QuickActionWindow(Context context, View anchor, Rect anchorRect) {
		super(context);
		mAnchor = anchor;
		mAnchorRect = anchorRect;
		mInflater = LayoutInflater.from(context);
		// Inflated with no parent, so the root's own layout parameters are dropped and the
		// WRAP_CONTENT width and height set below size the window.
		View layout = mInflater.inflate(R.layout.quickaction, null);
		// Items go only into the inner view with id quickaction, not into the root of the layout.
		mTrack = (LinearLayout)layout.findViewById(R.id.quickaction);
		setContentView(layout);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background lets a touch outside the window close it
		setBackgroundDrawable(new ColorDrawable(Color.DKGRAY));
		setOutsideTouchable(true);
		// A focusable window takes key input, so the back key can close it.
		setFocusable(true);
	}

	/**
	 * Adds an action to the end of the row
	 * @param icon: drawable shown over the label
	 * @param label: text of the action
	 * @param listener: called when the action is tapped
	 */
	public void addItem(Drawable icon, String label, View.OnClickListener listener) {
		// Passing mTrack with attachToRoot false gives the item the track's layout parameters
		// without attaching it; addView below then appends it.
		TextView item = (TextView)mInflater.inflate(R.layout.quickaction_item, mTrack, false);
		item.setText(label);
		item.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
		item.setOnClickListener(listener);
		mTrack.addView(item);
	}

	/**
	 * Shows the window at the left of the selected item, just below it
	 */
	public void show() {
		// The anchor only supplies the window token. The x and y are absolute, so mAnchorRect must
		// be in screen coordinates for the window to sit below the item.
		showAtLocation(mAnchor, Gravity.NO_GRAVITY, mAnchorRect.left, mAnchorRect.bottom);
	}
}
