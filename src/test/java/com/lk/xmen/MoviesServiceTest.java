/*
 * Drives MoviesService through the binder path the system uses for a live wallpaper and inspects
 * the engine it creates. attach captures the engine from the connection callback, idles the main
 * looper, and cancels the engine's timer task so slides advance only when a test runs them. Engine
 * fields are read by reflection, drawing through the shadow canvas description, and ad requests
 * through the AdController log.
 */
package com.lk.xmen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperColors;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Binder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.service.wallpaper.IWallpaperConnection;
import android.service.wallpaper.IWallpaperEngine;
import android.service.wallpaper.IWallpaperService;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MoviesServiceTest.PlainWallpaperManager.class)
public class MoviesServiceTest {
	/** Robolectric's own ShadowWallpaperManager breaks on SDK 35; this one leaves WallpaperManager alone. */
	@Implements(WallpaperManager.class)
	public static class PlainWallpaperManager {
	}

	/**
	 * Expected adRequests() output when both sections are loaded, in this order; BootReceiverTest
	 * compares against it too.
	 */
	static final String BOTH_ADS = "loadNotification YOUR_AD_SECTION_ID_1\nloadNotification YOUR_AD_SECTION_ID_2";
	/**
	 * Suffix of a drawn bitmap's description: placed at the origin and sized to the 320 by 470
	 * surface requested in attach.
	 */
	private static final String OVER_SURFACE = " at (0.0,0.0) with height=470.0 and width=320.0";
	/**
	 * Set by the attachEngine callback; attach reads the engine out of it and the destroy test
	 * destroys it.
	 */
	private IWallpaperEngine attached;

	@Test
	public void listedByTheWallpaperPicker() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		List<ResolveInfo> found = context.getPackageManager().queryIntentServices(
				new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
		assertEquals(1, found.size());
		WallpaperInfo info = new WallpaperInfo(context, found.get(0));
		assertEquals("com.lk.xmen.MoviesService", info.getServiceName());
	}

	@Test
	public void shownRequestsAdsAndDrawsTheBackground() throws Exception {
		// Runs once as the home wallpaper and once as a preview; clearing the log each pass counts
		// only that attach's ad requests.
		for (boolean preview : new boolean[] { false, true }) {
			ShadowLog.clear();
			WallpaperService.Engine engine = attach(preview);
			assertEquals(BOTH_ADS, adRequests());
			assertEquals("Bitmap for resource:com.lk.xmen:drawable/t4" + OVER_SURFACE, description(engine));
		}
	}

	@Test
	public void slideShowDrawsEachPictureInTurn() throws Exception {
		WallpaperService.Engine engine = attach(false);
		// Cancelling the task in attach only stops scheduling, so calling run() directly still
		// performs one slide step.
		TimerTask tick = (TimerTask) field(engine, "mTimerTask");
		for (int i = 1; i <= 10; i++) {
			tick.run();
			// Tick i should show picture i % 10, so ticks 1 to 9 show t1 to t9 and the tenth wraps
			// to t0.
			assertTrue(description(engine).endsWith("drawable/t" + i % 10 + OVER_SURFACE));
		}
	}

	/**
	 * Timer.schedule throws IllegalStateException on a cancelled timer, so the expected exception
	 * proves destroy cancelled it.
	 */
	@Test(expected = IllegalStateException.class)
	public void destroyedEngineStopsItsTimer() throws Exception {
		Timer timer = (Timer) field(attach(false), "mTimer");
		attached.destroy();
		// Idling lets the destroy queued on the main looper run before the timer is probed.
		shadowOf(Looper.getMainLooper()).idle();
		timer.schedule(new TimerTask() {
			public void run() {
			}
		}, 0);
	}

	/**
	 * Joins the AdController log messages in logged order with newlines between them; returns an
	 * empty string when none were logged.
	 */
	static String adRequests() {
		StringBuilder requests = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdController")) {
			requests.append(requests.length() == 0 ? "" : "\n").append(item.msg);
		}
		return requests.toString();
	}

	/** Binds MoviesService and attaches an engine as the system does for a wallpaper. */
	private WallpaperService.Engine attach(boolean preview) throws Exception {
		MoviesService service = Robolectric.setupService(MoviesService.class);
		// Binding with the wallpaper service intent yields the IWallpaperService binder; attach on
		// it reports the new engine through attachEngine.
		IWallpaperService.Stub.asInterface(service.onBind(new Intent(WallpaperService.SERVICE_INTERFACE)))
				.attach(new IWallpaperConnection.Stub() {
					public void attachEngine(IWallpaperEngine engine, int displayId) {
						attached = engine;
					}
					public void engineShown(IWallpaperEngine engine) {
					}
					public ParcelFileDescriptor setWallpaper(String name) {
						return null;
					}
					public void onWallpaperColorsChanged(WallpaperColors colors, int displayId) {
					}
					public void onLocalWallpaperColorsChanged(RectF area, WallpaperColors colors, int displayId) {
					}
				}, new Binder(), WindowManager.LayoutParams.TYPE_WALLPAPER, preview, 320, 470, new Rect(), 0, 1, null);
		// Runs the engine setup queued on the main looper before the engine is read.
		shadowOf(Looper.getMainLooper()).idle();
		WallpaperService.Engine engine = (WallpaperService.Engine) field(attached, "mEngine");
		((TimerTask) field(engine, "mTimerTask")).cancel();
		return engine;
	}

	private static String description(WallpaperService.Engine engine) {
		SurfaceHolder holder = engine.getSurfaceHolder();
		// Locking and posting draws nothing new; the returned canvas's shadow description holds
		// what the engine drew on the surface.
		Canvas canvas = holder.lockCanvas();
		holder.unlockCanvasAndPost(canvas);
		return shadowOf(canvas).getDescription();
	}

	private static Object field(Object owner, String name) throws Exception {
		// getDeclaredField looks only at the runtime class itself, so a field declared in a
		// superclass is not found.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
