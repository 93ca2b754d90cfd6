/*
 * On a touch down or up, asks the view to take focus if it lacks it, then returns false so normal
 * touch handling continues.
 */
package com.braveren.android.sdk.util;

import android.view.MotionEvent;
import android.view.View;

class FocusOnTouchListener implements View.OnTouchListener {

	@Override
	public boolean onTouch(View v, MotionEvent motionEvent) {
		switch(motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_UP:
				if(!v.hasFocus()) {
					v.requestFocus(View.FOCUS_DOWN);
				}
				break;
		}
		return false;
	}

}
