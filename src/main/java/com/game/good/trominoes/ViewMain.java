/*
 * Acts as the game's screen switcher on a drawing surface, owning five sub-views, the game engine
 * and the saved settings. `drawView`, touch and key input go only to the sub-view that `viewState`
 * names. Each sub-view handler returns `VIEW_NONE` to stay put, another view constant to switch
 * screens, or `VIEW_FINISH`, which leads to `finish()`. Drawing and input do nothing while width
 * or height is zero. After `finish()` sets `clean`, all input is ignored.
 */
package com.game.good.trominoes;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

public class ViewMain extends BasicCanvas implements SurfaceHolder.Callback {
  
  // 뷰 상태
  public static final int VIEW_FINISH = -1;
  /**
   * Never stored in `viewState`: both input paths skip assigning it.
   */
  public static final int VIEW_NONE = 0;
  public static final int VIEW_TITLE = 1;
  public static final int VIEW_PROBLEM = 2;
  public static final int VIEW_PROBLEM_NO = 3;
  public static final int VIEW_PANEL = 4;
  public static final int VIEW_SHUFFLE = 5;
  
  //메인 액티비티
  Trominoes context;
  
  //이미지 관리자
  BitmapManager bitmapManager;
  
  //현재 뷰 상태
  int viewState = VIEW_TITLE;
  
  //타이틀 뷰
  ViewTitle vTitle;
  
  //문제 선택 뷰
  ViewProblem vProblem;

  //문제 번호 선택 뷰
  ViewProblemNo vProblemNo;
  
  //블록 이동 뷰
  ViewPanel vPanel;
  
  //셔플 뷰
  ViewShuffle vShuffle;
  
  //게임 엔진
  GameEngine engine;

  //게임 설정
  GameSetting setting;
  
  //키 사용 여부
  boolean useKey;

  //리소스 정리 완료 여부
  boolean clean;
    
  public ViewMain(Context context) {
    super(context);
    
    // The cast throws `ClassCastException` if the view is built from any context other than a
    // `Trominoes` activity.
    this.context = (Trominoes) context;
    
    vTitle = new ViewTitle(this);
    vProblem = new ViewProblem(this);
    vProblemNo = new ViewProblemNo(this);
    vPanel = new ViewPanel(this);
    vShuffle = new ViewShuffle(this);
    
    engine = new GameEngine();

    // Settings are loaded once here, so the sub-views see saved progress before the first screen
    // is drawn.
    setting = new GameSetting(this.context);
    setting.load();
    
    useKey = false;
    clean = false;
    
    // Registering makes `surfaceCreated` and `surfaceChanged` call `drawView`, so the current
    // screen is repainted when the surface appears or resizes.
    getHolder().addCallback(this);
  }
  
  public void createData(int width, int height) {
    // The size is set first so the bitmaps built in `resizeBitmap` and the first draw see the new
    // dimensions.
    setSize(width, height);
    resizeBitmap();
    drawView();
  }
  
  public void resizeBitmap() {
    // The manager must be assigned before the sub-views' `initBitmap` calls, because each of them
    // reads it through `getBitmapManager`.
    bitmapManager = new BitmapManager(this);
    
    vTitle.initBitmap();
    vShuffle.initBitmap();
    vPanel.initBitmap();
    vProblem.initBitmap();
    vProblemNo.initBitmap();
  }
  
  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    drawView();
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    drawView();
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) { }

  public void drawView() {
    if (width == 0 || height == 0) return;
    switch (viewState) {
      case VIEW_TITLE:
        vTitle.drawView();
        break;
      case VIEW_PROBLEM:
        vProblem.drawView();
        break;
      case VIEW_PROBLEM_NO:
        vProblemNo.drawView();
        break;
      case VIEW_PANEL:
        vPanel.drawView();
        break;
      case VIEW_SHUFFLE:
        vShuffle.drawView();
        break;
    }
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Only the press starts an action. Moves and releases are still reported as handled so they
    // are consumed.
    if (event.getAction() != MotionEvent.ACTION_DOWN) return true;
    // After `finish()` the sub-views are null, so this check keeps touches from reaching them.
    if (clean || width == 0 || height == 0) return true;
    
    // Touching switches out of keyboard mode: the selection cursor is cleared on all five views so
    // none is drawn.
    if (useKey) {
      vTitle.hideCursor();
      vProblem.hideCursor();
      vProblemNo.hideCursor();
      vPanel.hideCursor();
      vShuffle.hideCursor();
      useKey = false;
    }
    
    int state = VIEW_NONE;

    switch (viewState) {
      case VIEW_TITLE:
        state = vTitle.touchEvent((int) event.getX(), (int) event.getY());
        break;
      case VIEW_PROBLEM:
        state = vProblem.touchEvent((int) event.getX(), (int) event.getY());
        break;
      case VIEW_PROBLEM_NO:
        state = vProblemNo.touchEvent((int) event.getX(), (int) event.getY());
        break;
      case VIEW_PANEL:
        state = vPanel.touchEvent((int) event.getX(), (int) event.getY());
        break;
      case VIEW_SHUFFLE:
        state = vShuffle.touchEvent((int) event.getX(), (int) event.getY());
        break;
    }

    // A handler that returns VIEW_NONE leaves the screen unchanged.
    if (state != VIEW_NONE) viewState = state;
    // `VIEW_FINISH` closes the activity instead of redrawing. Any other state repaints the
    // possibly new screen.
    if (viewState == VIEW_FINISH) finish();
    else drawView();
    
    return true;
  }
  
  public boolean keyDown(int keyCode, KeyEvent event) {
    // Same guard as for touch: no key handling once resources are released or before the view has
    // a size.
    if (clean || width == 0 || height == 0) return true;
    
    // The first key press in touch mode only reveals the cursor. The key itself is not passed to
    // the sub-view, so it takes a second press to act.
    if (!useKey) {
      vTitle.showCursor();
      vProblem.showCursor();
      vProblemNo.showCursor();
      vPanel.showCursor();
      vShuffle.showCursor();
      useKey = true;
      drawView();
    }
    else {
      int state = VIEW_NONE;
      
      switch (viewState) {
        case VIEW_TITLE:
          state = vTitle.keyEvent(keyCode, event);
          break;
        case VIEW_PROBLEM:
          state = vProblem.keyEvent(keyCode, event);
          break;
        case VIEW_PROBLEM_NO:
          state = vProblemNo.keyEvent(keyCode, event);
          break;
        case VIEW_PANEL:
          state = vPanel.keyEvent(keyCode, event);
          break;
        case VIEW_SHUFFLE:
          state = vShuffle.keyEvent(keyCode, event);
          break;
      }
      
      if (state != VIEW_NONE) viewState = state;
      if (viewState == VIEW_FINISH) finish();
      else drawView();
    }
    
    return true;
  }
  
  public BitmapManager getBitmapManager() {
    return bitmapManager;
  }
  
  public boolean getUseKey() {
    return useKey;
  }

  public void finish() {
    
    // 중복 실행 방지
    if (clean) return;
    
    // 리소스 회수    
    if (bitmapManager != null) bitmapManager.recycleAll();
    // Without removing the callback, a later surface event would call `drawView` on the nulled
    // sub-views.
    getHolder().removeCallback(this);
    
    // 값 초기화
    engine = null;
    setting = null;
    vTitle = null;
    vProblem = null;
    vProblemNo = null;
    vPanel = null;
    vShuffle = null;

    // 값을 초기화 하였음을 알림
    clean = true;
        
    // 액티비티 종료
    context.finish();
  }
    
}
