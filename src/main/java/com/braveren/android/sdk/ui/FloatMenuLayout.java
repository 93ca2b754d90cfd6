package com.braveren.android.sdk.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.braveren.android.sdk.util.ResourceUtil2;

/**
 * The menu layout used in the float window popup menu.
 */
class FloatMenuLayout extends LinearLayout {

    /**
     * Creates a new instance of FloatMenuLayout.
     * 
     * @param context
     *            The context in which this is created.
     */
    public FloatMenuLayout(FloatWindow window, Context context) {
        // Horizontal, centred row of account, forum and gift buttons for the float window menu.
        super(context);

        this.window = window;
        
        this.setGravity(Gravity.CENTER);
        this.setOrientation(HORIZONTAL);

        accountButton = new FloatMenuButton(this.window, this.window.activity);
        forumButton = new FloatMenuButton(this.window, this.window.activity);
        // Only forum and gift get a fixed 60 dp width; the account button sizes to its longer
        // label.
        forumButton.setWidth((int) this.window.dpToPx(60.f));
        giftButton = new FloatMenuButton(this.window, this.window.activity);
        giftButton.setWidth((int) this.window.dpToPx(60.f));

        // set text and colors.
        accountButton.setText("个人中心");
        // Alpha 0xFF makes the text opaque black; this overrides the colour set in the button
        // constructor.
        accountButton.setTextColor(0xFF000000);

        forumButton.setText("论坛");
        forumButton.setTextColor(0xFF000000);

        giftButton.setText("礼包");
        giftButton.setTextColor(0xFF000000);
        
        accountButton.setIcon(getResources().
				getDrawable(ResourceUtil2.getDrawableId(window.activity, "sq_float_account")));
        forumButton.setIcon(getResources().
				getDrawable(ResourceUtil2.getDrawableId(window.activity, "sq_float_forum")));
        giftButton.setIcon(getResources().
				getDrawable(ResourceUtil2.getDrawableId(window.activity, "sq_float_gift")));

        // Add order sets the left-to-right order of the buttons.
        addView(accountButton);
        addView(forumButton);
        addView(giftButton);

        // Each listener hides the menu before acting.
        accountButton.setOnClickListener(new UserCenterClickListener(this));
        forumButton.setOnClickListener(new BbsClickListener(this));
        giftButton.setOnClickListener(new GiftClickListener(this));
    }
    
    final FloatWindow window;

    private FloatMenuButton accountButton;
    private FloatMenuButton forumButton;
    private FloatMenuButton giftButton;
}
