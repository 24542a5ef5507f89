/*
 * Keeps a static stack of the activities pushed by addActivity, so pages can be finished by
 * instance, by class or all at once. setup creates the stack lazily, and every lookup returns
 * quietly if the stack was never created. All methods are static; getAppManager only returns a
 * lazily built instance.
 */
package net.galvalin.android.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 应用内的 Activity 栈，用于按类关闭页面或全部退出。
 */
public class AppManager {
	private static Stack<Activity> activityStack;
	private static AppManager instance;

	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public static void setup() {
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
	}

	public static void addActivity(Activity activity) {
		setup();
		activityStack.add(activity);
	}

	/** 出栈并结束该页面 */
	public static void finishActivity(Activity activity) {
		if (activity == null) {
			return;
		}
		if (activityStack != null) {
			activityStack.remove(activity);
		}
		// The isFinishing check keeps finish from being called again on a page that is already
		// closing.
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}

	public static void finishActivity(Class<?> cls) {
		if (activityStack == null) {
			return;
		}
		// Iterates over a copy because finishActivity removes entries from the stack; every
		// instance of the class is finished, not only the top one.
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			if (activity.getClass().equals(cls)) {
				finishActivity(activity);
			}
		}
	}

	public static void finishAllActivities() {
		if (activityStack == null) {
			return;
		}
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activityStack.clear();
	}

	public static boolean isActivityExist(Class<?> cls) {
		if (activityStack != null) {
			for (Activity activity : activityStack) {
				if (activity.getClass().equals(cls)) {
					return true;
				}
			}
		}
		return false;
	}
}
