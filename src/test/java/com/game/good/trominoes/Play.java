package com.game.good.trominoes;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts Trominoes as Android does (create, start, resume, then window focus) and hands it taps
 * and keys.
 */
public class Play {
	final ActivityController<Trominoes> controller;
	Trominoes activity;

	public Play(String qualifiers) {
		if (qualifiers != null) RuntimeEnvironment.setQualifiers(qualifiers);
		controller = Robolectric.buildActivity(Trominoes.class).setup();
		activity = controller.get();
		focus();
	}

	void focus() {
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		controller.windowFocusChanged(true);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	/** Recreates the activity as Android does on a configuration change, then gives it focus. */
	public void recreate() {
		controller.recreate();
		activity = controller.get();
		focus();
	}

	public ViewMain main() {
		return activity.main;
	}

	public void tap(int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
		MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0);
		main().dispatchTouchEvent(down);
		main().dispatchTouchEvent(up);
	}

	/** Taps the middle of a button where it was last drawn. */
	public void tap(DrawBitmap button) {
		tap(button.getStartX() + button.getPosX() + button.clickWidth / 2,
				button.getStartY() + button.getPosY() + button.clickHeight / 2);
	}

	public void key(int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	/** The colour drawn near the top middle of a bitmap, where its word or digit is not. */
	public int colourAt(DrawBitmap bitmap) {
		return colourAt(bitmap, 8);
	}

	/**
	 * The colour drawn in the middle column of a bitmap, 1/part of its height down: part 2 is the
	 * middle, for a shape with no word on it, such as a star.
	 */
	public int colourAt(DrawBitmap bitmap, int part) {
		return screen().getPixel(bitmap.getStartX() + bitmap.getPosX() + bitmap.getWidth() / 2,
				bitmap.getStartY() + bitmap.getPosY() + bitmap.getHeight() / part);
	}

	public Bitmap screen() {
		return ((ShadowGameSurface) Shadow.extract(main())).screen;
	}

	public void save(File file) throws IOException {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			screen().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
