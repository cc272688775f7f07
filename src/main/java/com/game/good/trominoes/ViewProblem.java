/*
 * Renders the level-select screen: a 3x3 grid of nine level tiles, a row of STAR_COUNT progress
 * stars and a back button. It turns touches or D-pad keys into a returned view code. initBitmap
 * must run before any drawing or input, because it fills the bitmap arrays, sets the layout
 * positions and then resets the cursor. Picking tile i passes the 0-based index i to
 * main.vProblemNo.init and returns VIEW_PROBLEM_NO. Keyboard focus lives in selectType,
 * selectNoIndex and selectIndex, while selectObject holds the highlighted bitmap, or null while
 * the cursor is hidden.
 */
package com.game.good.trominoes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;

//"수준별문제"

public class ViewProblem {
	ViewMain main;
	static final int STAR_COUNT	= 10;
	
	public ViewProblem(ViewMain main)
	{
		this.main = main;
	}
	
	/**
	 * One tile per level, indexed 0 to 8 in row-major order. bmpNumber holds the digit images 0 to
	 * 9, and tile index i is labelled with digit i+1.
	 */
	DrawBitmapTile[] bmpTile 		= new DrawBitmapTile[9];
	DrawBitmap[] bmpNumber			= new DrawBitmap[10];
	DrawBitmap bmpBtnBack;
	DrawBitmap bmpStar1;
	DrawBitmap bmpStar2;
	
	/**
	 * The highlighted object is drawn with its select image in drawView, and null hides the
	 * cursor. selectType 0 means the tile grid, indexed by selectNoIndex, and 1 means the button
	 * row selectObjectArray, indexed by selectIndex.
	 */
	DrawBitmap selectObject;
	int selectType;
	int selectNoIndex;
	
	int selectIndex;
	DrawBitmap[] selectObjectArray;

	int posBackX;
	int posBackY;
	int posPanelStartX;
	int posPanelStartY;
	int posPanelMarginX;
	int posPanelMarginY;
	int posPanelNumX;
	int posPanelNumY;
	int posPanelAllStarX;
	int posPanelAllStarY;
	int posPanelAllStarMargin;
	
	public void initPos() {
		// Four fixed layouts are chosen by main.size(). Any value other than SIZE_XXLARGE,
		// SIZE_XLARGE or SIZE_LARGE falls through to the smallest one.
		if (main.size() == BasicCanvas.SIZE_XXLARGE) {
			posBackX = 317;
			posBackY = 1380;
			posPanelStartX = 111;
			posPanelStartY = 105;
			posPanelMarginX = 348;
			posPanelMarginY = 348;
			posPanelNumX = 100;
			posPanelNumY = 83;
			posPanelAllStarX = 114;
			posPanelAllStarY = 1191;
			posPanelAllStarMargin = 99;
		} else if (main.size() == BasicCanvas.SIZE_XLARGE) {
			posBackX = 211;
			posBackY = 935;
			posPanelStartX = 70;
			posPanelStartY = 71;
			posPanelMarginX = 236;
			posPanelMarginY = 236;
			posPanelNumX = 67;
			posPanelNumY = 57;
			posPanelAllStarX = 71;
			posPanelAllStarY = 807;
			posPanelAllStarMargin = 67;
		} else if (main.size() == BasicCanvas.SIZE_LARGE) {
			posBackX = 126;
			posBackY = 543;
			posPanelStartX = 42;
			posPanelStartY = 33;
			posPanelMarginX = 141;
			posPanelMarginY = 141;
			posPanelNumX = 39;
			posPanelNumY = 34;
			posPanelAllStarX = 44;
			posPanelAllStarY = 470;
			posPanelAllStarMargin = 40;
		} else {
			posBackX = 91;
			posBackY = 323;
			posPanelStartX = 41;
			posPanelStartY = 19;
			posPanelMarginX = 85;
			posPanelMarginY = 85;
			posPanelNumX = 21;
			posPanelNumY = 19;
			posPanelAllStarX = 41;
			posPanelAllStarY = 278;
			posPanelAllStarMargin = 24;
		}
	}

