/*
 * Keeps one process-wide, ordered list of activities: callers push an activity when it starts and
 * remove it when done, top returns the one pushed last, and finishAll calls finish on every
 * activity still held.
 */
package com.braveren.android.sdk.activity;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

public class ActivityStack {
    private static ActivityStack instance;
    private static byte[] lock = new byte[0];
    private List<Activity> activities = new LinkedList<Activity>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    public void push(Activity activity) {
        this.activities.add(activity);
    }

    public void finishAll() {
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    public Activity top() {
        // This throws when the list is empty, because the index size minus one is then -1.
        return activities.get(activities.size() - 1);
    }
}
