/*
 * Hosts the game view and a banner ad in the main layout. onCreate builds ViewMain, but the view
 * is only sized and added to the layout in onWindowFocusChanged, once the container's real size is
 * known. Arrow, Enter and Space keys go to the view, and the ad view follows the activity
 * lifecycle. The view's screen state and the engine's board and piece arrays and move counters are
 * stored to and restored from the instance Bundle.
 */
package com.game.good.trominoes;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Trominoes extends Activity {
	public static int ADMOB_SIZE = 50;
	ViewMain main;
	String MY_ADMOB_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	AdView viewAdMob;
	int w = 0;
	int h = 0;

	public void onCreate(Bundle savedInstanceState) {
	    	super.onCreate(savedInstanceState);
	        setContentView(R.layout.main);
			main = new ViewMain(this);
			// The ad is only set up above API level 8. Otherwise viewAdMob stays null and the
			// lifecycle methods skip it.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) loadAdMob();
	    }

	void loadAdMob() {
		viewAdMob = new AdView(this);
		viewAdMob.setAdSize(AdSize.BANNER);
		viewAdMob.setAdUnitId(MY_ADMOB_UNIT_ID);

		LinearLayout ll2 = findViewById(R.id.ll2);
		ll2.addView(viewAdMob);

		AdRequest adRequest = new AdRequest.Builder().build();
		viewAdMob.loadAd(adRequest);
	}

	public void onStart() {
		super.onStart();
	}

	public void onDestroy() {
		if (viewAdMob != null) {
			viewAdMob.destroy();
		}
		super.onDestroy();
	}

	public void onPause() {
		if (viewAdMob != null) viewAdMob.pause();
		super.onPause();
	}

	public void onResume() {
		super.onResume();
		if (viewAdMob != null) viewAdMob.resume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 上下左右＋決定キーを処理する
		if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
			keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_LEFT ||
			keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_ENTER ||
			keyCode == KeyEvent.KEYCODE_SPACE) {

			int key = keyCode;
			// Enter and Space are passed on as the D-pad centre key, so the view only ever sees
			// five key codes. The event still goes on to the default handling.
			if (key == KeyEvent.KEYCODE_ENTER || key == KeyEvent.KEYCODE_SPACE) key = KeyEvent.KEYCODE_DPAD_CENTER;
			if (main != null)
				main.keyDown(key, event);

			setAdmobFocus();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (main != null) {
			outState.putInt("ViewState", this.main.viewState);
			outState.putInt("ProblemNoPage", this.main.vProblemNo.page);
			outState.putInt("ProblemNoStage", this.main.vProblemNo.stage);
			outState.putInt("PanelReturnViewState", this.main.vPanel.returnViewState);
			outState.putInt("PanelStage", this.main.vPanel.stage);
			outState.putInt("PanelNo", this.main.vPanel.no);

			// Keys join the indexes as Y_X_move, so move 2, row 1, column 3 is PanelData1_3_2.
			// onRestoreInstanceState must build the same names over the same bounds: 11 by 6 by 10
			// for the board and 10 by 3 by 3 for the pieces.
			for (int i=0; i<11; ++i) // 移動回数
				for (int k=0; k<6; ++k) // Y
					for (int j=0; j<10; ++j) // X
						outState.putInt("PanelData" + k + "_" + j + "_" + i, this.main.engine.panel[i][k][j]);

			for (int i=0; i<10; ++i)
				for (int k=0; k<3; ++k) // Y
					for (int j=0; j<3; ++j) // X
						outState.putInt("PanelBlockData" + k + "_" + j + "_" + i, this.main.engine.blocks[i][k][j]);
			outState.putInt("PanelMaxMove", this.main.engine.maxMove);
			outState.putInt("PanelMoveIndex", this.main.engine.moveIndex);
			outState.putInt("PanelBlockWidth", this.main.engine.blockWidth);
			outState.putInt("PanelBlockHeight", this.main.engine.blockHeight);
			outState.putInt("PanelBlockMoveIndex", this.main.engine.blockMoveIndex);
			outState.putBoolean("PanelBlockCheckError", this.main.engine.checkError);
			for (int i=0; i<10; ++i)
				outState.putInt("PanelBlockMoveIndexBackup" + i, this.main.engine.blockMoveIndexBackup[i]);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (main != null) {
			this.main.viewState = savedInstanceState.getInt("ViewState");
			this.main.vProblemNo.page = savedInstanceState.getInt("ProblemNoPage");
			this.main.vProblemNo.stage = savedInstanceState.getInt("ProblemNoStage");
			this.main.vPanel.returnViewState = savedInstanceState.getInt("PanelReturnViewState");
			this.main.vPanel.stage = savedInstanceState.getInt("PanelStage");
			this.main.vPanel.no = savedInstanceState.getInt("PanelNo");

			// A missing key reads as 0, the default Bundle.getInt returns.
			for (int i=0; i<11; ++i) // 移動回数
				for (int k=0; k<6; ++k) // Y
					for (int j=0; j<10; ++j) // X
						this.main.engine.panel[i][k][j] = savedInstanceState.getInt("PanelData" + k + "_" + j + "_" + i);

			for (int i=0; i<10; ++i)
				for (int k=0; k<3; ++k) // Y
					for (int j=0; j<3; ++j) // X
						this.main.engine.blocks[i][k][j] = savedInstanceState.getInt("PanelBlockData" + k + "_" + j + "_" + i);
			this.main.engine.maxMove = savedInstanceState.getInt("PanelMaxMove");
			this.main.engine.moveIndex = savedInstanceState.getInt("PanelMoveIndex");
			this.main.engine.blockWidth = savedInstanceState.getInt("PanelBlockWidth");
			this.main.engine.blockHeight = savedInstanceState.getInt("PanelBlockHeight");
			this.main.engine.blockMoveIndex = savedInstanceState.getInt("PanelBlockMoveIndex");
			this.main.engine.checkError = savedInstanceState.getBoolean("PanelBlockCheckError");
			for (int i=0; i<10; ++i)
				this.main.engine.blockMoveIndexBackup[i] = savedInstanceState.getInt("PanelBlockMoveIndexBackup" + i);
		}
	}

	public void setAdmobFocus() {
		LinearLayout ll = findViewById(R.id.ll1);
		// Points downward focus from the game container to the ad container ll2, then focuses the
		// game container.
		ll.setNextFocusDownId(R.id.ll2);
		ll.setFocusable(true);
		ll.requestFocus();
	}

	@Override
	public void onWindowFocusChanged(boolean focus) {
		// このメソッドでLinearLayoutの幅と高さを取得しないと正しく取れない
		super.onWindowFocusChanged(focus);
		if (main == null) return;
		LinearLayout ll = findViewById(R.id.ll1);
		int width = ll.getWidth();
		int height = ll.getHeight();
		// Runs only when the measured size changes, so repeated focus events on an unchanged
		// window do nothing.
		if (w != width || h != height) {

			synchronized(Trominoes.this) {

				w = width;
				h = height;
				float scale = getResources().getDisplayMetrics().density;
				// The banner height is 50 dp turned into pixels and rounded. At density 2.0 that
				// is 100, so a 720x1280 container gives the game 720x1180 for createData and its
				// layout.
				int admobHeight = (int) (ADMOB_SIZE * scale + 0.5f);
				main.createData(w, h - admobHeight);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h - admobHeight);
				main.setLayoutParams(params);
				ll.addView(main);
			}
		}
	}
}
