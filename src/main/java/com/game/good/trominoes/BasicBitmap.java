/*
 * Loads a drawable resource as a bitmap at its own pixel size and can rescale or rotate it. The
 * decode size stays in baseWidth/baseHeight and the current size in width/height. The ratio
 * constructor takes BasicCanvas's ratio. DrawBitmap copies bmp and both sizes when it is built, so
 * scale or rotate before building one.
 */
package com.game.good.trominoes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.SurfaceView;

public class BasicBitmap {
	Bitmap bmp;          // ビットマップ

	int baseWidth;       // 生成時のＸ方向のサイズ
	int baseHeight;      // 生成時のＹ方向のサイズ
	int width;           // ＸＹの実際のサイズ
	int height;

	public BasicBitmap(SurfaceView view, int res) {
		this(view, res, 1.0f);
	}

	public BasicBitmap(SurfaceView view, int res, float ratio) {
		bmp = getBitmap(view, res);
		baseWidth = bmp.getWidth();
		baseHeight = bmp.getHeight();

		if (BasicCanvas.isSameSize(ratio)) {
			width = baseWidth;
			height = baseHeight;
		} else {
			setRatio(ratio);
		}
	}

	public BasicBitmap(SurfaceView view, int res, int w, int h) {
		bmp = getBitmap(view, res);
		baseWidth = bmp.getWidth();
		baseHeight = bmp.getHeight();

		if (baseWidth == w && baseHeight == h) {
			width = baseWidth;
			height = baseHeight;
		} else {
			resize(w, h);
		}
	}

	public Bitmap getBitmap(SurfaceView view, int res) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// Turns off density scaling so the decoded size is the file's own, and the canvas ratio
		// alone sets the drawn size.
		opt.inScaled = false;
		return BitmapFactory.decodeResource(view.getResources(), res,
				opt);
	}

	public void setRatio(float ratio) {
		// Worked example: base 100 at ratio 1.5 gives 150, and at ratio 0.958 gives 95.8, which
		// truncates to 95, as drawing positions do.
		resize((int) (baseWidth * ratio),
				(int) (baseHeight * ratio));
	}

	public void resize(int w, int h) {
		// Both sides are clamped to at least 1 because createScaledBitmap rejects zero or negative
		// sizes. A tiny ratio can produce such a size after truncation.
		if (h <= 0) h = 1;
		width = (w > 0) ? w : 1;
		height = h;
		bmp = Bitmap.createScaledBitmap(bmp, width, height, true);
	}

	public void rotate(float angle) {
		Matrix matrix = new Matrix();
		matrix.setRotate(angle);

		// Width and height are reread from the result because rotation changes the bounds: 90
		// degrees turns a 40x20 bitmap into 20x40.
		bmp = Bitmap.createBitmap(bmp, 0, 0,
				bmp.getWidth(), bmp.getHeight(), matrix, false);
		width = bmp.getWidth();
		height = bmp.getHeight();
	}

	public Bitmap getBitmap() {return bmp;}
	public int getBaseWidth() {return baseWidth;}
	public int getBaseHeight() {return baseHeight;}
	public void setWidth(int w) {width = w;}
	public int getWidth() {return width;}
	public void setHeight(int h) {height = h;}
	public int getHeight() {return height;}
	public void recycle() {if (bmp != null) {bmp.recycle(); bmp = null;}}
}
