package com.torsalor.android.slide;

import android.app.Activity;

import java.util.LinkedList;

/**
 * Activities in creation order, oldest first; the last element is the most recent.
 */
final class ActivityStack {

    private static LinkedList<Activity> activityStack = new LinkedList<>();

    /**
     * Scans from the top down for the same instance and returns the entry just below it. Returns
     * null when the activity is absent or at index 0, e.g. stack [A, B, C] with B gives A.
     */
    public static Activity getPreviousActivity(Activity activity) {
        LinkedList<Activity> stack = activityStack;
        int index = stack.size() - 1;
        Activity previous = null;
        for (; index >= 0; index--) {
            Activity activityInStack = stack.get(index);
            if (activityInStack == activity) {
                int previousIndex = index - 1;
                if (previousIndex >= 0) {
                    previous = stack.get(previousIndex);
                }
            }
        }
        return previous;
    }

    public static synchronized void removeActivity(Activity activity) {
        activityStack.remove(activity);
        onStackChanged();
    }

    public static synchronized void pushActivity(Activity activity) {
        // Removing first keeps each activity listed once and moves a re-pushed one to the top.
        activityStack.remove(activity);
        activityStack.add(activity);
        onStackChanged();
    }

    private static void onStackChanged() {
        // Empty
    }
}
