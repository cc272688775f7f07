/*
 * Renders the problem-select screen for one stage: nine numbered tiles showing one page of that
 * stage's problems, a page indicator with left and right arrows, and a back button. init sets the
 * stage and resets to page 1. The page changes only through the arrows and stays between 1 and
 * GameEngine.getMaxNo(stage)/9. Picking tile i on page p hands the 0-based problem index (p-1)*9+i
 * to main.vPanel.init and returns VIEW_PANEL, while back returns VIEW_PROBLEM. As with the level
 * grid, initBitmap must run before any drawing or input, and selectObject is null while the cursor
 * is hidden.
 */
package com.game.good.trominoes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;

//"문제번호선택"

public class ViewProblemNo {
	ViewMain main;
	/**
	 * stage is the index passed to init. page is 1-based and selects which nine problems the tiles
	 * show.
	 */
	int stage;
	int page;
	
	public ViewProblemNo(ViewMain main)
	{
		this.main = main;
	}
	
	DrawBitmapTile[] bmpTile 		= new DrawBitmapTile[9];
	DrawBitmapTile[] bmpArrow		= new DrawBitmapTile[2];
	DrawBitmap[] bmpNumber			= new DrawBitmap[10];
	DrawBitmap bmpBtnBack;
	
	/**
	 * selectType picks the focused row: 0 is the tiles (selectNoIndex 0 to 8), 1 is the arrows
	 * (selectArrowIndex 0 for left, 1 for right) and 2 is the button row (selectIndex).
	 */
	DrawBitmap selectObject;
	int selectType;
	int selectNoIndex;
	int selectArrowIndex;
	
	int selectIndex;
	DrawBitmap[] selectObjectArray;
	
	int posBackX;
	int posBackY;
	int posPanelStartX;
	int posPanelStartY;
	int posPanelMarginX;
	int posPanelMarginY;
	int posPanelNum10X;
	int posPanelNum10Y;
	int posPanelNum1X;
	int posPanelNum1Y;
	int posPageY;
	int posPageNumX;
	int posPageNum10X;
	int posPageNum1X;
	int posPageLeftX;
	int posPageLeftY;
	int posPageRightX;
	int posPageRightY;
	
	public void initPos() {
		// Four fixed layouts are chosen by main.size(). Any value other than SIZE_XXLARGE,
		// SIZE_XLARGE or SIZE_LARGE gets the smallest one.
		if (main.size() == BasicCanvas.SIZE_XXLARGE) {
			posBackX = 317;
			posBackY = 1380;
			posPanelStartX = 111;
			posPanelStartY = 105;
			posPanelMarginX = 348;
			posPanelMarginY = 348;
			posPanelNum10X = 52;
			posPanelNum10Y = 83;
			posPanelNum1X = 147;
			posPanelNum1Y = 83;
			posPageY = 1180;
			posPageNumX = 412;
			posPageNum10X = 615;
			posPageNum1X = 706;
			posPageLeftX = 111;
			posPageLeftY = 1143;
			posPageRightX = 902;
			posPageRightY = 1143;
		} else if (main.size() == BasicCanvas.SIZE_XLARGE) {
			posBackX = 211;
			posBackY = 935;
			posPanelStartX = 70;
			posPanelStartY = 71;
			posPanelMarginX = 236;
			posPanelMarginY = 236;
			posPanelNum10X = 36;
			posPanelNum10Y = 57;
			posPanelNum1X = 97;
			posPanelNum1Y = 57;
			posPageY = 800;
			posPageNumX = 275;
			posPageNum10X = 410;
			posPageNum1X = 471;
			posPageLeftX = 70;
			posPageLeftY = 774;
			posPageRightX = 605;
			posPageRightY = 774;
		} else if (main.size() == BasicCanvas.SIZE_LARGE) {
			posBackX = 126;
			posBackY = 543;
			posPanelStartX = 42;
			posPanelStartY = 33;
			posPanelMarginX = 141;
			posPanelMarginY = 141;
			posPanelNum10X = 21;
			posPanelNum10Y = 34;
			posPanelNum1X = 57;
			posPanelNum1Y = 34;
			posPageY = 464;
			posPageNumX = 164;
			posPageNum10X = 248;
			posPageNum1X = 284;
			posPageLeftX = 39;
			posPageLeftY = 450;
			posPageRightX = 366;
			posPageRightY = 450;
		} else {
			posBackX = 91;
			posBackY = 323;
			posPanelStartX = 41;
			posPanelStartY = 19;
			posPanelMarginX = 85;
			posPanelMarginY = 85;
			posPanelNum10X = 10;
			posPanelNum10Y = 19;
			posPanelNum1X = 33;
			posPanelNum1Y = 19;
			posPageY = 275;
			posPageNumX = 109;
			posPageNum10X = 164;
			posPageNum1X = 187;
			posPageLeftX = 39;
			posPageLeftY = 267;
			posPageRightX = 236;
			posPageRightY = 267;
		}
	}

