/*
 * Runs the puzzle-play screen. It lays out a six-column board frame, up to ten small previews of
 * the pieces to place, three arrow buttons and undo/back buttons, using per-size-class positions,
 * and forwards moves to the `GameEngine`. `initBitmap` must run before drawing, since it sets the
 * positions and wraps the shared bitmaps. `init` chooses the puzzle from the screen it was opened
 * from. Drops and undos animate by redrawing in a busy loop with the top four board rows shifted
 * down by a pixel offset. When `drawView` finds the board cleared, it holds the "perfect" image,
 * records the result, saves settings and hands the display back to the returning screen.
 */
package com.game.good.trominoes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;

public class ViewPanel {
  
  //블록 내리기 에니메이션 시간 (한 칸당)
  static final int MOTION_DOWN_TIME = 25;
  
  //되돌리기 블록 이동 에니메이션 시간 (한 칸당)
  static final int MOTION_UNDO_TIME = 25;
  
  //메세지 표시 시간
  static final int MESSAGE_TIME = 1500;
  
  //메인 뷰
  ViewMain main;
  
  //패널 블록 시작 위치
  int posStartX;
  int posStartY;
  
  //패널 프레임 위치
  int posFrameX;
  int posFrameY;
  
  //퍼펙트 메세지 위치
  int posPerfectX;
  int posPerfectY;
  
  //블럭리스트 X 위치
  int posBlockList1X;
  int posBlockList2X;
  
  //블럭리스트 첫번째를 기준으로 각 블럭리스트의 Y 간격
  int posBlockListMarginY;

  //블럭 리스트 각 아이템의 영역 크기
  int posBlockListAreaSize;
  
  //각 버튼의 위치
  int posArrowLeftX;
  int posArrowLeftY;
  int posArrowDownX;
  int posArrowDownY;
  int posArrowRightX;
  int posArrowRightY;
  int posUndoX;
  int posUndoY;
  int posBackX;
  int posBackY;

  int posPanel1X;
  int posPanel1Y;
  int posPanel2X;
  int posPanel2Y;
  int posPanel3X;
  int posPanel3Y;
  
  //스테이지 값
  int stage;
  
  //돌아갈 화면
  int returnViewState;
  
  //문제 번호
  int no;
    
  //비트맵
  DrawBitmap bmpPerfect;
  DrawBitmap bmpBtnUndo;
  DrawBitmap bmpBtnBack;
  DrawBitmap bmpArrowLeft;
  DrawBitmap bmpArrowRight;
  DrawBitmap bmpArrowDown;
  DrawBitmap bmpFrame;
  DrawBitmap bmpLine1;
  DrawBitmap bmpLine2;
  /**
   * Indexed by the values stored in the engine's panel cells; -1 marks an empty cell and is never
   * used as an index.
   */
  DrawBitmap[] bmpBlocks = new DrawBitmap[11];
  /**
   * Index 0 is the colour for already used pieces; preview `i` (0 to 9) otherwise uses index `i +
   * 1`, so all 11 entries can be reached.
   */
  DrawBitmap[] bmpSmallBlocks = new DrawBitmap[11];

  //커서 상태
  DrawBitmap selectObject;
  DrawBitmap[] selectArrowArray;
  DrawBitmap[] selectButtonArray;
  int selectArrowIndex;
  int selectButtonIndex;
  /**
   * 0 means the cursor is on the arrow row, 1 on the undo/back row; each row keeps its own index.
   */
  int selectType;
  
  public ViewPanel(ViewMain mainView) {
    this.main = mainView;
  }
  
