/*
 * Places and draws a bitmap taken from a BasicBitmap, with an optional second bitmap for a
 * selected state drawn at the same spot. BasicCanvas sets the screen offset and the position
 * through setPosition, and drawing uses their sum. containsPos tests a touch against that point
 * and the click area.
 */
package com.game.good.trominoes;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class DrawBitmap {
	Bitmap bmp;  // ビットマップ
	Bitmap bmpSelect; // 選択状態
	int baseWidth;  // 生成時のＸ方向のサイズ
	int baseHeight; // 生成時のＹ方向のサイズ
	int width;      // 拡大縮小したＸサイズ
	int height;     // 拡大縮小したＹサイズ
	int clickWidth;   // クリック判定エリアの幅
	int clickHeight;  // クリック判定エリアの高さ
	int startX;     // 画面の開始ＸＹ座標
	int startY;
	int posX;       // 描画のＸＹ座標
	int posY;

	public DrawBitmap(BasicBitmap bmp) {
		this(bmp, null);
	}

	// クリックで選択させたい画像の場合。ここではクリック判定エリアは同じにする
	// 座標も同じ場所で表示する
	public DrawBitmap(BasicBitmap base, BasicBitmap select) {
		// Takes the same Bitmap object and the sizes as they are now. A later resize or rotate of
		// the BasicBitmap does not reach this copy, but recycle on it does.
		this.bmp = base.bmp;
		this.baseWidth = base.baseWidth;
		this.baseHeight = base.baseHeight;
		this.width = base.width;
		this.height = base.height;
		this.clickWidth = width;
		this.clickHeight = height;
		this.startX = 0;
		this.startY = 0;
		this.posX = 0;
		this.posY = 0;

		if (select != null)
			this.bmpSelect = select.bmp;
	}

	public Bitmap getBitmap() {return bmp;}
	public Bitmap getBitmapSelect() {return bmpSelect;}
	public int getBaseWidth() {return baseWidth;}
	public int getBaseHeight() {return baseHeight;}
	public void setWidth(int w) {width = w;}
	public int getWidth() {return width;}
	public void setHeight(int h) {height = h;}
	public int getHeight() {return height;}
	public int getStartX() {return startX;}
	public int getStartY() {return startY;}
	public void setPosX(int x) {posX = x;}
	public int getPosX() {return posX;}
	public void setPosY(int y) {posY = y;}
	public int getPosY() {return posY;}

	public void setPosition(int sx, int sy, int px, int py) {
		startX = sx;
		startY = sy;
		posX = px;
		posY = py;
	}

	public void setClickArea(int w, int h) {
		clickWidth = w;
		clickHeight = h;
	}

	public void drawBitmap(Canvas canvas) {
		canvas.drawBitmap(bmp, posX + startX, posY + startY, null);
	}

	public void drawBitmapSelect(Canvas canvas) {
		canvas.drawBitmap(bmpSelect, posX + startX, posY + startY, null);
	}

	public boolean containsPos(int x, int y) {
		// Both edges are inclusive: with posX 10, startX 5 and clickWidth 20, x from 15 to 35
		// hits, a span of 21 pixels.
		return posX + startX <= x && posX+startX+clickWidth >= x &&
				posY+startY <= y && posY + startY + clickHeight >= y;
	}
}
