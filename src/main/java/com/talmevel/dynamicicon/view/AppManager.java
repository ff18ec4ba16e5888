/*
 * Gives one lazily created AppManager and a static stack of activities. addActivity pushes onto
 * that stack, creating it on first use.
 */
package com.talmevel.dynamicicon.view;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the stack of open activities.
 */
public class AppManager {

    /**
     * Static, so the stack is shared across all uses of the class. Here it is only created and
     * pushed to.
     */
    private static Stack<Activity> activityStack;
    private static AppManager instance;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // The stack is created on the first add, not in getAppManager.
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);
    }
}