  public void initPos() {
    // Positions are in base layout units for one of four size classes; they are multiplied by the
    // view ratio before being passed to `drawBitmapNotRatio`.
    if (main.size() == BasicCanvas.SIZE_XXLARGE) {
      posStartX = 319;
      posStartY = 82;
      posFrameX = 296;
      posFrameY = 59;
      posPerfectX = 0;
      posPerfectY = 558;
      posBlockList1X = 56;
      posBlockList2X = 962;
      posBlockListMarginY = 201;
      posBlockListAreaSize = 182;
      posArrowLeftX = 200;
      posArrowLeftY = 1119;
      posArrowDownX = 506;
      posArrowDownY = 1119;
      posArrowRightX = 812;
      posArrowRightY = 1119;
      posUndoX = 23;
      posUndoY = 1380;
      posBackX = 611;
      posBackY = 1380;
    }
    else if (main.size() == BasicCanvas.SIZE_XLARGE) {
      posStartX = 212;
      posStartY = 57;
      posFrameX = 197;
      posFrameY = 40;
      posPerfectX = 0;
      posPerfectY = 378;
      posBlockList1X = 37;
      posBlockList2X = 641;
      posBlockListMarginY = 135;
      posBlockListAreaSize = 122;
      posArrowLeftX = 133;
      posArrowLeftY = 758;
      posArrowDownX = 337;
      posArrowDownY = 758;
      posArrowRightX = 541;
      posArrowRightY = 758;
      posUndoX = 15;
      posUndoY = 935;
      posBackX = 407;
      posBackY = 935;
    }
    else if (main.size() == BasicCanvas.SIZE_LARGE) {
      posStartX = 126;
      posStartY = 25;
      posFrameX = 116;
      posFrameY = 15;
      posPerfectX = 18;
      posPerfectY = 218;
      posBlockList1X = 20;
      posBlockList2X = 386;
      posBlockListMarginY = 81;
      posBlockListAreaSize = 74;
      posArrowLeftX = 78;
      posArrowLeftY = 444;
      posArrowDownX = 202;
      posArrowDownY = 444;
      posArrowRightX = 327;
      posArrowRightY = 444;
      posUndoX = 8;
      posUndoY = 543;
      posBackX = 243;
      posBackY = 543;
    }
    else {
      posStartX = 91;
      posStartY = 16;
      posFrameX = 81;
      posFrameY = 6;
      posPerfectX = 12;
      posPerfectY = 132;
      posBlockList1X = 18;
      posBlockList2X = 256;
      posBlockListMarginY = 51;
      posBlockListAreaSize = 46;
      posArrowLeftX = 59;
      posArrowLeftY = 267;
      posArrowDownX = 138;
      posArrowDownY = 267;
      posArrowRightX = 215;
      posArrowRightY = 267;
      posUndoX = 17;
      posUndoY = 323;
      posBackX = 166;
      posBackY = 323;
    }

  }
  
  public void initBitmap() {
    // Positions are refreshed here so a size-class change takes effect whenever bitmaps are
    // rebuilt.
    initPos();
    
    BitmapManager bm = main.getBitmapManager();
    
    bmpPerfect = new DrawBitmap(bm.bmpPerfect);

    // The second bitmap is the selection overlay drawn when the keyboard cursor is on this item.
    bmpBtnUndo = new DrawBitmap(bm.bmpBtnUndo, bm.bmpSelectBtn2);
    bmpBtnBack = new DrawBitmap(bm.bmpBtnBack, bm.bmpSelectBtn2);
    bmpArrowLeft = new DrawBitmap(bm.bmpArrowLeft, bm.bmpSelectArrow);
    bmpArrowRight = new DrawBitmap(bm.bmpArrowRight, bm.bmpSelectArrow);
    bmpArrowDown = new DrawBitmap(bm.bmpArrowDown, bm.bmpSelectArrow);
    bmpFrame = new DrawBitmap(bm.bmpFrame);
    bmpLine1 = new DrawBitmap(bm.bmpLine1);
    bmpLine2 = new DrawBitmap(bm.bmpLine2);
    
    for (int i = 0; i < bmpBlocks.length; i++) {
      bmpBlocks[i] = new DrawBitmap(bm.bmpBlocks[i]);
    }

    for (int i = 0; i < bmpSmallBlocks.length; i++) {
      bmpSmallBlocks[i] = new DrawBitmap(bm.bmpSmallBlocks[i]);
    }
    
    // The order matches the screen from left to right, so index 1 is the down arrow that
    // `initCursor` starts on.
    selectArrowArray = new DrawBitmap[] { bmpArrowLeft, bmpArrowDown, bmpArrowRight };
    selectButtonArray = new DrawBitmap[] { bmpBtnUndo, bmpBtnBack };
  }