	public void initBitmap() {
		initPos();
		BitmapManager bm = main.getBitmapManager();
		
		for (int i=0; i<bmpTile.length; ++i)
			bmpTile[i] = new DrawBitmapTile(bm.bmpBtnTile2,
					bm.bmpBtnTile3, bm.bmpSelectTile2);
		
		// The arrows are DrawBitmapTile objects so they can be drawn with drawBitmap2 when no
		// further page exists in that direction.
		bmpArrow[0] = new DrawBitmapTile(bm.bmpArrowLeft,
				bm.bmpArrowLeftNot, bm.bmpSelectArrow);
		bmpArrow[1] = new DrawBitmapTile(bm.bmpArrowRight,
				bm.bmpArrowRightNot, bm.bmpSelectArrow);

		for (int i=0; i<bmpNumber.length; ++i)
			bmpNumber[i] = new DrawBitmap(bm.bmpNumber[i]);

		bmpBtnBack = new DrawBitmap(bm.bmpBtnBack, bm.bmpSelectBtn2);
		selectObjectArray = new DrawBitmap[] {bmpBtnBack};
	
		initCursor();
	}

	/**
	 * Leaves the cursor state untouched; only the stage and page are reset.
	 */
	public void init(int stage) {
		this.stage = stage;
		page = 1;
	}

	public void drawView() {
		Canvas canvas = main.getHolder().lockCanvas();
		if(canvas != null) {
			canvas.drawColor(Color.BLACK);
			
			drawNo(canvas, 1, posPanelStartX, posPanelStartY);
			drawNo(canvas, 2, posPanelStartX + posPanelMarginX, posPanelStartY);
			drawNo(canvas, 3, posPanelStartX + posPanelMarginX*2, posPanelStartY);
			drawNo(canvas, 4, posPanelStartX, posPanelStartY + posPanelMarginY);
			drawNo(canvas, 5, posPanelStartX + posPanelMarginX, posPanelStartY + posPanelMarginY);
			drawNo(canvas, 6, posPanelStartX + posPanelMarginX*2, posPanelStartY + posPanelMarginY);
			drawNo(canvas, 7, posPanelStartX, posPanelStartY + posPanelMarginY*2);
			drawNo(canvas, 8, posPanelStartX + posPanelMarginX, posPanelStartY + posPanelMarginY*2);
			drawNo(canvas, 9, posPanelStartX + posPanelMarginX*2, posPanelStartY + posPanelMarginY*2);
			drawPage(canvas);
			
			main.drawBitmap(canvas, bmpBtnBack, posBackX, posBackY);

			if (selectObject != null)
				selectObject.drawBitmapSelect(canvas);
				
			main.getHolder().unlockCanvasAndPost(canvas);
		}	
	}
	
	/**
	 * Tile no (1 to 9) on page p shows problem (p-1)*9+no as two digits and checks clear flag
	 * index (p-1)*9+no-1. On page 2, tile 5 gives cntStart 9, so number 14 is drawn as 1 and 4,
	 * and flag index 13 is checked. Cleared problems use drawBitmap2 and the others use
	 * drawBitmap.
	 */
	void drawNo(Canvas canvas, int no, int x, int y) {
		int cntStart = (page - 1) * 9;
		int cnt10 = (cntStart + no) / 10;
		int cnt1 = (cntStart + no) % 10;
		
		if (!main.setting.getClearNo()[stage][cntStart + no-1]) {
			
			main.drawBitmap(canvas, bmpTile[no-1], x, y);
			main.drawBitmap(canvas, bmpNumber[cnt10], x + posPanelNum10X, y + posPanelNum10Y);
			main.drawBitmap(canvas, bmpNumber[cnt1], x + posPanelNum1X, y + posPanelNum1Y);
		} else {
			main.drawBitmap2(canvas, bmpTile[no-1], x, y);
			main.drawBitmap(canvas, bmpNumber[cnt10], x + posPanelNum10X, y + posPanelNum10Y);
			main.drawBitmap(canvas, bmpNumber[cnt1], x + posPanelNum1X, y + posPanelNum1Y);
		}
	}
	
	/**
	 * Shows the 1-based stage as one digit and the page as two digits, so page 7 is drawn as 0 and
	 * 7.
	 */
	void drawPage(Canvas canvas) {
		int page10 = page / 10;
		int page1 = page % 10;
		
		main.drawBitmap(canvas, bmpNumber[stage+1], posPageNumX, posPageY);
		main.drawBitmap(canvas, bmpNumber[page10], posPageNum10X, posPageY);
		main.drawBitmap(canvas, bmpNumber[page1], posPageNum1X, posPageY);
		
		int max = GameEngine.getMaxNo(stage);
		// The page count is the integer division of the stage's problem count by nine, so 27
		// problems give 3 pages.
		int page_cnt = max / 9;
		
		// An arrow at the first or last page is drawn with drawBitmap2. clickLeft and clickRight
		// apply the same bounds.
		if (page <= 1)
			main.drawBitmap2(canvas, bmpArrow[0], posPageLeftX, posPageLeftY);
		else
			main.drawBitmap(canvas, bmpArrow[0], posPageLeftX, posPageLeftY);
			
		if (page >= page_cnt)
			main.drawBitmap2(canvas, bmpArrow[1], posPageRightX, posPageLeftY);
		else
			main.drawBitmap(canvas, bmpArrow[1], posPageRightX, posPageLeftY);		
	}
	
