/*
 * Static helpers for screen size and orientation, dp conversion, dialogs, toasts, the soft
 * keyboard, device identifiers, scheduling, dates, streams, hashing and version comparison. Screen
 * width and height are both parsed back out of the "w*h" string that getResolution builds.
 * openWebView builds an in-app WebView and hands the work on to FocusOnTouchListener,
 * ProgressChromeClient and WebPageClient. WebPageClient attaches the views only once the first
 * page finishes loading. exitApp passes the actual shutdown to AppExitTask on a background thread.
 */
package com.braveren.android.sdk.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.braveren.android.sdk.activity.ActivityStack;
import com.braveren.android.sdk.ui.JSplugin;
import com.braveren.android.sdk.utils.ParamBuilder;
import com.braveren.android.sdk.widget.LoadingDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtil2 {
    /**
     * Builds "width*height" from the display metrics. Height is read before width, so if the
     * metrics throw, the result is "0*0" or "0*h".
     */
    private static String getResolution(Context context) {
        int w = 0, h = 0;
        try {
            h = context.getResources().getDisplayMetrics().heightPixels;
            w = context.getResources().getDisplayMetrics().widthPixels;
        } catch (Exception ex) {
            return w + "*" + h;
        }
        Logger.debug("CommonUtil", "Run2 Calibration  " + "resolution:" + w + "*" + h);
        return w + "*" + h;

    }

	/**
	 * Takes the part after '*', so "720*1280" gives 1280.
	 */
	public static int getScreenHeight(Context context) {
		String resolution = getResolution(context);
		return Integer.valueOf(resolution.substring(resolution.indexOf("*") + 1));
	}

	/**
	 * Takes the part before '*', so "720*1280" gives 720.
	 */
	public static int getScreenWidth(Context context) {
		String resolution = getResolution(context);
		return Integer.valueOf(resolution.substring(0, resolution.indexOf("*")));
	}
    /**
     * When gameId equals 1000005, it finishes every activity in ActivityStack, opens url through
     * an outside ACTION_VIEW intent and returns null. Otherwise it returns a WebView nested in a
     * LinearLayout inside a ScrollView that are not yet on screen; WebPageClient adds them to the
     * window after the first page loads.
     */
    public static WebView openWebView(final Activity ctx, final String url,int gameId) {
        WebView mWebView = null;
        if(gameId == 1000005){
        	ActivityStack.getInstance().finishAll();
        	Intent intent = new Intent(Intent.ACTION_VIEW);      
            intent.setData(Uri.parse(url));      
            ctx.startActivity(intent);
        	
        }else{
	        // The spinner is already showing when this returns and cannot be cancelled;
	        // ProgressChromeClient dismisses it when progress reaches 100.
	        ProgressDialog dialog = CommonUtil2.createProgressDialog(ctx, null, null, false, false);
	
	        ScrollView scrollView = new ScrollView(ctx);
	        LinearLayout layout = new LinearLayout(ctx);
	
	        int transBackgroundColor = 0XFFF2F2F2;
	        scrollView.setBackgroundColor(transBackgroundColor);
	        layout.setBackgroundColor(transBackgroundColor);
	
	        mWebView = new WebView(ctx);
	        layout.setPadding(0, 0, 0, 0);
	        scrollView.addView(layout);
	
	        WebSettings ws = mWebView.getSettings();
	        mWebView.loadUrl(url);
	        ws.setJavaScriptEnabled(true);
	        ws.setBuiltInZoomControls(true);
	        ws.supportZoom();
	        ws.setUseWideViewPort(true);
	        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
	        // Page scripts reach a JSplugin instance under the name androidJSPlug.
	        mWebView.addJavascriptInterface(new JSplugin(), "androidJSPlug");
	        mWebView.setOnTouchListener(new FocusOnTouchListener());
	
	        mWebView.setWebChromeClient(new ProgressChromeClient(dialog));
	        // WebPageClient keeps references to the WebView, layout, activity and scroll view so
	        // it can attach them later.
	        mWebView.setWebViewClient(new WebPageClient(mWebView, layout, ctx, scrollView));
        }
        return mWebView;
    }
    /**
     * Value returned by getDeviceInfo.
     */
    private static final String ZERO = "0";
    /**
     * Subtracts twice the dp margin for the current orientation from each screen dimension. Note
     * the argument order: landscape X, portrait Y, landscape Y, portrait X. For example, a
     * portrait 720x1280 screen with portraitMarginX 20 dp at density 2 loses 40 px per side,
     * giving a width of 640. Any other orientation value keeps the full screen size.
     */
    public static FrameLayout.LayoutParams buildLayoutParams( Context ctx,int landscapeMarginX, int portraitMarginY,int landscapeMarginY,int portraitMarginX,int gravity) {
		int screenWidth = CommonUtil2.getScreenWidth(ctx);
		int screenHeight = CommonUtil2.getScreenHeight(ctx);
		int orientation =  CommonUtil2.getOrientation(ctx);
	
	
		// ScreenOrientation uses the same numbers as Configuration.orientation, which
		// getOrientation returns.
		if (orientation == ScreenOrientation.ORIENTATION_LANDSCAPE) {
			screenHeight = screenHeight - CommonUtil2.dipToPx(ctx, landscapeMarginY) * 2;
			screenWidth = screenWidth - CommonUtil2.dipToPx(ctx, landscapeMarginX) * 2;
		} else if (orientation == ScreenOrientation.ORIENTATION_PORTRAIT){
			screenHeight = screenHeight - CommonUtil2.dipToPx(ctx, portraitMarginY) * 2;
			screenWidth  = screenWidth  - CommonUtil2.dipToPx(ctx, portraitMarginX) * 2;
		}
		
		
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				screenWidth , screenHeight );
		layoutParams.gravity = gravity;
		return layoutParams;
	}
    public static String getDeviceInfo() {
        return ZERO;
    }

    /**
     * Unlike getMacAddress and getDeviceId, a null number is passed through unchanged.
     */
    public static String getPhoneNumber(Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getLine1Number();
    }


    /**
     * A null MAC becomes an empty string, so callers can concatenate it safely.
     */
    public static String getMacAddress(Context ctx) {
        WifiManager wm = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        String mac = wm.getConnectionInfo().getMacAddress();
        if (mac == null) {
            mac = "";
        }
        return mac;

    }


    public static String getModel() {
        return Build.MODEL;
    }


    public static int getOrientation(Context ctx) {
        return ctx.getResources().getConfiguration().orientation;
    }

    /**
     * Builds and shows a LoadingDialog spinner; the caller owns dismissing it.
     */
    public static ProgressDialog createProgressDialog(final Context ctx, final CharSequence title, final CharSequence message, final boolean indeterminate, final boolean cancelable) {
        final LoadingDialog dialog = new LoadingDialog(ctx);
        dialog.setTitle(title);
        dialog.setMessage(message);

        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);

        dialog.show();
        return dialog;
    }

    /**
     * Builds a custom long toast anchored at the top centre. It has a drawable background, a logo
     * on the left with fixed pixel margins, and a screen-wide line of text: the user name followed
     * by a comma and a fixed greeting. Both drawables are looked up by name through ResourceUtil2.
     */
    public static void showWelcomeToast(final Activity ctx, final String userName) {

        Toast toast = new Toast(ctx);

        FrameLayout container = new FrameLayout(ctx);
        container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        int drawbleId = ResourceUtil2.getDrawableId(ctx, "sq_login_welcome");
        container.setBackgroundResource(drawbleId);

        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        flp.gravity = Gravity.CENTER_VERTICAL;
        flp.setMargins(10, 10, 5, 10);
        ImageView icon = new ImageView(ctx);
        int logoID = ResourceUtil2.getDrawableId(ctx, "sq_logo");
        icon.setBackgroundResource(logoID);
        container.addView(icon, flp);

        TextView txt = new TextView(ctx);
        txt.setSingleLine();
        txt.setTextSize(14.0f);
        txt.setTextColor(Color.WHITE);
        txt.setText(userName + "," + "欢迎您回来！");
        
        txt.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams flp1 = new FrameLayout.LayoutParams(getScreenWidth(ctx), ViewGroup.LayoutParams.MATCH_PARENT);
        flp1.gravity = Gravity.CENTER;
        container.addView(txt, flp1);
        toast.setView(container);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);

        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }


    /**
     * Starts service cls after delayMs and then every nextRunIntervalMs, measured on the
     * elapsed-realtime clock, which does not wake the device. The fixed request code 2 with
     * FLAG_UPDATE_CURRENT makes the same class map to the same PendingIntent. Cancelling it first
     * means a repeated call reschedules the alarm instead of adding a second one.
     */
    public static void scheduleNotification(Context ctx, int delayMs, int nextRunIntervalMs, Class cls) {
        AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);

        final int startServiceRequestCode = 2;
        Intent intent = new Intent(ctx, cls);
        PendingIntent pi = PendingIntent.getService(ctx, startServiceRequestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        long firstStart = SystemClock.elapsedRealtime() + delayMs;

        am.cancel(pi);
        am.setRepeating(AlarmManager.ELAPSED_REALTIME, firstStart, nextRunIntervalMs, pi);
    }


    /**
     * Focuses the field, shows the keyboard and moves the caret to the end of the existing text.
     */
    public static void showSoftInput(final Context context, final EditText editText) {
        editText.requestFocus();
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, 0);
        editText.setSelection(editText.getText().toString().length());
    }


    public static void showToast(Context context, String text) {
        int duration = Toast.LENGTH_LONG;
        Toast toast = Toast.makeText(context, text, duration);
        toast.show();
    }

    /**
     * The "YES" button is always added; "NO" appears only when a negative listener is given. An
     * icon of 0 means no icon.
     */
    public static void showDialog(final Context context, final String title, final String message, final int icon, final DialogInterface.OnClickListener onPositiveClickListener, final DialogInterface.OnClickListener onNegativeClickListener, final boolean cancelable) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        if (icon != 0) {
            alertDialog.setIcon(icon);
        }
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        alertDialog.setPositiveButton("YES", onPositiveClickListener);
        if (onNegativeClickListener != null) {
            alertDialog.setNegativeButton("NO", onNegativeClickListener);
        }
        alertDialog.setCancelable(cancelable);

        alertDialog.create().show();

    }

    /**
     * Works like showDialog, but the button labels can be overridden; a null or empty name falls
     * back to "YES" or "NO". A null icon is skipped.
     */
    public static void showCustomDialog(final Context context,
                                        final String title,
                                        final String message,
                                        final Integer icon,
                                        final DialogInterface.OnClickListener onPositiveClickListener,
                                        final String positiveButtonName,
                                        final DialogInterface.OnClickListener onNegativeClickListener,
                                        final String negativeButtonName,
                                        boolean cancelable) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        if (icon != null) {
            alertDialog.setIcon(icon);
        }
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        String prename = "YES";
        String nextname = "NO";
        if (!TextUtils.isEmpty(positiveButtonName)) {
            prename = positiveButtonName;
        }

        if (!TextUtils.isEmpty(negativeButtonName)) {
            nextname = negativeButtonName;
        }
        alertDialog.setPositiveButton(prename, onPositiveClickListener);
        if (onNegativeClickListener != null) {
            alertDialog.setNegativeButton(nextname, onNegativeClickListener);
        }
        alertDialog.setCancelable(cancelable);

        alertDialog.create().show();

    }

    /**
     * Checks only the final character, which suits running it after each keystroke. The last
     * character is removed if it is not an ASCII letter, a digit or an underscore, or if the text
     * is longer than maxTextLength. For example, with a maximum of 6, "abc12_x" loses the 'x'.
     * Invalid characters that are not last are left in place.
     */
    public static void limitLength(Editable s, int maxTextLength) {
        try {
            String input = s.toString();
            int len = input.length();
            if (len > 0) {
                char lastChar = s.charAt(len - 1);
                boolean isValidChar = (lastChar >= '0' && lastChar <= '9') || (lastChar >= 'A' && lastChar <= 'Z')
                        || (lastChar >= 'a' && lastChar <= 'z') || (lastChar == '_');
                if (!isValidChar || len > maxTextLength) {
                    s.delete(len - 1, len);
                }
            }
        } catch (Exception e) {
            Logger.error("CommonUtil", "edittext error");
        }
    }

    /**
     * Scales by display density and truncates toward zero, so 10 dp at density 1.5 gives 15 px.
     */
    public static int dipToPx(Context context, float dipValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
    }

    /**
     * Launches chmod as a separate process without waiting for it or checking its exit status. An
     * IOException is only printed.
     */
    public static void changeFileMode(String mode, String fileName) {
        try {
            String[] command = {"chmod", mode, fileName};
            Runtime.getRuntime().exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the current time as whole seconds since the epoch, cast to int.
     */
    public static int getTimestamp() {
        Time t = new Time("GMT+8");
        t.setToNow(); // 获取系统时间
        return (int) (t.toMillis(true) / 1000) == 0 ? 0 : (int) (t.toMillis(true) / 1000);//unix时间戳
    }


    /**
     * Joins lines with their line breaks removed, so "a\nb" becomes "ab". It decodes with the
     * platform default charset and always closes the stream. On an IOException it returns whatever
     * was read so far.
     */
    public static String readStream(InputStream stream) {
        StringBuilder sb = new StringBuilder();

        BufferedReader in = new BufferedReader(new InputStreamReader(stream));
        try {
            String line = "";

            while ((line = in.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return sb.toString();
    }

    /**
     * Lowercases the hex digest that ParamBuilder.md5Hex produces.
     */
    public static String md5(String strToEncode) {
        return ParamBuilder.md5Hex(strToEncode).toLowerCase(Locale.getDefault());
    }


    /**
     * Looks up the layout ID by name and inflates it with no parent, so layout params from the XML
     * root are not applied.
     */
    public static View inflateLayout(Context context, String layoutName) {
        LayoutInflater inflate = LayoutInflater.from(context);
        View subView = inflate.inflate(ResourceUtil2.getLayoutId(context, layoutName), null);
        return subView;
    }


    /**
     * Creates a new formatter on each call, using the default locale and time zone.
     */
    public static String formatDate(Date date, String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.format(date);
    }

    /**
     * Returns null if the text does not match the pattern.
     */
    public static Date parseDate(String date, String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        Date date_time = null;
        try {
            date_time = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date_time;
    }

    /**
     * Uses the currently focused view; if nothing has focus, nothing happens.
     */
    public static void hideKeyboard(Activity activity) {
        hideKeyboard(activity, activity.getCurrentFocus());
    }

    public static void hideKeyboard(Activity activity, View view) {
        if (view != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Runs AppExitTask on a new thread so that its one-second sleep does not block the caller.
     */
    public static void exitApp(Context context) {
        new Thread(new AppExitTask(context)).start();
    }

    public static void finishActivity(Activity activity) {
        activity.finish();
    }

    /**
     * A null device ID becomes an empty string.
     */
    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();//获取智能设备唯一编号
        if (deviceId == null) {
            deviceId = "";
        }
        return deviceId;
    }

    /**
     * Lists each non-system installed package as a JSON object with "package" and "name" keys. The
     * cache in SessionManager under "apps"/"data" is rewritten only when the new array text
     * differs from it. Either way, the returned value equals the freshly built list.
     */
    public static String getInstalledAppsJson(Activity activity) {
        String old_app = SessionManager.getInstance().getString(activity, 0, "apps", "data", "");
        String appJson = old_app;
        PackageManager pm = activity.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            // FLAG_SYSTEM is a single bit, so the masked value is either 0 or positive; 0 keeps
            // the package.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                JSONObject jobj = new JSONObject();
                String appName = pm.getApplicationLabel(packageInfo.applicationInfo).toString();
                String pkgName = packageInfo.applicationInfo.packageName;
                try {
                    jobj.put("package", pkgName);
                    jobj.put("name", appName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(jobj);
            }
        }

        String now_app = jsonArray.toString();
        if (!(old_app.equals(now_app))) {
            SessionManager.getInstance().saveString(activity, 0, "apps", "data", now_app);
            appJson = now_app;
        }
        return appJson;
    }

    /**
     * Compares dot-separated parts from left to right. Parts compare as integers, but if either
     * side fails to parse they compare as strings. For example, "1.2" to "1.10" is newer because
     * 10 > 2, while "1.2a" to "1.2b" is decided by string order.
     */
    public static boolean isVersionNewer(String currentVersionName, String newVersionName) {
        boolean newer = false;
        String[] newVersionArray = newVersionName.split("\\.");
        String[] currentVersionArray = currentVersionName.split("\\.");
        int minLength = newVersionArray.length > currentVersionArray.length ? currentVersionArray.length : newVersionArray.length;
        for (int i = 0; i < minLength; i++) {
            try {
                int newVersion = Integer.valueOf(newVersionArray[i]);
                int currentVersion = Integer.valueOf(currentVersionArray[i]);

                if (newVersion > currentVersion) {
                    return true;
                }
                if (newVersion < currentVersion) {
                    return false;
                }
            } catch (Exception exception) {
                int compared = newVersionArray[i].compareTo(currentVersionArray[i]);
                if (compared > 0) {
                    return true;
                }
                if (compared < 0) {
                    return false;
                }
            }
        }

        // When all shared parts are equal, the new version counts as newer only if it has more
        // parts, so "1.2" to "1.2.1" gives true and "1.2" to "1.2" gives false.
        if (newVersionArray.length > currentVersionArray.length) {
            newer = true;
        } else if (newVersionArray.length == currentVersionArray.length) {
            newer = false;
        } else {
            newer = false;
        }

        return newer;

    }
}