  public void init(int returnViewState, int stage, int no) {
    this.returnViewState = returnViewState;
    this.stage = stage;
    this.no = no;
    
    // For any other return state neither engine setup runs, and the engine keeps whatever board it
    // already had.
    if (ViewMain.VIEW_SHUFFLE == returnViewState) {
      main.engine.initShuffle(stage);
    }
    else if (ViewMain.VIEW_PROBLEM_NO == returnViewState) {
      main.engine.initPanelByNo(stage, no);
    }
    
    initCursor();
  }
  
  public void drawView() {
    // Clearing is checked before drawing so that the same frame already shows the perfect image.
    boolean isPerfect = main.engine.checkClear();
    
    drawContent(0, isPerfect);
    
    if (isPerfect) {
      long waitTime = System.currentTimeMillis();
      long nowTime;
      // Busy-waits on the calling thread, so no input is handled during the message time.
      do {
        nowTime = System.currentTimeMillis();
      } while (nowTime - waitTime < MESSAGE_TIME);

      setClearData();
      main.setting.save();
      
      // The screen is switched here directly, because this path does not return a state to
      // `ViewMain`'s input handlers.
      main.viewState = returnViewState;
      main.drawView();
    }
  }
  
  void drawPanel(Canvas canvas, int blockMoveY) {
    // The first cell's offset inside the frame is scaled by `frameRatio`, then shifted by the
    // frame's own position.
    int sx = (int) ((posStartX - posFrameX) * main.bitmapManager.frameRatio);
    int sy = (int) ((posStartY - posFrameY) * main.bitmapManager.frameRatio);

    // Centres the frame horizontally: with a scaled base width of 720 and a frame 400 wide, `fsx`
    // is (720 − 400) / 2 = 160.
    int fsx = (int) ((main.baseWidth * main.ratio - bmpFrame.getWidth()) / 2.0F); 
    int fsy = (int) (posFrameY * main.getRatio());
    
    sx += fsx;
    sy += fsy;
    
    main.drawBitmapNotRatio(canvas, bmpFrame, fsx, fsy);
    
    int w = bmpBlocks[0].getWidth();
    
    // The divider sits at the bottom of row 3 across all six columns; it switches to the second
    // image while the engine reports an error.
    for (int x = 0; x < 6; x++) {
      if (!main.engine.checkError())
        main.drawBitmapNotRatio(canvas, bmpLine1, x * w + sx, w * 4 + sy - bmpLine1.getHeight());
      else
        main.drawBitmapNotRatio(canvas, bmpLine2, x * w + sx, w * 4 + sy - bmpLine2.getHeight());
    }
    
    // Rows 4 to 9 hold settled pieces and are never shifted.
    for (int y = 4; y < 10; y++) {
      for (int x = 0; x < 6; x++) {
        int blockNo = main.engine.getPanel()[x][y];
        if (blockNo == -1) continue;
        main.drawBitmapNotRatio(canvas, bmpBlocks[blockNo], x * w + sx, y * w + sy);
      }
    }
    
    // Rows 0 to 3 hold the piece waiting to drop and are drawn lower by `blockMoveY` during
    // animations.
    for (int y = 0; y < 4; y++) {
      for (int x = 0; x < 6; x++) {
        int blockNo = main.engine.getPanel()[x][y];
        if (blockNo == -1) continue;
        main.drawBitmapNotRatio(canvas, bmpBlocks[blockNo], x * w + sx, y * w + sy + blockMoveY);
      }
    }
    
  }
  