	public void initBitmap() {
		initPos();
		BitmapManager bm = main.getBitmapManager();
		
		for (int i=0; i<bmpTile.length; ++i)
			bmpTile[i] = new DrawBitmapTile(bm.bmpBtnTile2,
					bm.bmpBtnTile3, bm.bmpSelectTile2);
		
		for (int i=0; i<bmpNumber.length; ++i)
			bmpNumber[i] = new DrawBitmap(bm.bmpNumber[i]);
		
		bmpBtnBack = new DrawBitmap(bm.bmpBtnBack, bm.bmpSelectBtn2);
		bmpStar1 = new DrawBitmap(bm.bmpStar1);		
		bmpStar2 = new DrawBitmap(bm.bmpStar2);
		// The button row holds only the back button, so left and right never move within that row.
		selectObjectArray = new DrawBitmap[] {bmpBtnBack};
	
		initCursor();
	}

	/**
	 * Nothing is drawn when lockCanvas returns null, and unlockCanvasAndPost is only called for a
	 * canvas that was locked.
	 */
	public void drawView() {
		Canvas canvas = main.getHolder().lockCanvas();
		if(canvas != null) {
			canvas.drawColor(Color.BLACK);

			// Panel no (1 to 9) sits at column (no-1)%3 and row (no-1)/3, each step
			// posPanelMarginX or posPanelMarginY from the start position.
			drawNo(canvas, 1, posPanelStartX, posPanelStartY);
			drawNo(canvas, 2, posPanelStartX + posPanelMarginX, posPanelStartY);
			drawNo(canvas, 3, posPanelStartX + posPanelMarginX*2, posPanelStartY);
			drawNo(canvas, 4, posPanelStartX, posPanelStartY + posPanelMarginY);
			drawNo(canvas, 5, posPanelStartX + posPanelMarginX, posPanelStartY + posPanelMarginY);
			drawNo(canvas, 6, posPanelStartX + posPanelMarginX*2, posPanelStartY + posPanelMarginY);
			drawNo(canvas, 7, posPanelStartX, posPanelStartY + posPanelMarginY*2);
			drawNo(canvas, 8, posPanelStartX + posPanelMarginX, posPanelStartY + posPanelMarginY*2);
			drawNo(canvas, 9, posPanelStartX + posPanelMarginX*2, posPanelStartY + posPanelMarginY*2);
			drawStar(canvas);
		
			main.drawBitmap(canvas, bmpBtnBack, posBackX, posBackY);

			// The highlight is drawn last so it lies over the tiles and the button.
			if (selectObject != null)
				selectObject.drawBitmapSelect(canvas);
				
			main.getHolder().unlockCanvasAndPost(canvas);
		}		
	}
	
	/**
	 * Level no-1 is drawn with drawBitmap2 once its clear count reaches GameEngine.getMaxNo for
	 * that level, and with drawBitmap otherwise. The digit no is then overlaid at the panel's
	 * number offset.
	 */
	void drawNo(Canvas canvas, int no, int x, int y) {
		int max = GameEngine.getMaxNo(no-1);
		int cnt = main.setting.getClearCount(no-1,max);
		
		if (cnt >= max)
			main.drawBitmap2(canvas, bmpTile[no-1], x, y);
		else
			main.drawBitmap(canvas, bmpTile[no-1], x, y);
		
		
		main.drawBitmap(canvas, bmpNumber[no], x + posPanelNumX, y + posPanelNumY);
	}
	
	void drawStar(Canvas canvas) {
		int max = GameEngine.getTotalMaxNo();
		int cnt = main.setting.getAllClearCount();
		
		// The number of filled stars is the cleared fraction of all problems times STAR_COUNT,
		// truncated: 45 of 100 gives 4.5, so 4 stars. Reaching or passing the maximum skips the
		// division and fills all ten.
		int cntStar = STAR_COUNT;
		if (cnt < max)
			cntStar = (int)((float)cnt/max*STAR_COUNT);
		
		// Star i uses bmpStar2 when i is below the filled count and bmpStar1 otherwise, spaced
		// posPanelAllStarMargin apart.
		for (int i=0; i<STAR_COUNT; ++i) {
			if (cntStar > i)			
				main.drawBitmap(canvas, bmpStar2,
						posPanelAllStarX + posPanelAllStarMargin*i, posPanelAllStarY);
			else
				main.drawBitmap(canvas, bmpStar1,
						posPanelAllStarX + posPanelAllStarMargin*i, posPanelAllStarY);
		}
	}
	
