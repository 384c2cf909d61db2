package com.dallafen.shopping.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The app's open activities, newest last.
 */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();

    private final Stack<Activity> activities = new Stack<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void push(Activity activity) {
        activities.push(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every open activity of the given class. */
    public void finishActivity(Class<? extends Activity> type) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == type) {
                activity.finish();
            }
        }
    }

    public void addActivity(Activity activity) {
        push(activity);
    }

    public void removeActivity(Activity activity) {
        remove(activity);
    }

    /** Drops the open activities of the given class from the stack without finishing them. */
    public void remove(Class<? extends Activity> type) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == type) {
                activities.remove(activity);
            }
        }
    }

    /** Finishes every open activity except those of the given class. */
    public void finishAllExcept(Class<? extends Activity> type) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() != type) {
                activity.finish();
            }
        }
    }

    /** Finishes every open activity, which ends the app. */
    public void exitApp(android.content.Context context) {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
