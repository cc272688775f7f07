/*
 * Draws the title screen with shuffle, problems and quit buttons and maps touches and D-pad
 * presses to view-state codes. It changes no other state, so the caller does the actual view
 * switch. initBitmap must run first: it sets positions by screen size, wraps the bitmaps and
 * builds selectObjectArray in top-to-bottom order for the cursor. A null selectObject means the
 * cursor is hidden.
 */
package com.game.good.trominoes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;

public class ViewTitle {
	
	ViewMain main;
	
	DrawBitmap bmpTitle, bmpBtnShuffle, bmpBtnProblems, bmpBtnQuit;
	int posTitleX, posTitleY, posShuffleX, posShuffleY, posProblemX, posProblemY, posQuitX, posQuitY;
	DrawBitmap[] selectObjectArray;
	DrawBitmap selectObject;
	int selectIndex;

	public ViewTitle(ViewMain m) {
		this.main = m;
	}
	
	/**
	 * Falls back to the smallest layout for unknown sizes; buttons are spaced evenly, for example
	 * 270 px apart at XXLARGE (840, 1110, 1380).
	 */
	void initPos() {
		if (main.size() == BasicCanvas.SIZE_XXLARGE) {
			posTitleX = 0; posTitleY = 137;
			posShuffleX = 176; posShuffleY = 840;
			posProblemX = 176; posProblemY = 1110;
			posQuitX = 176; posQuitY = 1380;
		}
		else if (main.size() == BasicCanvas.SIZE_XLARGE) {
			posTitleX = 0; posTitleY = 93;
			posShuffleX = 117; posShuffleY = 569;
			posProblemX = 117; posProblemY = 752;
			posQuitX = 117; posQuitY = 935;
		}
		else if (main.size() == BasicCanvas.SIZE_LARGE) {
			posTitleX = 0; posTitleY = 48;
			posShuffleX = 69; posShuffleY = 325;
			posProblemX = 69; posProblemY = 434;
			posQuitX = 69; posQuitY = 543;
		}
		else {
			posTitleX = 0; posTitleY = 29;
			posShuffleX = 57; posShuffleY = 195;
			posProblemX = 57; posProblemY = 259;
			posQuitX = 57; posQuitY = 323;
		}
	}
	
	public void initBitmap() {
		initPos();
		BitmapManager bm = main.getBitmapManager();
		bmpTitle = new DrawBitmap(bm.bmpTitle);
		bmpBtnShuffle = new DrawBitmap(bm.bmpBtnShuffle, bm.bmpSelectBtn1);
		bmpBtnProblems = new DrawBitmap(bm.bmpBtnProblems, bm.bmpSelectBtn1);
		bmpBtnQuit = new DrawBitmap(bm.bmpBtnQuit, bm.bmpSelectBtn1);
		// Order matches the screen, so DOWN moves from shuffle toward quit.
		selectObjectArray = new DrawBitmap[] {
			bmpBtnShuffle, bmpBtnProblems, bmpBtnQuit
		};
		initCursor();
	}
	
	public void drawView() {
		// A null canvas skips the frame without unlocking.
		Canvas canvas = main.getHolder().lockCanvas();
		if (canvas != null) {
			canvas.drawColor(Color.BLACK);
			main.drawBitmap(canvas, bmpTitle, posTitleX, posTitleY);
			main.drawBitmap(canvas, bmpBtnShuffle, posShuffleX, posShuffleY);
			main.drawBitmap(canvas, bmpBtnProblems, posProblemX, posProblemY);
			main.drawBitmap(canvas, bmpBtnQuit, posQuitX, posQuitY);
			//パッド対応
			if (selectObject != null) {
				selectObject.drawBitmapSelect(canvas);
			}
			main.getHolder().unlockCanvasAndPost(canvas);
		}
	}
	
	/**
	 * Only reports the chosen button; nothing here changes the cursor.
	 */
	public int touchEvent(int ex, int ey) {
		if (bmpBtnShuffle.containsPos(ex, ey)) {
			// keyEvent must return the same view states for the same buttons.
			return ViewMain.VIEW_SHUFFLE;
		}
		else if (bmpBtnProblems.containsPos(ex, ey)) {
			return ViewMain.VIEW_PROBLEM;
		}
		else if (bmpBtnQuit.containsPos(ex, ey)) {
			return ViewMain.VIEW_FINISH;
		}
		else {
			return ViewMain.VIEW_NONE;
		}
	}
	
	//パッド対応
	public int keyEvent(int keyCode, KeyEvent event) {
		// UP and DOWN clamp at the ends, and any move also shows a hidden cursor; CENTER with no
		// cursor returns VIEW_NONE.
		switch(keyCode) {
		case KeyEvent.KEYCODE_DPAD_CENTER:
			if (selectObject != null) {
				if (selectObject == bmpBtnShuffle) {
					return ViewMain.VIEW_SHUFFLE;
				}
				else if (selectObject == bmpBtnProblems) {
					return ViewMain.VIEW_PROBLEM;
				}
				else if (selectObject == bmpBtnQuit) {
					return ViewMain.VIEW_FINISH;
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

}