	/**
	 * Returns VIEW_PANEL after a tile hit and VIEW_PROBLEM after back. Arrow taps change the page
	 * in place and return VIEW_NONE.
	 */
	public int touchEvent(int x,int y) {
		for (int i=0; i<bmpTile.length; ++i) {
			if (bmpTile[i].containsPos(x, y)) {
				clickNo(i);
				return ViewMain.VIEW_PANEL;
			}
		}
		
		// Arrow hits fall through to VIEW_NONE, so the caller stays on this view with the new
		// page.
		if (bmpArrow[0].containsPos(x, y)) {
			clickLeft();
		} else if (bmpArrow[1].containsPos(x, y)) {
			clickRight();
		} else if (bmpBtnBack.containsPos(x, y)) {
			clickBack();
			return ViewMain.VIEW_PROBLEM;
		}
		
		return ViewMain.VIEW_NONE;
	}

	/**
	 * The center key activates the focused object, and the arrows change the page without leaving
	 * this view. The other keys only move focus: up from the arrows reaches the tiles, and up from
	 * the back button reaches the arrows.
	 */
	public int keyEvent(int keyCode,KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_CENTER:
			if (selectObject != null) {
				for (int i=0; i<bmpTile.length; ++i) {
					if (selectObject == bmpTile[i]) {
						clickNo(i);
						return ViewMain.VIEW_PANEL;
					}
				}
				
				if (selectObject == bmpArrow[0]) {
					clickLeft();
				} else if (selectObject == bmpArrow[1]) {
					clickRight();
				} else if (selectObject == bmpBtnBack) {
					clickBack();
					return ViewMain.VIEW_PROBLEM;
				}
			}
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			if (selectType == 0) {
				if (selectNoIndex >= 3) {
					selectNoIndex -= 3;
					selectObject = bmpTile[selectNoIndex];
				}
			} else if (selectType == 1) {
				selectType = 0;
				selectObject = bmpTile[selectNoIndex];
			} else {
				selectType = 1;
				selectObject = bmpArrow[selectArrowIndex];
			}
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (selectType == 0) {
				// The bottom tile row drops to the arrows, and the arrows drop to the back button.
				// Down from the back button does nothing.
				if (selectNoIndex <= 5) {
					selectNoIndex += 3;
					selectObject = bmpTile[selectNoIndex];
				} else {
					selectType = 1;
					selectObject = bmpArrow[selectArrowIndex];
				}
			} else if (selectType == 1) {
				selectType = 2;
				selectObject = selectObjectArray[selectIndex];
			}
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if (selectType == 0) {
				if (selectNoIndex % 3 != 0) {
					selectNoIndex--;
					selectObject = bmpTile[selectNoIndex];
				}
			} else if (selectType == 1) {
				// In the arrow row, left and right move between the two arrows; in the back row
				// they do nothing.
				if (selectArrowIndex > 0) {
					selectArrowIndex--;
					selectObject = bmpArrow[selectArrowIndex];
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
				if (selectArrowIndex < bmpArrow.length - 1) {
					selectArrowIndex++;
					selectObject = bmpArrow[selectArrowIndex];
				}
			}
			break;
		}
		
		return ViewMain.VIEW_NONE;
	}

	/**
	 * Focus starts on the first tile, with the arrow index preset to the right arrow for when
	 * focus first reaches that row.
	 */
	public void initCursor() {
		selectNoIndex = 0;
		selectArrowIndex = 1;
		selectIndex = 0;
		selectType = 0;
		
		if (selectObject != null)
			showCursor();
	}

	public void showCursor() {
		if (selectType == 0)
			selectObject = bmpTile[selectNoIndex];
		else if (selectType == 1)
			selectObject = bmpArrow[selectArrowIndex];
		else
			selectObject = selectObjectArray[selectIndex];
	}

	public void hideCursor() {
		selectObject = null;
	}

	
	/**
	 * no is the 0-based tile index, so page 2, tile 3 gives 12, one less than the number drawn on
	 * that tile.
	 */
	void clickNo(int no) {
		int nCnt = (page - 1) * 9 + no;
		main.vPanel.init(ViewMain.VIEW_PROBLEM_NO, stage, nCnt);
	}
		
	void clickLeft() {
		if (page > 1)
			--page;
	}
	
	void clickRight() {
		int max = GameEngine.getMaxNo(stage);
		int page_cnt = max / 9;

		if (page < page_cnt)
			++page;
	}
	
	/**
	 * Back keeps the stage and page; only the focus is reset.
	 */
	void clickBack() {
		initCursor();
	}
}
