/*
 * Floating SDK icon shown in its own application-level window over the host activity, with a
 * companion menu window opened beside it. Dragging moves the icon, and on release
 * DockAnimationThread snaps it to the nearer side. The side and the vertical position, stored as a
 * fraction of screen height, are saved to the "FloatWindow" SharedPreferences, and show() reads
 * the fraction back. Position updates go to FloatWindowUpdateHandler as message 0 and menu
 * placement as message 1. Taps reach FloatWindowGestureListener through the gesture detector. Only
 * the Activity constructor creates the windows; with the other constructors, show() returns early
 * and isShowing() is false.
 */
package com.braveren.android.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.braveren.android.sdk.util.ResourceUtil2;

/**
 * @Description: 悬浮窗icon控件

 */
public class FloatWindow extends ImageView {
    private float density;
    /**
     * Vertical position as a fraction of screen height; show() clamps it to the range 0 to 1.
     */
    private float position;
    Activity activity;
    /**
     * Top of the host's content view, read in the constructor.
     */
    int topOffset;
    FloatMenuLayout menuView;
    int screenWidth;
    /**
     * Side the icon is docked to. It picks the icon window's gravity and how x is measured in
     * onTouchEvent.
     */
    DockSide align;
    private Drawable iconNormal, iconPressed;
    private SharedPreferences preferences;
    private int screenHeight;
    private GestureDetector gestureDetector;
    WindowManager windowManager;
    WindowManager.LayoutParams layoutParams, menuLayoutParams;
    /**
     * dockStep and maxOffsetX are set by snapToEdge just before DockAnimationThread is started.
     */
    int dockStep;
    int maxOffsetX;
    /**
     * While true, onTouchEvent ignores every event, so a drag cannot fight the dock animation.
     */
    boolean isAnimating = false;
    /**
     * Distance from the icon's top-left corner to the finger at ACTION_DOWN, kept so the icon does
     * not jump under the finger.
     */
    private double touchOffsetX, touchOffsetY;
    Handler handler = new FloatWindowUpdateHandler(this);
    private double downRawX, downRawY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isAnimating) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int[] viewPosition = new int[2];
                getLocationOnScreen(viewPosition);
                double viewX = viewPosition[0];
                double viewY = viewPosition[1];
                double eventX = event.getRawX();
                double eventY = event.getRawY();
                downRawX = eventX;
                downRawY = eventY;
                // The offset is taken in raw screen coordinates, so later raw move points map
                // straight to the icon's top-left corner.
                touchOffsetX = eventX - viewX;
                touchOffsetY = eventY - viewY;
                break;
            case MotionEvent.ACTION_MOVE:
                // calculate total movement offset size
                double moveX = event.getRawX();
                double moveY = event.getRawY();
                double offsetSize = Math.sqrt(Math.pow(downRawX - moveX, 2.0D)
                        + Math.pow(downRawY - moveY, 2.0D));
                // if offset is small, ignore
                if (offsetSize > 9) {
                    // hide menu
                    hideMenu();

                    // update raw down to new point
                    downRawX = moveX;
                    downRawY = moveY;
                    double newX, newY;
                    // calculate new position
                    if (align == com.braveren.android.sdk.ui.DockSide.Left) {
                        newX = moveX - touchOffsetX;
                        newY = moveY - touchOffsetY;
                    } else {
                        // With right gravity, layoutParams.x counts from the right edge. For
                        // example, with screenWidth 1080, moveX 1000, touchOffsetX 30 and width
                        // 100, the left edge is 970, so x = 1080 - 1070 = 10.
                        newX = screenWidth - (moveX - touchOffsetX + getMeasuredWidth());
                        newY = moveY - touchOffsetY;
                    }
                    moveTo(newX, newY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!isAnimating) {
                    int[] ps = new int[2];
                    getLocationOnScreen(ps);
                    // The icon's centre decides the side. For example, on a 1080-wide screen an
                    // icon at x 400 and 100 wide has its centre at 450, which is at most 540, so
                    // it docks left. The saved y is the icon's vertical centre.
                    if (ps[0] + getMeasuredWidth() / 2 <= screenWidth / 2) {
                        snapToEdge(com.braveren.android.sdk.ui.DockSide.Left);
                        savePosition(true, ps[1] + getMeasuredHeight() / 2.0f);
                    } else {
                        snapToEdge(com.braveren.android.sdk.ui.DockSide.Right);
                        savePosition(false, ps[1] + getMeasuredHeight() / 2.0f);
                    }
                }
                break;
            default:
                break;
        }

        // Every event also goes to the gesture detector, which is how taps reach
        // FloatWindowGestureListener.
        return gestureDetector.onTouchEvent(event);
    }

    private void moveTo(double x, double y) {
        layoutParams.x = (int) x;
        // Raw y includes the area above the visible display frame, so its top is subtracted. The
        // window itself is updated by the handler, not here.
        layoutParams.y = (int) (y - getStatusBarHeight());
        handler.sendEmptyMessage(0);
    }

    void openPopupMenu(int x, int y) {
        // The pressed icon is set even when the menu is being toggled off; hideMenu then puts the
        // normal icon back.
        setImageDrawable(iconPressed);
        if (windowManager != null && menuLayoutParams != null && menuView != null) {
            // if already showing, hide menu
            if (menuView.getVisibility() == View.VISIBLE) {
                hideMenu();
            } else {
                menuLayoutParams.y = y;
                menuLayoutParams.x = x;
                if (align == DockSide.Right) {
                    menuView.setBackgroundResource(ResourceUtil2.getDrawableId(activity, "sq_float_menuright_bg"));
                } else {
                    menuView.setBackgroundResource(ResourceUtil2.getDrawableId(activity, "sq_float_menuleft_bg"));
                }
                menuView.setPadding(menuView.getPaddingLeft(), 0,
                        menuView.getPaddingRight(), 0);
                // The menu shares the icon's gravity, so its x and y are measured from the same
                // corner as the icon's.
                menuLayoutParams.gravity = layoutParams.gravity;
                menuLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                menuLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                menuView.setVisibility(View.VISIBLE);
                // wait for layout done to move window inside screen edge.
                handler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * 靠边动画
     */
    private void snapToEdge(DockSide alignSide) {
        isAnimating = true;

        float dpEdge = 20;
        // The step is 20 dp in pixels; at density 3 that is 60 px. maxOffsetX is the largest x at
        // which the icon still fits on screen.
        dockStep = (int) (dpEdge * density);
        maxOffsetX = screenWidth - getMeasuredWidth();
        new DockAnimationThread(this, alignSide).start();
    }

    /**
     * 保存位置
     ** @param alignleft 是否靠左边
     */
    private void savePosition(boolean alignleft, float y) {
        // Stored as a fraction so that it survives screen-size changes. For example, a centre at y
        // 960 on a 1920-high screen saves 0.5. commit writes synchronously.
        float percentTop = (y / screenHeight) * 1.0f;
        SharedPreferences.Editor editor = activity.getSharedPreferences("FloatWindow",
                Context.MODE_PRIVATE).edit();
        editor.putBoolean("align", alignleft);
        editor.putFloat("position", percentTop);
        editor.commit();
    }

    private void loadResources() {
        // 获得屏幕的宽和高
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        density = getResources().getDisplayMetrics().density;// 根据屏幕密度把UI上的DP值转换到像素值
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        iconNormal = getResources().getDrawable(ResourceUtil2.getDrawableId(activity, "sq_float_icon_normal"));
        iconPressed = getResources().getDrawable(ResourceUtil2.getDrawableId(activity, "sq_float_icon_normal_press"));
    }

    private void initIconView() {

        setImageDrawable(iconNormal);
        setClickable(true);
        setId(android.R.id.toggle); // set id to toggle

        menuView = new FloatMenuLayout(this, activity);
    }

    private void addIconToWindow() {
        layoutParams = new WindowManager.LayoutParams();
        // FLAG_NOT_FOCUSABLE keeps key input and focus with the host activity while the icon is on
        // top.
        layoutParams.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        if (align == DockSide.Right) {
            layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        } else {
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        }
        // 弹出框的大小
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The icon starts hidden; show() makes it visible after placing it.
        setVisibility(View.GONE);

        windowManager.addView(this, layoutParams);
    }

    private void addMenuToWindow() {
        menuLayoutParams = new WindowManager.LayoutParams();
        menuLayoutParams.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
        menuLayoutParams.format = PixelFormat.RGBA_8888;
        menuLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        menuLayoutParams.windowAnimations = android.R.style.Animation_Dialog;

        // 弹出框的大小
        menuLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        menuLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        menuView.setVisibility(View.GONE);

        windowManager.addView(menuView, menuLayoutParams);
    }

    /**
     * 隐藏菜单栏
     */
    final void hideMenu() {
        // Reset Image
        setImageDrawable(iconNormal);

        if (windowManager != null && menuLayoutParams != null
                && menuView != null) {
            menuView.setVisibility(View.GONE);
        }
    }

    private int getStatusBarHeight() {
        Rect rect = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.top;
    }

    /**
     * Item的背景
     */
    final StateListDrawable getMenuBackground() {
        StateListDrawable states = new StateListDrawable();
        Drawable normalBackground = getResources().getDrawable(
                ResourceUtil2.getDrawableId(activity, "sq_transparent"));
        Drawable activeBackground = getResources().getDrawable(
                ResourceUtil2.getDrawableId(activity, "sq_float_item_bg"));
        states.addState(new int[]{android.R.attr.state_focused},
                activeBackground);
        states.addState(new int[]{android.R.attr.state_pressed},
                activeBackground);
        states.addState(new int[]{android.R.attr.state_selected},
                activeBackground);
        // A StateListDrawable uses the first matching state set, so the empty, match-all set must
        // be added last as the fallback.
        states.addState(new int[]{}, normalBackground);
        return states;
    }

    float dpToPx(float dpValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                this.getResources().getDisplayMetrics());
    }

    public FloatWindow(Activity activity, boolean rememberPosition,
                       DockSide alignSide, float positionY) {
        super(activity);
        gestureDetector = new GestureDetector(activity,
                new FloatWindowGestureListener(this));

        this.activity = activity;
        align = alignSide;
        position = positionY;
        preferences = activity.getSharedPreferences("FloatWindow",
                Context.MODE_PRIVATE);

        // 状态栏的高度
        topOffset = activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT)
                .getTop();

        // 保存朝向、位置
        if (rememberPosition) {
            // Reading "align" defaults to left. The stored position is written back, or positionY
            // if nothing is stored, and then read again, so position ends as the stored value or
            // positionY.
            boolean leftPref = preferences.getBoolean("align", true);
            if (leftPref) {
                align = DockSide.Left;
            } else {
                align = DockSide.Right;
            }
            SharedPreferences.Editor editor = activity.getSharedPreferences("FloatWindow",
                    Context.MODE_PRIVATE).edit();
            editor.putFloat("position", preferences.getFloat("position", position));
            editor.commit();

            position = preferences.getFloat("position", 0.0f);

        } else {
            SharedPreferences.Editor editor = activity.getSharedPreferences("FloatWindow",
                    Context.MODE_PRIVATE).edit();
            // Without remembering, the given side and Y overwrite any saved values.
            editor.putFloat("position", positionY);
            if (alignSide == DockSide.Right) {
                editor.putBoolean("align", false);
            } else {
                editor.putBoolean("align", true);
            }
            editor.commit();
        }

        // The order matters. loadResources needs activity and sets windowManager and the icons,
        // initIconView creates menuView, and both add methods need these, with align already
        // resolved for the icon's gravity.
        loadResources();
        initIconView();
        addIconToWindow();
        addMenuToWindow();
    }

    public void show() {
        if (windowManager == null || layoutParams == null) {
            return;
        }
        // 获取窗口的位置
        position = preferences.getFloat("position", 0.0f);
        layoutParams.x = 0;
        if (position < 0) {
            position = 0;
        }
        if (position > 1) {
            position = 1;
        }
        // The icon is centred on the fraction of usable height. For example, with height 1920, a
        // top inset of 60, position 0.5 and an icon 96 high, y = 930 - 48 = 882. Setting x to 0
        // keeps it flush with its docked edge.
        layoutParams.y = (int) (((screenHeight - getStatusBarHeight()) * position) - (iconNormal
                .getIntrinsicHeight() / 2));

        setVisibility(View.VISIBLE);

        handler.sendEmptyMessage(0);
    }

    public boolean isShowing() {
        if (layoutParams == null || this.getVisibility() != View.VISIBLE) {
            return false;
        }
        return true;
    }

    public  FloatWindow(Context context) {
        // These view constructors only set up the gesture detector. activity, windowManager and
        // the layout params stay null, so show() returns early.
        super(context);
        gestureDetector = new GestureDetector(context,
                      new FloatWindowGestureListener(this));
    }

    public  FloatWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context,
                     new FloatWindowGestureListener(this));
    }
    public  FloatWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(context,
                     new FloatWindowGestureListener(this));
    }


}
