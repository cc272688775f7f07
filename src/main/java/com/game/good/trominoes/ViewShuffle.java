/*
 * Builds and draws a screen of four difficulty panels and a back button, each panel showing its
 * number and a three-digit clear count read from main.setting, and turns touches and D-pad keys
 * into view-state codes for ViewMain. initBitmap must run before drawView or any input handling,
 * because it sets the layout through initPos, wraps the manager's bitmaps and builds
 * selectObjectArray. Touch and D-pad selection share clickDiff and clickBack, so picking a panel
 * prepares main.vPanel before VIEW_PANEL is returned. The pad cursor is the
 * selectObject/selectIndex pair, and a null selectObject means no highlight is drawn.
 */
package com.game.good.trominoes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;

public class ViewShuffle {
	ViewMain main;
	
	/**
	 * Top-left corners of the four panels, one per difficulty row.
	 */
	int posPanel1X, posPanel1Y, posPanel2X, posPanel2Y, posPanel3X, posPanel3Y, posPanel4X, posPanel4Y;
	int posNumberX, posNumber100X, posNumber10X, posNumber1X, posShuffleX;
	int posBackX, posBackY;
	/**
	 * Vertical offset from a panel's top to its row of shuffle label and digits.
	 */
	int posMargin;
	/**
	 * Each entry is a separate object wrapping the same bitmaps, so keyEvent can tell the panels
	 * apart by reference.
	 */
	DrawBitmap[] bmpDiffTile = new DrawBitmap[4];
	DrawBitmap[] bmpNumber = new DrawBitmap[10];
	DrawBitmap bmpNumberStar;
	DrawBitmap bmpShuffle, bmpBtnBack;
	
	//パッド対応
	DrawBitmap[] selectObjectArray;
	/**
	 * Currently highlighted object, or null while the cursor is hidden.
	 */
	DrawBitmap selectObject;
	DrawBitmap bmpSelectDiff, bmpSelectBtn;
	/**
	 * Index into selectObjectArray, kept in step with selectObject by keyEvent and showCursor.
	 */
	int selectIndex;

	public ViewShuffle(ViewMain m) {
		this.main = m;
	}
	
	/**
	 * Any size other than the three named ones falls back to the smallest layout. Panels are
	 * spaced evenly, for example 319 px apart at XXLARGE (105, 424, 743, 1062).
	 */
	public void initPos() {
		if (main.size() == BasicCanvas.SIZE_XXLARGE) {
			posPanel1X = 81; posPanel1Y = 105;
			posPanel2X = 81; posPanel2Y = 424;
			posPanel3X = 81; posPanel3Y = 743;
			posPanel4X = 81; posPanel4Y = 1062;
			posBackX = 317; posBackY = 1380;
			posMargin = 38;
			posShuffleX = 108;
			posNumberX = 678;
			posNumber100X = 827;
			posNumber10X = 919;
			posNumber1X = 1010;
		}
		else if (main.size() == BasicCanvas.SIZE_XLARGE) {
			posPanel1X = 54; posPanel1Y = 71;
			posPanel2X = 54; posPanel2Y = 287;
			posPanel3X = 54; posPanel3Y = 503;
			posPanel4X = 54; posPanel4Y = 719;
			posBackX = 211; posBackY = 935;
			posMargin = 26;
			posShuffleX = 72;
			posNumberX = 452;
			posNumber100X = 552;
			posNumber10X = 613;
			posNumber1X = 674;
		}
		else if (main.size() == BasicCanvas.SIZE_LARGE) {
			posPanel1X = 31; posPanel1Y = 33;
			posPanel2X = 31; posPanel2Y = 158;
			posPanel3X = 31; posPanel3Y = 283;
			posPanel4X = 31; posPanel4Y = 408;
			posBackX = 126; posBackY = 543;
			posMargin = 15;
			posShuffleX = 42;
			posNumberX = 271;
			posNumber100X = 328;
			posNumber10X = 365;
			posNumber1X = 402;
		}
		else {
			posPanel1X = 34; posPanel1Y = 19;
			posPanel2X = 34; posPanel2Y = 95;
			posPanel3X = 34; posPanel3Y = 171;
			posPanel4X = 34; posPanel4Y = 247;
			posBackX = 91; posBackY = 323;
			posMargin = 7;
			posShuffleX = 38;
			posNumberX = 175;
			posNumber100X = 208;
			posNumber10X = 232;
			posNumber1X = 256;
		}
	}
	
	public void initBitmap() {
		initPos();
		BitmapManager bm = main.getBitmapManager();
		for (int i = 0; i < bmpDiffTile.length; i++) {
			bmpDiffTile[i] = new DrawBitmap(bm.bmpBtnTile1, bm.bmpSelectTile1);
		}
		for (int i = 0; i < bmpNumber.length; i++) {
			bmpNumber[i] = new DrawBitmap(bm.bmpNumber[i]);
		}
		bmpNumberStar = new DrawBitmap(bm.bmpNumberStar);
		bmpShuffle = new DrawBitmap(bm.bmpShuffle);
		bmpBtnBack = new DrawBitmap(bm.bmpBtnBack, bm.bmpSelectBtn2);
		
		// Order sets the cursor path: DOWN moves from panel 0 through panel 3 to the back button
		// at index 4.
		selectObjectArray = new DrawBitmap[] {
			bmpDiffTile[0], bmpDiffTile[1], bmpDiffTile[2], bmpDiffTile[3], bmpBtnBack
		};
		initCursor();
	}
	
