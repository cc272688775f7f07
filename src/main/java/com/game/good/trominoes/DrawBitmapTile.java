/*
 * Adds a second bitmap that drawBitmap2 paints at the same position as the first, so BasicCanvas
 * can place the tile once and draw either image.
 */
package com.game.good.trominoes;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class DrawBitmapTile extends DrawBitmap {
	Bitmap bmp2;

	public DrawBitmapTile(BasicBitmap base1, BasicBitmap base2) {
		this(base1, base2, null);
	}

	public DrawBitmapTile(BasicBitmap base1, BasicBitmap base2, BasicBitmap select) {
		super(base1, select);
		bmp2 = base2.getBitmap();
	}

	public Bitmap getBitmap2() {return bmp2;}

	public void drawBitmap2(Canvas canvas) {
		canvas.drawBitmap(bmp2, posX + startX, posY + startY, null);
	}
}