	/**
	 * Tiles are checked before the back button. Returns VIEW_PROBLEM_NO for a tile, VIEW_TITLE for
	 * back and VIEW_NONE when nothing was hit.
	 */
	public int touchEvent(int x,int y) {
		for (int i=0; i<bmpTile.length; ++i) {
			if (bmpTile[i].containsPos(x, y)) {
				clickNo(i);
				return ViewMain.VIEW_PROBLEM_NO;
			}
		}

		if (bmpBtnBack.containsPos(x, y)) {
			clickBack();
			return ViewMain.VIEW_TITLE;
		}
		
		return ViewMain.VIEW_NONE;
	}

	/**
	 * Only the center key can leave this view; moves return VIEW_NONE. Each move also sets
	 * selectObject, so a hidden cursor reappears once a key actually moves it.
	 */
	public int keyEvent(int keyCode,KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_CENTER:
			if (selectObject != null) {
				for (int i=0; i<bmpTile.length; ++i) {
					if (selectObject == bmpTile[i]) {
						clickNo(i);
						return ViewMain.VIEW_PROBLEM_NO;
					}
				}
				
				if (selectObject == bmpBtnBack) {
					clickBack();
					return ViewMain.VIEW_TITLE;
				}
			}
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			// Up does nothing in the top row (indices 0 to 2). From the button row it returns to
			// the tile last focused, since selectNoIndex is kept.
			if (selectType == 0) {
				if (selectNoIndex >= 3) {
					selectNoIndex -= 3;
					selectObject = bmpTile[selectNoIndex];
				}
			} else if (selectType == 1) {
				selectType = 0;
				selectObject = bmpTile[selectNoIndex];
			}
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (selectType == 0) {
				// Indices 0 to 5 move one row down, and the bottom row (6 to 8) drops into the
				// button row. Down in the button row does nothing.
				if (selectNoIndex <= 5) {
					selectNoIndex += 3;
					selectObject = bmpTile[selectNoIndex];
				} else {
					selectType = 1;
					selectObject = selectObjectArray[selectIndex];
				}
			}
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if (selectType == 0) {
				// Left and right stay within a row: index%3 of 0 is the left column and 2 is the
				// right column.
				if (selectNoIndex % 3 != 0) {
					selectNoIndex--;
					selectObject = bmpTile[selectNoIndex];
				}
			} else if (selectType == 1) {
				if (selectIndex > 0) {
					selectIndex--;
					selectObject = selectObjectArray[selectIndex];
				}
			}
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if (selectType == 0) {
				if (selectNoIndex % 3 != 2) {
					selectNoIndex++;
					selectObject = bmpTile[selectNoIndex];
				}
			} else if (selectType == 1) {
				if (selectIndex < selectObjectArray.length - 1) {
					selectIndex++;
					selectObject = selectObjectArray[selectIndex];
				}
			}
			break;
		}
		
		return ViewMain.VIEW_NONE;
	}

	/**
	 * Resets focus to the first tile, but only updates selectObject if the cursor is visible, so a
	 * hidden cursor stays hidden.
	 */
	public void initCursor() {
		selectNoIndex = 0;
		selectIndex = 0;
		selectType = 0;
		
		if (selectObject != null)
			showCursor();
	}

	public void showCursor() {
		if (selectType == 0)
			selectObject = bmpTile[selectNoIndex];
		else
			selectObject = selectObjectArray[selectIndex];
	}

	public void hideCursor() {
		selectObject = null;
	}

	
	/**
	 * Passes the 0-based tile index as the stage for ViewProblemNo, which restarts at page 1.
	 */
	void clickNo(int no) {
		main.vProblemNo.init(no);
	}
	
	/**
	 * Only resets the cursor. The back press itself is reported through the return value VIEW_TITLE.
	 */
	void clickBack() {
		initCursor();
	}
}
