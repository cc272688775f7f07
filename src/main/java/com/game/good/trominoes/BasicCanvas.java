/*
 * Fits a layout built for one of four fixed base sizes onto the real screen. setSize must run
 * first: setRate and checkRate pick the base and the scale ratio, and the offsets that centre the
 * scaled layout follow from them. The draw methods scale base coordinates by ratio, pass them with
 * those offsets to a DrawBitmap and let it draw. The NotRatio and NotStart forms skip the scaling
 * or the offsets.
 */
package com.game.good.trominoes;

import android.content.Context;
import android.graphics.Canvas;
import android.view.SurfaceView;

public class BasicCanvas extends SurfaceView {
	static final int DEFAULT_BASE_WIDTH = 320;
	static final int DEFAULT_BASE_HEIGHT = 380;
	static final int DEFAULT_BASE_LARGE_WIDTH = 480;
	static final int DEFAULT_BASE_LARGE_HEIGHT = 649;
	static final int DEFAULT_BASE_XLARGE_WIDTH = 800;
	static final int DEFAULT_BASE_XLARGE_HEIGHT = 1072;
	static final int DEFAULT_BASE_XXLARGE_WIDTH = 1200;
	static final int DEFAULT_BASE_XXLARGE_HEIGHT = 1624;

	static final int SIZE_MEDIUM = 1;
	static final int SIZE_LARGE = 2;
	static final int SIZE_XLARGE = 3;
	static final int SIZE_XXLARGE = 4;

	float ratio;   // 幅が変更された時に描画位置をずらす
	int baseWidth;  // デフォルトのＸサイズ
	int baseHeight; // デフォルトのＹサイズ
	int width;  // 現在のＸサイズ
	int height; // 現在のＹサイズ

	int size;          // (M=320px,L=480px,XL=800px,XXL=1200px)
	int startPosX;
	int startPosY;

	public BasicCanvas(Context context) {
		super(context);
	}

	public void setSize(int sw, int sh) {
		width = sw;
		height = sh;
		// The fit test below uses the base chosen by setRate. Example: 720x1280 on the 800x1072
		// base gives vh 964.8, which is less than 1280, so startPosX is 0 and startPosY is
		// (1280-964.8)/2, truncated to 157.
		setRate();
		// Ｙ軸に変換後のＹ画面サイズ
		// 縦のサイズを基準に比率を計算して描画する（横のサイズは合わない場合がある）
		float vh = ((float) sw * baseHeight) / baseWidth;
		 // Ｘ軸に変換後のＸ画面サイズ
		// 横のサイズを基準に比率を計算して描画する（縦のサイズは合わない場合がある）
		float vw = ((float) sh * baseWidth) / baseHeight;

		 // 端末画面に収まらない場合は、縦のサイズの大きくなりすぎを防止するために
		 // 横のサイズを基準に比率を計算して描画する（縦のサイズは合わない場合がある）
		if (vh > sh) {
			startPosX = (int) ((width - vw) / 2);
			startPosY = 0;
		 // 端末画面に収まる場合は、縦のサイズの端末の中央に配置する
		} else if (vh < height) {
			startPosX = 0;
			startPosY = (int) ((height - vh) / 2);
		} else {
			startPosX = 0;
			startPosY = 0;
		}
	}

	/**
	 * Picks the base whose ratio is at most 1 and nearest 1, and keeps the XXLARGE defaults when
	 * every ratio exceeds 1. For 720x1280 the ratios are 2.25, 1.5, 0.9 and 0.6, so 1-r is -1.25,
	 * -0.5, 0.1 and 0.4, and the 800x1072 base wins with 0.9. On a tie the earlier base stays.
	 */
	void setRate() {
		float r1 = checkRate(DEFAULT_BASE_WIDTH, DEFAULT_BASE_HEIGHT);
		float r2 = checkRate(DEFAULT_BASE_LARGE_WIDTH, DEFAULT_BASE_LARGE_HEIGHT);
		float r3 = checkRate(DEFAULT_BASE_XLARGE_WIDTH, DEFAULT_BASE_XLARGE_HEIGHT);
		float r4 = checkRate(DEFAULT_BASE_XXLARGE_WIDTH, DEFAULT_BASE_XXLARGE_HEIGHT);

		float[] rates = {r1, r2, r3, r4};
		baseWidth = DEFAULT_BASE_XXLARGE_WIDTH;
		baseHeight = DEFAULT_BASE_XXLARGE_HEIGHT;
		size = SIZE_XXLARGE;
		ratio = r4;
		float minRate = 10000;
		for (int i=0; i<rates.length; ++i) {
			float rate = 1 - rates[i];
			if (rate >= 0 && minRate > rate) {
				switch (i) {
				case 0:
					baseWidth = DEFAULT_BASE_WIDTH;
					baseHeight = DEFAULT_BASE_HEIGHT;
					size = SIZE_MEDIUM;
					ratio = r1;
					break;
				case 1:
					baseWidth = DEFAULT_BASE_LARGE_WIDTH;
					baseHeight = DEFAULT_BASE_LARGE_HEIGHT;
					size = SIZE_LARGE;
					ratio = r2;
					break;
				case 2:
					baseWidth = DEFAULT_BASE_XLARGE_WIDTH;
					baseHeight = DEFAULT_BASE_XLARGE_HEIGHT;
					size = SIZE_XLARGE;
					ratio = r3;
					break;
				case 3:
					baseWidth = DEFAULT_BASE_XXLARGE_WIDTH;
					baseHeight = DEFAULT_BASE_XXLARGE_HEIGHT;
					size = SIZE_XXLARGE;
					ratio = r4;
					break;
				}
				minRate = rate;
			}
		}
	}