  void drawContent(int blockMoveY, boolean isPerfect) {
    Canvas canvas = main.getHolder().lockCanvas();

    if (canvas != null) {
      canvas.drawColor(Color.BLACK);
      
      // In shuffle stage 3 both preview columns are hidden.
      if (!(ViewMain.VIEW_SHUFFLE == returnViewState && stage == 3)) {
        drawBlockList(canvas, 0, posBlockList1X, 0);
        drawBlockList(canvas, 1, posBlockList1X, posBlockListMarginY);
        drawBlockList(canvas, 2, posBlockList1X, posBlockListMarginY * 2);
        drawBlockList(canvas, 3, posBlockList1X, posBlockListMarginY * 3);
        drawBlockList(canvas, 4, posBlockList1X, posBlockListMarginY * 4);

        drawBlockList(canvas, 5, posBlockList2X, 0);
        drawBlockList(canvas, 6, posBlockList2X, posBlockListMarginY);
        drawBlockList(canvas, 7, posBlockList2X, posBlockListMarginY * 2);
        drawBlockList(canvas, 8, posBlockList2X, posBlockListMarginY * 3);
        drawBlockList(canvas, 9, posBlockList2X, posBlockListMarginY * 4);
      }
      
      main.drawBitmap(canvas, bmpBtnUndo, posUndoX, posUndoY);
      main.drawBitmap(canvas, bmpBtnBack, posBackX, posBackY);
      
      drawPanel(canvas, blockMoveY);
      
      drawArrow(canvas);
      
      if (isPerfect)
        main.drawBitmap(canvas, bmpPerfect, posPerfectX, posPerfectY);

      // The cursor overlay is drawn last so it sits over everything else.
      if (selectObject != null) selectObject.drawBitmapSelect(canvas);
      
      // Posting happens only when a canvas was obtained; if the lock fails, the frame is skipped.
      main.getHolder().unlockCanvasAndPost(canvas);
    }
  }
  
  void drawBlockList(Canvas canvas, int index, int sx, int sy) {

    // Only as many previews as the engine's move count are drawn; the rest of the ten slots stay
    // empty.
    if (index >= main.engine.getMaxMove()) return;
    
    int w = bmpSmallBlocks[0].getWidth();

    int maxX = 0;
    int maxY = 0;
    int[][] blockList = main.engine.getBlocks()[index];
    
    // Finds the piece's extent in its 3×3 grid; cells at (0,0), (0,1) and (1,1) give `maxX` = 1
    // and `maxY` = 1, a 2×2 box.
    for (int x = 0; x < 3; x++)
      for (int y = 0; y < 3; y++)
        if (blockList[x][y] != -1) {
          if (maxX < x) maxX = x;
          if (maxY < y) maxY = y;
        }
    
    int lsx = (int) (sx * main.getRatio());
    int lsy = (int) ((posFrameY + sy) * main.getRatio());
        
    // Centres the piece in its square slot: a slot of 46, cell width 10 and `maxX` 1 give (46 −
    // 20) / 2 = 13 pixels of margin.
    int lsxr = (int) ((posBlockListAreaSize * main.getRatio() - (maxX + 1) * w) / 2.0F);
    int lsyr = (int) ((posBlockListAreaSize * main.getRatio() - (maxY + 1) * w) / 2.0F);

    int colorIndex = 0;

    for (int x = 0; x < 3; x++) {
      for (int y = 0; y < 3; y++) {
        if (blockList[x][y] == -1) continue;
        
        // 아직 사용하지 않은 블록은 고유 색, 사용한 블록은 0번 색
        colorIndex = (main.engine.getMoveIndex() > index) ? 0 : index + 1; 
        main.drawBitmapNotRatio(canvas, bmpSmallBlocks[colorIndex], lsx + lsxr + x * w, lsy + lsyr + y * w);
      }
    }
    
  }
  
