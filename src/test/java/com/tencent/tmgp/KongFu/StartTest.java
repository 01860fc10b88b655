/*
 * Checks the launch path: the package's launcher activity is KongFuLogoActivity, which within two
 * seconds of main-looper time starts KongFuActivity and finishes. Built from that intent, the game
 * becomes SDK-ready, shows a Cocos2dxGLSurfaceView as its first content child, keeps the screen
 * on, and makes its native calls in a fixed order.
 */
package com.tencent.tmgp.KongFu;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.concurrent.TimeUnit;

import nativestub.ShadowKongFuMain;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

public class StartTest extends GameTest {
	@Test
	public void launcherShowsSplashThenOpensTheGame() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class is loaded from the launch intent's component, so the manifest, not the test,
		// picks the first activity.
		Activity logo = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		assertEquals(KongFuLogoActivity.class, logo.getClass());

		ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
		Intent started = shadowOf(logo).getNextStartedActivity();
		assertEquals(KongFuActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(logo.isFinishing());

		KongFuActivity game = Robolectric.buildActivity(KongFuActivity.class, started).setup().get();
		assertTrue(game.IsSDKReady());
		assertTrue(((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0)
				instanceof Cocos2dxGLSurfaceView);
		assertTrue((game.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// The calls come in exact order: the observer is turned on, the SDK version is logged, and
		// then this activity is handed to the native side.
		assertEquals(asList(asList("setObserver", true), asList("WGLogPlatformSDKVersion"),
				asList("SetActivity", game)), ShadowKongFuMain.calls);
	}
}
