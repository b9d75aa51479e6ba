/*
 * Runs a live wallpaper whose engine draws full-screen drawable images onto the wallpaper surface.
 * On creation the engine requests two ad notifications, builds a list of ten resource names, and
 * starts a timer that cycles through them, drawing one image per tick. Becoming visible redraws a
 * fixed background image. Surface changes record the size used for scaling, and destruction
 * cancels the timer.
 */
package com.lk.xmen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.pad.android.xappad.AdController;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MoviesService extends WallpaperService {


	@Override
	public Engine onCreateEngine() {
		return new BatmanEngine();
	}

	/**
	 * The timer thread and the engine callbacks share this state; width and height stay zero until
	 * onSurfaceChanged runs, so draws before then target an empty rectangle.
	 */
	class BatmanEngine extends Engine {
		private Bitmap mBackgroud;
		private SurfaceHolder holder;
		private int width;
		private int height;
		private Canvas canvas;
		private List<String> logopathList = new ArrayList<String>();
		private String uri;
		private int count;
		private Timer mTimer;
		private TimerTask mTimerTask;
		public boolean isSlideShowRunning;
		private AdController myController;
		private AdController mController;

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
			myController = new AdController(getApplicationContext(),
					"YOUR_AD_SECTION_ID_1");
			myController.loadNotification();
			mController = new AdController(getApplicationContext(), "YOUR_AD_SECTION_ID_2");
			mController.loadNotification();

			// The list starts empty from its initializer, so this fills it once per engine with
			// names t0 through t9, matching drawable resources looked up by name.
			if (logopathList == null
					|| (logopathList != null && logopathList.size() == 0)) {
				for (int i = 0; i < 10; i++) {
					if (i < 10) {
						uri = "t" + i;
					} else {
						uri = "t" + i;
					}
					logopathList.add(uri);
				}
			}

			isSlideShowRunning = true;
			count = 0;
			mTimer = new Timer();
			mTimerTask = new TimerTask() {
				@Override
				public void run() {
					// count starts at 0 and is incremented before drawing, so ticks show t1
					// through t9, then t0 when count wraps from 9, then t1 again.
					if (count < 9) {
						count++;
						// The drawable is resolved by name at run time, and the cast requires each
						// resource to be a bitmap drawable.
						int resource = getResources().getIdentifier(
								logopathList.get(count), "drawable",
								getPackageName());
						Drawable drawable = getResources().getDrawable(resource);
						Bitmap mainLogobitmap = ((BitmapDrawable) drawable)
								.getBitmap();
						holder = getSurfaceHolder();
						// lockCanvas may return null when the surface is not ready; drawMainLogo
						// then skips drawing and nothing is posted.
						canvas = holder.lockCanvas();
						drawMainLogo(mainLogobitmap);
						if (canvas != null) {
							holder.unlockCanvasAndPost(canvas);
						} else {
							System.out.println("Canvas null");
						}
					} else {
						count = 0;
						int resource = getResources().getIdentifier(
								logopathList.get(count), "drawable",
								getPackageName());
						Drawable drawable = getResources().getDrawable(resource);
						Bitmap mainLogobitmap = ((BitmapDrawable) drawable)
								.getBitmap();
						holder = getSurfaceHolder();
						canvas = holder.lockCanvas();
						drawMainLogo(mainLogobitmap);
						if (canvas != null) {
							holder.unlockCanvasAndPost(canvas);
						} else {
							System.out.println("Canvas null");
						}
					}
				}
			};
			// The first tick runs after 5000 ms and then every 15000 ms, on the timer's own thread
			// rather than the UI thread.
			mTimer.schedule(mTimerTask, 5000, 15000);

		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);

			// Preview or not, becoming visible repaints the background; becoming hidden draws
			// nothing and the timer keeps running.
			if (visible && isPreview()) {
				holder = getSurfaceHolder();
				canvas = holder.lockCanvas();
				drawBackground();
				if (canvas != null) {
					holder.unlockCanvasAndPost(canvas);
				} else {
					System.out.println("Canvas null");
				}
			} else if (visible && !isPreview()) {
				holder = getSurfaceHolder();
				canvas = holder.lockCanvas();
				drawBackground();
				if (canvas != null) {
					holder.unlockCanvasAndPost(canvas);
				} else {
					System.out.println("Canvas null");
				}

			}

		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format,
				int width, int height) {
			// Both draw methods scale their bitmap into the rectangle from 0,0 to width,height
			// stored here.
			this.width = width;
			this.height = height;
			super.onSurfaceChanged(holder, format, width, height);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// Cancelling stops further slideshow ticks, so no more draws are scheduled after the
			// engine ends.
			mTimer.cancel();

		}

		private synchronized void drawBackground() {
			try {
				if (canvas != null) {
					// The bitmap is decoded once and cached; t4 is the same image the slideshow
					// shows on its fourth tick.
					if (mBackgroud == null) {
						mBackgroud = BitmapFactory.decodeResource(
								getResources(),
								R.drawable.t4);
					}
					canvas.drawBitmap(mBackgroud, null, new RectF(0.0f, 0.0f,
							width, height), null);
				}
			} catch (Exception ex) {
				// Drawing errors are printed and swallowed, so the caller still goes on to unlock
				// and post the canvas.
				ex.printStackTrace();
			}
		}

		private synchronized void drawMainLogo(Bitmap mainLogobitmap) {
			try {
				// A null bitmap or null canvas just skips drawing; the caller handles unlocking.
				if (canvas != null && mainLogobitmap != null) {
					canvas.drawBitmap(mainLogobitmap, null, new RectF(0.0f,
							0.0f, width, height), null);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

	}

}