  void drawArrow(Canvas canvas) {
    // Places the arrows halfway down the gap between the frame's bottom and the undo button's top;
    // with the frame ending at 500, undo at 600 and arrows 60 tall, `h` is 500 + (100 − 60) / 2 =
    // 520.
    int h = (bmpFrame.getPosY() + bmpFrame.getHeight()) 
        + (int) ((bmpBtnUndo.getPosY() - (bmpFrame.getPosY() + bmpFrame.getHeight()) - bmpArrowLeft.getHeight()) / 2.0F);
    
    int x = (int) (posArrowLeftX * main.getRatio());
    
    main.drawBitmapNotRatio(canvas, bmpArrowLeft, x, h);
    
    x = (int) (posArrowDownX * main.getRatio());
    
    main.drawBitmapNotRatio(canvas, bmpArrowDown, x, h);

    x = (int) (posArrowRightX * main.getRatio());
    
    main.drawBitmapNotRatio(canvas, bmpArrowRight, x, h);
    
  }
  
  void setClearData() {
    // A shuffle win adds one to that stage's count; a numbered problem is marked solved, so
    // repeating it changes nothing.
    if (ViewMain.VIEW_SHUFFLE == returnViewState)
      main.setting.getShuffleClearCount()[stage]++;
    else if (ViewMain.VIEW_PROBLEM_NO == returnViewState)
      main.setting.getClearNo()[stage][no] = true;
  }
  
  // 위쪽 블록이 아래쪽 쌓인 블록에 닿을 때까지 내려갈 수 있는 칸 수
  int getBlockDistance() {
    // Starts at 10, which is returned unchanged when rows 0 to 3 are empty.
    int d = 10;
    for (int x = 0; x < 6; x++)
      for (int y = 3; y >= 0 ; y--) {
        if (main.engine.getPanel()[x][y] == -1) continue;
        
        int ty = 0;
        for (; ty < 6; ty++) {
          if (main.engine.getPanel()[x][ty + 4] != -1) break;
        }
        // With a piece cell at row 3 and rows 4 and 5 empty below it (row 6 filled), `ty` is 2 and
        // `td` is 3 − 3 + 2 = 2; the smallest such value over all cells is used.
        int td = 3 - y + ty;
        if (d > td) d = td;
      }
    
    return d;
  }
  
  void motionDown(long motionStartTime, long motionEndTime, int motionHeight) {
    int gap;
    do {
      // The offset grows linearly with elapsed time and is capped so a late frame never
      // overshoots.
      gap = (int) ((float) (System.currentTimeMillis() - motionStartTime) / (motionEndTime - motionStartTime) * motionHeight);
      if (gap > motionHeight) gap = motionHeight;
      drawContent(gap, false);
    }
    while (motionEndTime != -1 && System.currentTimeMillis() <= motionEndTime);
    
    // A final frame at the full height ensures the animation ends exactly on the target offset.
    drawContent(motionHeight, false);
  }
  
  void motionUndo(long motionStartTime, long motionEndTime, int motionHeight) {
    int gap;
    do {
      // This is the reverse of motionDown: the offset shrinks from motionHeight to 0.
      gap = (int) ((float) (motionEndTime - System.currentTimeMillis()) / (motionEndTime - motionStartTime) * motionHeight);
      if (gap < 0) gap = 0;
      drawContent(gap, false);
    }
    while (motionEndTime != -1 && System.currentTimeMillis() < motionEndTime);
    
    // Ends on offset 0, the position the engine now holds.
    drawContent(0, false);
  }
  
  public int touchEvent(int x, int y) {
    // Only the back button returns a state, switching to the previous screen; every other button
    // acts here and keeps this screen.
    if (bmpBtnBack.containsPos(x, y)) return returnViewState;
    
    else if (bmpBtnUndo.containsPos(x, y)) 
      clickUndo();
    else if (bmpArrowLeft.containsPos(x, y)) 
      main.engine.clickLeft();
    else if (bmpArrowRight.containsPos(x, y)) 
      main.engine.clickRight();
    else if (bmpArrowDown.containsPos(x, y)) 
      clickDown();
    
    return ViewMain.VIEW_NONE;
  }
  
