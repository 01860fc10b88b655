package com.tencent.tmgp.KongFu;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the activities of the game so that exitApplication can finish them all.
 */
public class KongFuExit {
	private static KongFuExit instance = null;
	private List<Activity> activityList = new LinkedList<Activity>();

	public static KongFuExit GetInstance() {
		if (instance == null) {
			instance = new KongFuExit();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/**
	 * Finishes every added activity and forgets them; the process is left to Android.
	 */
	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}
}
