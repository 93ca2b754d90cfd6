package com.braveren.android.sdk.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The menu button used in the float window popup menu.
 */
@SuppressWarnings("deprecation")
class FloatMenuButton extends TextView {
    /**
     * Creates a new instance of FloatMenuButton.
     * 
     * @param context
     *            The context in which this is created.
     */
    public FloatMenuButton(FloatWindow window, Context context) {
        super(context);

        this.window = window;
        
        // This colour has alpha 0 and so is transparent; the layout sets a visible colour
        // afterwards.
        this.setTextColor(0x525252);
        this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.f);
        this.setGravity(Gravity.CENTER);
        float paddingSide = FloatMenuButton.this.window.dpToPx(12);
        float paddingTopBottom = FloatMenuButton.this.window.dpToPx(5);
        float paddingSide2 = FloatMenuButton.this.window.dpToPx(12);
        float paddingTopBottom2 = FloatMenuButton.this.window.dpToPx(3);
        int sdkint = android.os.Build.VERSION.SDK_INT;
        // setBackground exists from API 16; older devices need the deprecated
        // setBackgroundDrawable.
        if(sdkint >= Build.VERSION_CODES.JELLY_BEAN)
        	this.setBackground(FloatMenuButton.this.window.getMenuBackground());
        else
        	this.setBackgroundDrawable(FloatMenuButton.this.window.getMenuBackground());
        // Padding is 12 dp at the sides, 5 dp on top and 3 dp below, converted to pixels.
        this.setPadding((int) paddingSide, 
        		(int) paddingTopBottom, (int) paddingSide2, (int) paddingTopBottom2);
    }
    
    @SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void setBackground(Drawable background) {
		super.setBackground(background);
	}

	/**
     * Specifies an icon for the button.
     * 
     * @param icon
     *            The icon drawable.
     */
    public void setIcon(Drawable icon) {
        // The icon goes above the text at its intrinsic size.
        this.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
    }

    final FloatWindow window;
}