  public int keyEvent(int keyCode, KeyEvent event) {
    // Left and right move within the current row and stop at its ends without wrapping. Up and
    // down switch rows and restore that row's remembered index. Centre activates the selected
    // item.
    switch (keyCode) {
      case KeyEvent.KEYCODE_DPAD_LEFT:
        if (selectType == 0) {
          if (selectArrowIndex > 0)
            selectObject = selectArrowArray[--selectArrowIndex];
        }
        else if (selectType == 1) {
          if (selectButtonIndex > 0)
            selectObject = selectButtonArray[--selectButtonIndex];
        }
        break;

      case KeyEvent.KEYCODE_DPAD_RIGHT:
        if (selectType == 0) {
          if (selectArrowIndex < selectArrowArray.length - 1)
            selectObject = selectArrowArray[++selectArrowIndex];
        }
        else if (selectType == 1) {
          if (selectButtonIndex < selectButtonArray.length - 1)
            selectObject = selectButtonArray[++selectButtonIndex];
        }
        break;

      case KeyEvent.KEYCODE_DPAD_UP:
        if (selectType == 1) {
          selectType = 0;
          selectObject = selectArrowArray[selectArrowIndex];
        }
        break;

      case KeyEvent.KEYCODE_DPAD_DOWN:
        if (selectType == 0) {
          selectType = 1;
          selectObject = selectButtonArray[selectButtonIndex];
        }
        break;

      case KeyEvent.KEYCODE_DPAD_CENTER:
        if (selectObject != null) {
          if (selectObject == bmpBtnBack)
            return returnViewState;
          else if (selectObject == bmpBtnUndo)
            clickUndo();
          else if (selectObject == bmpArrowLeft)
            main.engine.clickLeft();
          else if (selectObject == bmpArrowRight)
            main.engine.clickRight();
          else if (selectObject == bmpArrowDown)
            clickDown();
        }
        break;
    }
    
    return ViewMain.VIEW_NONE;
  }
  
  public void initCursor() {
    // The cursor starts on the down arrow in the arrow row; it is re-applied only when keyboard
    // mode already shows one.
    selectArrowIndex = 1;
    selectButtonIndex = 0;
    selectType = 0;
    if (selectObject != null) showCursor();
  }
  
  public void showCursor() {
    if (selectType == 0)
      selectObject = selectArrowArray[selectArrowIndex];
    else if (selectType == 1)
      selectObject = selectButtonArray[selectButtonIndex];
  }
  
  public void hideCursor() {
    selectObject = null;
  }
  
  void clickDown() {
    // The animation runs before `engine.clickDown`, so it moves the old board; `ViewMain` redraws
    // the new board after this returns.
    int distance = getBlockDistance();

    long motionStartTime = System.currentTimeMillis();
    long motionEndTime = motionStartTime + distance * MOTION_DOWN_TIME;
    int motionHeight = distance * bmpBlocks[0].getHeight();
    
    motionDown(motionStartTime, motionEndTime, motionHeight);
    main.engine.clickDown();
  }
  
  void clickUndo() {
    boolean isMoved = true;
    
    // Captured before undoing, because a first-move board has nothing to undo and gets no
    // animation.
    if (main.engine.getMoveIndex() == 0) isMoved = false;

    main.engine.clickUndo();

    if (isMoved) {
      // The distance is measured on the restored board, and the piece is drawn from that offset
      // back up to row 0, appearing to rise.
      int distance = getBlockDistance();
      
      long motionStartTime = System.currentTimeMillis();
      long motionEndTime = motionStartTime + distance * MOTION_UNDO_TIME;
      int motionHeight = distance * bmpBlocks[0].getHeight();
      
      motionUndo(motionStartTime, motionEndTime, motionHeight);
    }
  }
  
}
