package com.telnevio.scrn.lock.pstr;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;

public class LiveWallpaperService extends WallpaperService {

	/**
	 * Static so the decoded images are shared with other classes of the app and are replaced each
	 * time a new engine is built.
	 */
	public static Bitmap backgroundBitmap = null;
	public static Bitmap flower1Bitmap = null;
	public static Bitmap flower2Bitmap = null;
	public static Bitmap flower3Bitmap = null;
	public static Bitmap flower4Bitmap = null;
	public static Bitmap flower5Bitmap = null;
	public static Bitmap flower6Bitmap = null;
	public static Bitmap flower7Bitmap = null;
	public static Bitmap flower8Bitmap = null;
	public static Bitmap flower9Bitmap = null;
	public static Bitmap flower10Bitmap = null;
	public static Bitmap flower1CopyBitmap = null;
	public static Bitmap flower1CopyTwoBitmap = null;
	public static Bitmap starBitmap = null;
	/**
	 * Indexed by the saved "live_background" value. Value 1 loads the user's file instead, so
	 * index 1 is never read from here.
	 */
	public static int[] backgroundIds = {
		R.drawable.g1, R.drawable.g1, R.drawable.g2, R.drawable.g3, R.drawable.g4,
		R.drawable.g5, R.drawable.g6, R.drawable.g7, R.drawable.g8, R.drawable.g9,
		R.drawable.g10, R.drawable.g11, R.drawable.g12, R.drawable.g13, R.drawable.g14,
		R.drawable.g15};

	SharedPreferences settings;
	SharedPreferences effectSettings;

	int touchX;
	int touchY;

	// For Screen Size
	int screenWidth;
	int screenHeight;

	// Values for flower bitamp draw on canvas
	int flower1X;
	int flower1Y;
	int flower2X;
	int flower2Y;
	int flower3X;
	int flower3Y;
	int flower4X;
	int flower4Y;
	int flower5X;
	int flower5Y;
	int flower6X;
	int flower6Y;
	int flower7X;
	int flower7Y;
	int flower8X;
	int flower8Y;
	int flower9X;
	int flower9Y;
	int flower10X;
	int flower10Y;
	int flower11X;
	int flower11Y;
	int flower12X;
	int flower12Y;
	int flower13X;
	int flower13Y;

	int frameCount=0;

