package com.braveren.android.sdk.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * The gesture detector listener for handling the click and long presses on the
 * draggable window.
 */
class FloatWindowGestureListener extends GestureDetector.SimpleOnGestureListener {
	
    /**
     * Tap and long press share the same math: the menu opens to the right of the window,
     * vertically centred on it.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
    	int[] location = new int[2];
    	window.getLocationOnScreen(location);
    	int offsetY = 0;
    	int offsetX = 0;
    	if(window.topOffset == 0) {
    		// Example: window top 300, height 60, menu height 40 gives 300 + 30 - 20 = 310.
    		offsetY = (int) (location[1] + window.getMeasuredHeight() / 2.0f - window.menuView.getMeasuredHeight() / 2);
    	} else {
    		// With a nonzero top offset, offset/2.8 is also subtracted; an offset of 56 moves the
    		// menu up 20 more.
    		offsetY = (int) (location[1] + window.getMeasuredHeight() / 2.0f - window.menuView.getMeasuredHeight() / 2 - window.topOffset/2.8f);
    	}
    	offsetX = window.getMeasuredWidth();
    	window.openPopupMenu(offsetX,offsetY);
        // Returning false leaves the tap unconsumed.
        return false;
    }
    
    @Override
    public void onLongPress(MotionEvent e) {
    	int[] location = new int[2];
    	window.getLocationOnScreen(location);
    	int offsetY = 0;
    	int offsetX = 0;
    	if(window.topOffset == 0) {
    		offsetY = (int) (location[1] + window.getMeasuredHeight() / 2.0f - window.menuView.getMeasuredHeight() / 2);
    	} else {
    		offsetY = (int) (location[1] + window.getMeasuredHeight() / 2.0f - window.menuView.getMeasuredHeight() / 2 - window.topOffset/2.8f);
    	}
    	offsetX = window.getMeasuredWidth();
    	window.openPopupMenu(offsetX,offsetY);
    }
    
	FloatWindowGestureListener(FloatWindow _w) {
		window = _w;
	}

	final FloatWindow window;
}