	/**
	 * Gives the scale that fits a w by h base inside the screen. The height limits it when scaling
	 * by width would overflow the height; otherwise the width does. width and height must be set
	 * first.
	 */
	float checkRate(int w, int h) {
		// Ｙ軸に変換後のＹ画面サイズ
		float vh = ((float) width * h) / w;
		float rate;
		if (vh > height) { // 縦のサイズが変換後のＹサイズより大きいとき
			rate = (float) height / h;
		} else if (vh < height) { // 縦のサイズが変換後のＹサイズより小さいとき
			rate = (float) width / w;
		} else {
			rate = 1.00f;
		}

		if (isSameSize(rate)) rate = 1.0f;
		return rate;
	}

	public float getRatio() {return ratio;}
	public int size() {return size;}
	public int getStartPosX() {return startPosX;}
	public int getStartPosY() {return startPosY;}
	public int getCanvasHeight() {return height;}
	public int getCanvasWidth() {return width;}
	public int getBaseHeight() {return baseHeight;}
	public int getBaseWidth() {return baseWidth;}

	// drawBitmap位置調整
	public void setPosition(DrawBitmap db, int x, int y) {
		// Coordinates are scaled and truncated here, and the start offsets are added only at draw
		// time. With ratio 0.9 and startPosY 157, base y 100 lands at 247.
		int sx2 = (int) (x * ratio);
		int sy2 = (int) (y * ratio);
		db.setPosition(startPosX, startPosY, sx2, sy2);
	}

	public void setPositionNotRatio(DrawBitmap db, int x, int y) {
		db.setPosition(startPosX, startPosY, x, y);
	}

	public void setPositionNotStart(DrawBitmap db, int x, int y) {
		db.setPosition(0, 0, x, y);
	}

	public void drawBitmap(Canvas canvas, DrawBitmap db, int x, int y) {
		setPosition(db,x,y);
		db.drawBitmap(canvas);
	}

	public void drawBitmap2(Canvas canvas, DrawBitmapTile dbt, int x, int y) {
		setPosition(dbt, x, y);
		dbt.drawBitmap2(canvas);
	}

	public void drawBitmapNotRatio(Canvas canvas, DrawBitmap db, int x, int y) {
		setPositionNotRatio(db, x, y);
		db.drawBitmap(canvas);
	}

	public void drawBitmap2NotRatio(Canvas canvas, DrawBitmapTile dbt, int x, int y) {
		setPositionNotRatio(dbt, x, y);
		dbt.drawBitmap2(canvas);
	}

	public void drawBitmapNotStart(Canvas canvas, DrawBitmap db, int x, int y) {
		setPositionNotStart(db,x,y);
		db.drawBitmap(canvas);
	}

	public void drawBitmapSelect(Canvas canvas, DrawBitmap db) {
		db.drawBitmapSelect(canvas);
	}

	// rate=1の幅ｗでｃ個を画面中央に配置する時の開始位置を取得する
	public int getStartCenterPos(int w, int c) {
		// Example: base 800 at ratio 0.9 spans 720. Five items of width 40 take 200, so the start
		// is 260. w is used as given.
		int w2 = (int)(baseWidth * ratio);
		w *= c;
		return (int) ((w2 - w) / 2f);
	}

	// rate=1のy0からy1でh個を画面中央に配置する時の開始位置を取得する
	public int getStartMiddlePos(int y0, int y1, int h, int c) {
		// Example: 100 to 300 at ratio 0.9 spans 180. Four items of 30 take 120, giving 30, an
		// offset that does not include y0.
		int h2 = (int)((y1-y0) * ratio);
		h *= c;
		return (int) ((h2 - h) /2f);
	}

	// rateが１の時は同じ寸法と判断する
	public static boolean isSameSize(double rate) {
		// Accepts 0.999 to 1.001 inclusive, so near-1 ratios count as 1 in checkRate and skip
		// rescaling in BasicBitmap.
		return rate <= 1.001f && rate >= 0.999f;
	}
}
