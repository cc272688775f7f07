/*
 * Plays the whole app under Robolectric the way a user would, through Play's taps and keys. The
 * ShadowGameSurface gives the view a real bitmap to draw on. Results are checked through
 * viewState, engine and setting fields, and pixel colours read at the spots where buttons were
 * last drawn. Some tests also launch extra activities, at other screen qualifiers or to read back
 * a save.
 */
package com.game.good.trominoes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

/** What the game offers a player, each played from the launch as a user plays it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrominoesTest {
	/**
	 * Expected pixel colours for Play.colourAt; each must match what the drawing code paints at
	 * that sampled point.
	 */
	static final int TITLE = 0xFF1A237E;
	static final int TILE = 0xFF283593;
	static final int TILE_CLEARED = 0xFFBF360C;
	static final int ARROW = 0xFF2E7D32;
	static final int ARROW_DISABLED = 0xFF424242;
	static final int STAR = 0xFF5D4037;
	static final int STAR_EARNED = 0xFFFFD600;
	static final int LINE = 0xFFE0E0E0;
	static final int LINE_ERROR = 0xFFFF1744;
	static final int BLACK = 0xFF000000;

	/**
	 * JUnit creates a new instance for each test, so each test starts from its own launch on the
	 * title screen; main stays this launch's view unless recreate() is called.
	 */
	final Play play = new Play(null);
	final ViewMain main = play.main();

	/** Opens numbered problem (stage, no) from the title, by taps. */
	void openProblem(int stage, int no) {
		play.tap(main.vTitle.bmpBtnProblems);
		play.tap(main.vProblem.bmpTile[stage]);
		for (int i=0; i<no/9; ++i) play.tap(main.vProblemNo.bmpArrow[1]);
		play.tap(main.vProblemNo.bmpTile[no % 9]);
	}

	void moveTo(int column) {
		while (main.engine.blockMoveIndex > column) play.tap(main.vPanel.bmpArrowLeft);
		while (main.engine.blockMoveIndex < column) play.tap(main.vPanel.bmpArrowRight);
	}

	@Test
	public void launchDrawsTheTitle() {
		assertSame(play.activity.findViewById(R.id.ll1), main.getParent());
		assertEquals(BasicCanvas.SIZE_MEDIUM, main.size());
		assertEquals(ViewMain.VIEW_TITLE, main.viewState);
		assertEquals(TITLE, play.colourAt(main.vTitle.bmpTitle));
	}

	@Test
	public void titleMenuOpensEachScreenAndQuits() {
		play.tap(main.vTitle.bmpBtnShuffle);
		assertEquals(ViewMain.VIEW_SHUFFLE, main.viewState);
		play.tap(main.vShuffle.bmpBtnBack);
		play.tap(main.vTitle.bmpBtnProblems);
		assertEquals(ViewMain.VIEW_PROBLEM, main.viewState);
		play.tap(main.vProblem.bmpBtnBack);
		assertEquals(ViewMain.VIEW_TITLE, main.viewState);
		BitmapManager images = main.getBitmapManager();
		play.tap(main.vTitle.bmpBtnQuit);
		assertTrue(play.activity.isFinishing());
		assertNull(images.bmpTitle.getBitmap());
	}

	@Test
	public void shufflePanelStartsAPuzzleOfItsDifficulty() {
		// Set before the shuffle screen opens so that it is drawn with the count.
		main.setting.getShuffleClearCount()[0] = 7;
		play.tap(main.vTitle.bmpBtnShuffle);
		// The first panel shows its clear count, 007: the 7 in its last digit.
		DrawBitmap seven = main.vShuffle.bmpNumber[7];
		// DrawBitmap keeps the position it was last drawn at, so this shows that the 7 went into
		// the first panel's last digit; the loop below checks that some white pixel was actually
		// painted.
		assertEquals((int) (main.vShuffle.posNumber1X * main.getRatio()), seven.getPosX());
		assertEquals((int) ((main.vShuffle.posPanel1Y + main.vShuffle.posMargin) * main.getRatio()), seven.getPosY());
		boolean white = false;
		for (int x=0; x<seven.getWidth(); ++x)
			for (int y=0; y<seven.getHeight(); ++y)
				white |= play.screen().getPixel(seven.getStartX() + seven.getPosX() + x, seven.getStartY() + seven.getPosY() + y) == 0xFFFFFFFF;
		assertTrue(white);
		// Tile 3 is the fourth difficulty, with 4 + 2 × 3 = 10 pieces.
		play.tap(main.vShuffle.bmpDiffTile[3]);
		assertEquals(ViewMain.VIEW_PANEL, main.viewState);
		assertEquals(10, main.engine.getMaxMove());
		// The fourth difficulty hides the piece lists.
		int listX = (int) ((main.vPanel.posBlockList1X + main.vPanel.posBlockListAreaSize / 2) * main.getRatio());
		int listY = (int) ((main.vPanel.posFrameY + main.vPanel.posBlockListAreaSize / 2) * main.getRatio());
		assertEquals(BLACK, play.screen().getPixel(listX, listY));
		play.tap(main.vPanel.bmpBtnBack);
		play.tap(main.vShuffle.bmpBtnBack);
		assertEquals(ViewMain.VIEW_TITLE, main.viewState);
	}

	@Test
	public void problemsShowProgressAndPagesOfProblems() {
		// All 90 problems of stage 0 plus one of stage 1: 91 cleared.
		for (int i=0; i<90; ++i) main.setting.getClearNo()[0][i] = true;
		main.setting.getClearNo()[1][10] = true;
		play.tap(main.vTitle.bmpBtnProblems);
		assertEquals(TILE_CLEARED, play.colourAt(main.vProblem.bmpTile[0]));
		assertEquals(TILE, play.colourAt(main.vProblem.bmpTile[1]));
		// 91 of 810 cleared earns one star of ten.
		assertEquals(STAR_EARNED, play.colourAt(main.vProblem.bmpStar2, 2));
		assertEquals(STAR, play.colourAt(main.vProblem.bmpStar1, 2));

		play.tap(main.vProblem.bmpTile[1]);
		ViewProblemNo problems = main.vProblemNo;
		assertEquals(ViewMain.VIEW_PROBLEM_NO, main.viewState);
		assertEquals(1, problems.stage);
		assertEquals(ARROW_DISABLED, play.colourAt(problems.bmpArrow[0]));
		// The disabled previous arrow on page 1 leaves the page unchanged.
		play.tap(problems.bmpArrow[0]);
		assertEquals(1, problems.page);
		play.tap(problems.bmpArrow[1]);
		assertEquals(2, problems.page);
		// Problem 11 is the second tile of page 2.
		assertEquals(TILE_CLEARED, play.colourAt(problems.bmpTile[1]));
		assertEquals(TILE, play.colourAt(problems.bmpTile[0]));
		// Ten more taps from page 2 stop at page 10, the last of 90 / 9.
		for (int i=0; i<10; ++i) play.tap(problems.bmpArrow[1]);
		assertEquals(10, problems.page);
		assertEquals(ARROW_DISABLED, play.colourAt(problems.bmpArrow[1]));
		assertEquals(ARROW, play.colourAt(problems.bmpArrow[0]));

		// Page 10, tile 4 is problem 9 × 9 + 4 = 85; stage 1 gives 1 + 2 = 3 pieces.
		play.tap(problems.bmpTile[4]);
		assertEquals(ViewMain.VIEW_PANEL, main.viewState);
		assertEquals(85, main.vPanel.no);
		assertEquals(3, main.engine.getMaxMove());
		play.tap(main.vPanel.bmpBtnBack);
		assertEquals(ViewMain.VIEW_PROBLEM_NO, main.viewState);
		play.tap(problems.bmpBtnBack);
		assertEquals(ViewMain.VIEW_PROBLEM, main.viewState);
	}

	@Test
	public void playingAPuzzleToTheEndRecordsTheClear() throws Exception {
		openProblem(2, 40);
		GameEngine copy = new GameEngine();
		// Same seed, same puzzle, so the copy's solution also solves the one on screen; solve
		// plays only the copy.
		copy.initPanelByNo(2, 40);
		int[] columns = GameEngineTest.solve(copy);

		// A wrong column first: the piece sticks out above the line, which turns red.
		int wrong = 0;
		while (wrong == columns[0] || !sticksOut(wrong)) wrong++;
		// The first column that is not the solution's and that makes the first piece stick out.
		moveTo(wrong);
		play.tap(main.vPanel.bmpArrowDown);
		assertEquals(1, main.engine.getMoveIndex());
		assertEquals(LINE_ERROR, play.colourAt(main.vPanel.bmpLine2));
		play.tap(main.vPanel.bmpBtnUndo);
		assertEquals(0, main.engine.getMoveIndex());
		// Undo puts the piece back at the column it was dropped from, and the line returns to its
		// normal colour.
		assertEquals(wrong, main.engine.blockMoveIndex);
		assertEquals(LINE, play.colourAt(main.vPanel.bmpLine1));

		// The final clearing drop returns the app to the problem list, marks the problem cleared
		// and writes the save file.
		for (int column : columns) {
			moveTo(column);
			play.tap(main.vPanel.bmpArrowDown);
		}
		assertEquals(ViewMain.VIEW_PROBLEM_NO, main.viewState);
		assertTrue(main.setting.getClearNo()[2][40]);
		assertTrue(new File(play.activity.getFilesDir(), GameSetting.FILENAME).exists());
	}

	boolean sticksOut(int column) {
		GameEngine e = new GameEngine();
		e.initPanelByNo(2, 40);
		// clickRight stops at the right edge, so a column past it tests the rightmost reachable
		// one.
		for (int i=0; i<column; ++i) e.clickRight();
		e.clickDown();
		return e.checkError();
	}

	@Test
	public void progressIsSavedEncodedAndLoadedAtTheNextLaunch() throws Exception {
		main.setting.getClearNo()[8][89] = true;
		main.setting.getShuffleClearCount()[3] = 12;
		main.setting.save();
		String saved = new String(Files.readAllBytes(new File(play.activity.getFilesDir(), GameSetting.FILENAME).toPath()));
		// The raw file must not contain "0,0", which shows that the saved values are encoded
		// rather than written as read.
		assertFalse(saved.contains("0,0"));

		// A second launch shares the same files directory and loads what was just saved.
		ViewMain next = new Play(null).main();
		assertTrue(next.setting.getClearNo()[8][89]);
		assertFalse(next.setting.getClearNo()[8][88]);
		assertEquals(12, next.setting.getShuffleClearCount()[3]);
	}

	@Test
	public void unreadableSaveStartsFromNothing() throws Exception {
		File file = new File(play.activity.getFilesDir(), GameSetting.FILENAME);
		main.setting.getShuffleClearCount()[0] = 3;
		main.setting.save();
		// Nine colon-separated letters that cannot be read as the save; load resets every count to
		// 0.
		Files.write(file.toPath(), "a:b:c:d:e:f:g:h:i".getBytes());
		main.setting.load();
		assertEquals(0, main.setting.getShuffleClearCount()[0]);

		// An empty save, or one with too few or too many fields, is launched from nothing too.
		main.setting.getClearNo()[0][0] = true;
		main.setting.save();
		// encrypt and decrypt let the test write chosen plain content in the file's encoding;
		// saved + ":7" is the real save with one field too many.
		String saved = main.setting.decrypt(new String(Files.readAllBytes(file.toPath())));
		for (String content : new String[] {"", "1:0", saved + ":7"}) {
			Files.write(file.toPath(), main.setting.encrypt(content).getBytes());
			assertFalse(new Play(null).main().setting.getClearNo()[0][0]);
		}
	}

	@Test
	public void keysMoveTheCursorAndPressOnEveryScreen() {
		play.key(KeyEvent.KEYCODE_DPAD_DOWN);
		// The first key only shows the cursor.
		assertSame(main.vTitle.bmpBtnShuffle, main.vTitle.selectObject);
		// The second down moves the cursor from shuffle to problems, and ENTER presses it.
		play.key(KeyEvent.KEYCODE_DPAD_DOWN);
		play.key(KeyEvent.KEYCODE_ENTER);
		assertEquals(ViewMain.VIEW_PROBLEM, main.viewState);
		// Right selects stage 1 and centre opens it. The next centre opens a problem with the
		// cursor already on the down arrow.
		play.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		play.key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(1, main.vProblemNo.stage);
		play.key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(ViewMain.VIEW_PANEL, main.viewState);
		assertSame(main.vPanel.bmpArrowDown, main.vPanel.selectObject);
		// Right moves the cursor to the right arrow and centre presses it, so the piece moves to
		// column 1.
		play.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		play.key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(1, main.engine.blockMoveIndex);
		play.key(KeyEvent.KEYCODE_DPAD_DOWN);
		play.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		// SPACE presses the selected button too; here that leads back to the problem list.
		play.key(KeyEvent.KEYCODE_SPACE);
		assertEquals(ViewMain.VIEW_PROBLEM_NO, main.viewState);
		assertNotNull(main.vProblemNo.selectObject);

		// A tap anywhere clears the cursor on every screen.
		play.tap(0, 0);
		assertNull(main.vProblemNo.selectObject);
		assertNull(main.vTitle.selectObject);
		assertNull(main.vPanel.selectObject);
	}

	@Test
	public void recreatedActivityGoesOnWithThePuzzle() {
		// Problem 20 sits on page 20 / 9 + 1 = 3; one move right and a drop leave a history to
		// carry over.
		openProblem(4, 20);
		play.tap(main.vPanel.bmpArrowRight);
		play.tap(main.vPanel.bmpArrowDown);
		// A deep copy, so that the comparison after recreate sees the board history as it was
		// before.
		int[][][] panel = new int[11][6][];
		for (int i=0; i<11; ++i)
			for (int x=0; x<6; ++x) panel[i][x] = main.engine.panel[i][x].clone();

		// Recreation builds a new activity and ViewMain; screen, stage, problem, page and the
		// engine's history must all survive it.
		play.recreate();
		ViewMain after = play.main();
		assertNotSame(main, after);
		assertEquals(ViewMain.VIEW_PANEL, after.viewState);
		assertEquals(4, after.vPanel.stage);
		assertEquals(20, after.vPanel.no);
		assertEquals(3, after.vProblemNo.page);
		assertArrayEquals(panel, after.engine.panel);
		assertEquals(1, after.engine.getMoveIndex());
		// Undo still works after recreation and restores column 1 from the saved backup.
		play.tap(after.vPanel.bmpBtnUndo);
		assertEquals(0, after.engine.getMoveIndex());
		assertEquals(1, after.engine.blockMoveIndex);
	}

	@Test
	public void eachScreenSizeHasItsLayoutAndImages() {
		// Three qualifier sets that give sizes 2, 3 and 4, each with its own block image width;
		// the default launch is medium, with width 23.
		String[] screens = {"w320dp-h480dp-hdpi", "w400dp-h640dp-xhdpi", "w400dp-h640dp-xxhdpi"};
		int[] blocks = {38, 63, 94};
		assertEquals(23, main.getBitmapManager().bmpBlocks[0].getBaseWidth());
		for (int i=0; i<screens.length; ++i) {
			Play sized = new Play(screens[i]);
			ViewMain other = sized.main();
			assertEquals(i + 2, other.size());
			assertEquals(TITLE, sized.colourAt(other.vTitle.bmpTitle));
			assertEquals(blocks[i], other.getBitmapManager().bmpBlocks[0].getBaseWidth());
		}
	}

	@Test
	public void bannerSitsBelowTheGameAndFollowsTheActivity() {
		View banner = play.activity.viewAdMob;
		assertSame(play.activity.findViewById(R.id.ll2), banner.getParent());
		View game = play.activity.findViewById(R.id.ll1);
		// The banner takes real height, the game view and the banner split ll1's height, and ll2
		// ends at the bottom of ll1.
		assertNotEquals(0, banner.getHeight());
		assertEquals(game.getHeight(), main.getHeight() + banner.getHeight());
		assertEquals(game.getBottom(), play.activity.findViewById(R.id.ll2).getBottom());
		// The activity's pause, resume and destroy must each be passed on to the banner view.
		play.controller.pause();
		assertTrue(play.activity.viewAdMob.paused);
		play.controller.resume();
		assertFalse(play.activity.viewAdMob.paused);
		play.controller.pause().stop().destroy();
		assertTrue(play.activity.viewAdMob.destroyed);
	}
}