	@Override
	public void onCreate() {
		super.onCreate();
		settings=getSharedPreferences("SettingPreference", Context.MODE_PRIVATE);
		effectSettings=getSharedPreferences("effect_Preference", Context.MODE_PRIVATE);
		// Get the screen size of device and initialise the ints
		Display display=((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// Read once, before any engine exists. The engine constructor sizes the background and
		// places the flowers from these values.
		screenWidth=display.getWidth();
		screenHeight=display.getHeight();
	}

	/*
	 * (non-Javadoc)
	 * @see android.service.wallpaper.WallpaperService#onCreateEngine()
	 */
	@Override
	public Engine onCreateEngine() {
		return new LiveEngine();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Redraws continuously while visible. Each frame draws the background and flowers, then moves
	 * every flower down.
	 */
	class LiveEngine extends Engine{
		final Handler spareHandler = new Handler();

		private final Handler drawHandler = new Handler();
		private final Runnable drawRunnable = new Runnable() {
			public void run() {
				drawFrame(); 
			}
		};
		private final Handler idleHandler = new Handler();

		private final Runnable idleRunnable = new Runnable() {

			@Override
			public void run() {
			}
		};
		/**
		 * drawFrame checks this before scheduling the next frame, so clearing it stops the loop.
		 */
		private boolean visible = true;

		LiveEngine() {
			// Load the bitmaps of moving flower only once and check for user settings for background bitmap
			// on creating this engine
			flower1Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.flower1);
			flower2Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.flower2);
			flower3Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.flower3);
			flower4Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.flower4);
			flower5Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.flower5);
			flower6Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.flower6);
			flower7Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.flower7);
			flower8Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.flower8);
			flower9Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.flower9);
			flower10Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.flower10);
			flower1CopyBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.flower1);
			flower1CopyTwoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.flower1);
			starBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.star2);

			// A value of 1, or 16 for an online image (kept as the user image), means the image
			// stored at "save_path", or the default background when it can't be read. Any other
			// value selects a built-in drawable.
			if (settings.getInt("live_background", 0) == 1 || settings.getInt("live_background", 0) == 16) {
				backgroundBitmap = BitmapFactory.decodeFile(settings.getString("save_path", null));
				if (backgroundBitmap == null) {
					backgroundBitmap = BitmapFactory.decodeResource(getResources(), backgroundIds[0]);
				}
			}else{
				backgroundBitmap = BitmapFactory.decodeResource(getResources(),
						backgroundIds[settings.getInt("live_background",0)]);//	Saved by User
			}
			// Stretched to the exact screen size, without filtering, so drawing it at 0,0 covers
			// the whole canvas.
			backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, screenWidth, screenHeight, false);

			// Initiallize value for falling flowers
			flower1X = screenWidth/10;
			// Negative Y starts each flower above the top edge so it slides into view. X is a
			// fraction of the width, e.g. 720 / 10 = 72.
			flower1Y = -150;

			flower2X = screenWidth/5;
			flower2Y = -250;

			flower3X = screenWidth/2;
			flower3Y = -150;

			flower4X = screenWidth/3;
			flower4Y = -350;

			// Starts right of the screen edge, so this flower is never visible at its starting X.
			flower5X = screenWidth+25;
			flower5Y = -200;

			flower6X = screenWidth*2/3;
			flower6Y = -150;

			flower7X = screenWidth*3/4;
			flower7Y = -170;

			flower8X = screenWidth/6;
			flower8Y = -190;

			flower9X = screenWidth+20;
			flower9Y = -230;

			flower10X = screenWidth/10;
			flower10Y = -260;

			flower11X = screenWidth/5;
			flower11Y = -150;

			flower12X = screenWidth/6;
			flower12Y = -150;

			flower13X = screenWidth*3/5;
			flower13Y = -150;
		}

		// Draws the star bitmap at a fixed position
		public void drawStar(){
			Canvas c = null;
			SurfaceHolder sH = getSurfaceHolder();
			try{
				c = sH.lockCanvas();
				c.save();
				if(c != null) {
					c.drawBitmap(starBitmap, 100, 100, null);
				}
			}
			finally {
				if(c != null) {
					sH.unlockCanvasAndPost(c); 
				}
			}
		}

		void drawFrame() {
			Canvas c = null;
			SurfaceHolder sH = getSurfaceHolder();
			try {
				// lock the surface, this returns a Canvas that can
				// be used to render into.
				c = sH.lockCanvas();
				if (c != null) { 
					// Clear the canvas and draw the background bitmap
					c.drawColor(Color.BLACK);
					// The background is drawn first so the flowers and star paint over it.
					c.drawBitmap(backgroundBitmap, 0, 0, null);

					try {
						// Any exception while drawing flowers is ignored. The movement below still
						// runs and the canvas is still posted.
						// The effect box's stored value, checked until New_Setting stores another.
						if(effectSettings.getBoolean("checkboxPrefs", true)){

							// Check if custom flower bitmaps are set by user then draw them
							// other wise draw default bitmaps
							if(New_Setting.effectFrame1 != null){
								c.drawBitmap(New_Setting.effectFrame1, flower1X, flower1Y, null);
								c.drawBitmap(New_Setting.effectFrame2, flower2X, flower2Y, null);
								c.drawBitmap(New_Setting.effectFrame3, flower3X, flower3Y, null);
								c.drawBitmap(New_Setting.effectFrame4, flower4X, flower4Y, null);
								c.drawBitmap(New_Setting.effectFrame5, flower5X, flower5Y, null);
								c.drawBitmap(New_Setting.effectFrame6, flower6X, flower6Y, null);
								c.drawBitmap(New_Setting.effectFrame7, flower7X, flower7Y, null);
								c.drawBitmap(New_Setting.effectFrame8, flower8X, flower8Y, null);
								c.drawBitmap(New_Setting.effectFrame9, flower9X, flower9Y, null);
								c.drawBitmap(New_Setting.effectFrame13, touchX, touchY, null);
							}else{
								
								c.drawBitmap(flower1Bitmap, flower1X, flower1Y, null);
								c.drawBitmap(flower2Bitmap, flower2X, flower2Y, null);
								c.drawBitmap(flower3Bitmap, flower3X, flower3Y, null);
								c.drawBitmap(flower4Bitmap, flower4X, flower4Y, null);
								c.drawBitmap(flower5Bitmap, flower5X, flower5Y, null);
								c.drawBitmap(flower6Bitmap, flower6X, flower6Y, null);
								c.drawBitmap(flower7Bitmap, flower7X, flower7Y, null);
								c.drawBitmap(flower8Bitmap, flower8X, flower8Y, null);
								c.drawBitmap(flower9Bitmap, flower9X, flower9Y, null);
								c.drawBitmap(starBitmap, touchX, touchY, null);
							}
						}
					} catch (Exception e) {
					}

					// Set the increment values for coordinate of flowers
					flower1Y = flower1Y+1;
					flower2Y = flower2Y+2;
					flower3Y = flower3Y+4;
					flower4Y = flower4Y+3;
					flower5Y = flower5Y+1;
					flower6Y = flower6Y+2;
					flower7Y = flower7Y+1;
					flower8Y = flower8Y+5;
					flower9Y = flower9Y+3;
					flower10Y = flower10Y+4;
					flower11Y = flower11Y+3;
					flower12Y = flower12Y+2;
					flower13Y = flower13Y+1;
					// The touch marker falls 1 px per frame along with the flowers.
					touchY=touchY+1;

					// Move a flower that left the screen back to the top
					if(flower1Y > screenHeight) flower1Y=-150;
					else if(flower2Y > screenHeight) flower2Y=-250;
					else if(flower3Y > screenHeight) flower3Y=-175;
					else if(flower4Y > screenHeight) flower4Y=-350;
					else if(flower5Y > screenHeight) flower5Y=-200;
					else if(flower6Y > screenHeight) flower6Y=-150;
					else if(flower7Y > screenHeight) flower7Y=-170;
					else if(flower8Y > screenHeight) flower8Y=-190;
					else if(flower9Y > screenHeight) flower9Y=-230;

					else if(flower10Y > screenHeight) flower10Y=-260;
					else if(flower11Y > screenHeight) flower11Y=-150;
					else if(flower12Y > screenHeight) flower12Y=-150;
					else if(flower13Y > screenHeight) flower13Y=-150;
				}
			} finally {
				// do this in a finally so that if an exception is thrown
				// during the above, we don't leave the Surface in an
				// inconsistent state
				if (c != null) {
					sH.unlockCanvasAndPost(c);
				}
			}

			// Reschedule the next redraw
			drawHandler.removeCallbacks(drawRunnable);
			if (visible) {
				// A 1 ms delay gives an almost continuous redraw rate.
				drawHandler.postDelayed(drawRunnable, 1);
			}
		}

		/*
		 * (non-Javadoc)
		 * @see android.service.wallpaper.WallpaperService.Engine#onCreate(android.view.SurfaceHolder)
		 */
		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);

		}

		/*
		 * (non-Javadoc)
		 * @see android.service.wallpaper.WallpaperService.Engine#onOffsetsChanged(float, float, float, float, int, int)
		 */
		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep,
				int xPixelOffset, int yPixelOffset) {
		}

		/*
		 * (non-Javadoc)
		 * @see android.service.wallpaper.WallpaperService.Engine#onSurfaceDestroyed(android.view.SurfaceHolder)
		 */
		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			// Clearing this flag stops drawFrame from rescheduling after the surface is gone.
			this.visible = false;
			drawHandler.removeCallbacks(drawRunnable);
			idleHandler.removeCallbacks(idleRunnable);
		}

		/*
		 * (non-Javadoc)
		 * @see android.service.wallpaper.WallpaperService.Engine#onTouchEvent(android.view.MotionEvent)
		 */
		@Override
		public void onTouchEvent(MotionEvent event) {
			float x = event.getX();
			float y = event.getY();
			// Offsets the marker 100 px up and left of the finger.
			touchX = (int) x - 100;
			touchY = (int) y - 100;

			new Runnable() {
				public void run() {
					drawStar();
				}
			};
			super.onTouchEvent(event);
		}

		/*
		 * (non-Javadoc)
		 * @see android.service.wallpaper.WallpaperService.Engine#onVisibilityChanged(boolean)
		 */
		@Override
		public void onVisibilityChanged(boolean visible) {
			this.visible = visible;
			if (visible) {
				drawHandler.post(drawRunnable);
				idleHandler.post(idleRunnable);
			} else {
				drawHandler.removeCallbacks(drawRunnable);
				idleHandler.removeCallbacks(idleRunnable);
			}
		}
	}
}
