package com.game.good.trominoes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;

/**
 * The host's part of a SurfaceView: once the view is laid out its surface is a Bitmap of the
 * view's size, the holder's callbacks hear of it, and lockCanvas gives a Canvas on it (null before
 * then, as on a device).
 */
@Implements(SurfaceView.class)
public class ShadowGameSurface extends ShadowSurfaceView {
	@RealObject SurfaceView view;
	Bitmap screen;
	final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
		@Override
		public Canvas lockCanvas() {
			return screen == null ? null : new Canvas(screen);
		}
	};

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return holder;
	}

	@Implementation
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		view.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
			int w = view.getWidth();
			int h = view.getHeight();
			if (w == 0 || h == 0 || (screen != null && screen.getWidth() == w && screen.getHeight() == h)) return;
			boolean created = screen != null;
			screen = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
				if (!created) callback.surfaceCreated(holder);
				callback.surfaceChanged(holder, PixelFormat.RGBA_8888, w, h);
			}
		});
	}
}