	public void drawView() {
		// lockCanvas can return null, in which case the frame is skipped and nothing is unlocked.
		Canvas canvas = main.getHolder().lockCanvas();
		if (canvas != null) {
			canvas.drawColor(Color.BLACK);
			//タイルの描画
			drawDiffPanel(canvas, 0, posPanel1X, posPanel1Y);
			drawDiffPanel(canvas, 1, posPanel2X, posPanel2Y);
			drawDiffPanel(canvas, 2, posPanel3X, posPanel3Y);
			drawDiffPanel(canvas, 3, posPanel4X, posPanel4Y);
			main.drawBitmap(canvas, bmpBtnBack, posBackX, posBackY);
			//パッド対応
			if (selectObject != null) {
				selectObject.drawBitmapSelect(canvas);
			}
			main.getHolder().unlockCanvasAndPost(canvas);
		}
	}
	
	/**
	 * no is the difficulty index 0 to 3; the panel label uses bmpNumber[no + 1], so panels read 1
	 * to 4.
	 */
	void drawDiffPanel(Canvas canvas, int no, int posX, int posY) {
		main.drawBitmap(canvas, bmpDiffTile[no], posX, posY);
		main.drawBitmap(canvas, bmpShuffle, posShuffleX, posMargin + posY);
		main.drawBitmap(canvas, bmpNumber[no + 1], posNumberX, posMargin + posY);
		int count = main.setting.getShuffleClearCount()[no];
		// Counts of 1000 or more do not fit three digits and are shown as three stars.
		if (count >= 1000) {
			main.drawBitmap(canvas, bmpNumberStar, posNumber100X, posMargin + posY);
			main.drawBitmap(canvas, bmpNumberStar, posNumber10X, posMargin + posY);
			main.drawBitmap(canvas, bmpNumberStar, posNumber1X, posMargin + posY);
		}
		else {
			// Splits the count into padded digits: 237 gives 2, 3, 7 and 45 gives 0, 4, 5.
			int num100 = count / 100;
			int num10 = (count % 100) / 10;
			int num1 = count % 10;
			main.drawBitmap(canvas, bmpNumber[num100], posNumber100X, posMargin + posY);
			main.drawBitmap(canvas, bmpNumber[num10], posNumber10X, posMargin + posY);
			main.drawBitmap(canvas, bmpNumber[num1], posNumber1X, posMargin + posY);
		}
	}
	
	/**
	 * Panels are tested before the back button and the first hit wins.
	 */
	public int touchEvent(int ex, int ey) {
		for (int i = 0; i < bmpDiffTile.length; i++) {
			if (bmpDiffTile[i].containsPos(ex, ey)) {
				clickDiff(i);
				// Same view states as keyEvent: VIEW_PANEL after a panel is picked, VIEW_TITLE for
				// back, VIEW_NONE for no hit.
				return ViewMain.VIEW_PANEL;
			}
		}
		if (bmpBtnBack.containsPos(ex, ey)) {
			clickBack();
			return ViewMain.VIEW_TITLE;
		}
		return ViewMain.VIEW_NONE;
	}
	
	//パッド対応
	public int keyEvent(int keyCode, KeyEvent event) {
		// CENTER does nothing while the cursor is hidden; UP and DOWN stop at the ends without
		// wrapping, and a move also makes the cursor visible.
		switch(keyCode) {
		case KeyEvent.KEYCODE_DPAD_CENTER:
			if (selectObject != null) {
				for (int i = 0; i < bmpDiffTile.length; i++) {
					if (selectObject == bmpDiffTile[i]) {
						clickDiff(i);
						return ViewMain.VIEW_PANEL;
					}
				}
				if (selectObject == bmpBtnBack) {
					clickBack();
					return ViewMain.VIEW_TITLE;
				}
			}
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (selectIndex < selectObjectArray.length - 1) {
				selectIndex++;
				selectObject = selectObjectArray[selectIndex];
			}
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			if (selectIndex > 0) {
				selectIndex--;
				selectObject = selectObjectArray[selectIndex];
			}
			break;
		
		}
		return ViewMain.VIEW_NONE;
	}
	
	//パッド対応
	public void initCursor() {
		selectIndex = 0;
		if (selectObject != null) {
			showCursor();
		}
	}
	
	//パッド対応
	public void showCursor() {
		selectObject = selectObjectArray[selectIndex];
	}

	//パッド対応
	public void hideCursor() {
		selectObject = null;
	}

	
	/**
	 * Passes this view's code and the chosen difficulty to the panel view before it is shown.
	 */
	void clickDiff(int diff) {
		main.vPanel.init(ViewMain.VIEW_SHUFFLE, diff, 0);
	}
	
	/**
	 * Resets the cursor so the next visit starts at the first panel.
	 */
	void clickBack() {
		//パッド対応
		initCursor();
	}
	
}
