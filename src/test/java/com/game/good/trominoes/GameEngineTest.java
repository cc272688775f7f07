/*
 * Exercises GameEngine directly, without Android. engine() hand-builds a board and a piece list,
 * and solve() searches drop columns depth-first through the engine's own clickLeft, clickRight,
 * clickDown and clickUndo. TrominoesTest also calls solve() to get a winning column list. The
 * tests cover piece placement, dropping and undo, the above-the-line error, the clear check, and
 * that numbered and shuffled puzzles come out reproducible and solvable.
 */
package com.game.good.trominoes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

public class GameEngineTest {

	/** An engine whose box is empty but for the given cells (x, y pairs) and whose pieces are the given shapes. */
	static GameEngine engine(int[] given, int... shapes) {
		GameEngine e = new GameEngine();
		// Empties every row, box included, so that only the listed (x, y) pairs become given cells
		// (0).
		for (int[] column : e.panel[0]) Arrays.fill(column, -1);
		for (int i=0; i<given.length; i+=2) e.panel[0][given[i]][given[i+1]] = 0;
		// All ten piece slots are reset, because putBlock measures a piece from every cell that is
		// not -1.
		for (int i=0; i<10; ++i)
			for (int x=0; x<3; ++x) Arrays.fill(e.blocks[i][x], -1);
		for (int i=0; i<shapes.length; ++i)
			for (int[] cell : GameEngine.SHAPES[shapes[i]]) e.blocks[i][cell[0]][cell[1]] = i + 1;
		e.maxMove = shapes.length;
		// moveIndex and blockMoveIndex keep their default 0, so this draws piece 0 at column 0 of
		// panel[0].
		e.putBlock();
		return e;
	}

	/** Finds the drop columns that fill the box, through the engine's own moves. */
	static int[] solve(GameEngine e) {
		int[] columns = new int[e.getMaxMove()];
		// columns[m] is the left column that drop m is made from; null means no drop order fills
		// the box.
		return solve(e, columns) ? columns : null;
	}

	static boolean solve(GameEngine e, int[] columns) {
		// On success nothing is undone, so the engine is left on the cleared board while columns
		// is filled in on the way back.
		if (e.checkClear()) return true;
		int m = e.getMoveIndex();
		if (m >= e.getMaxMove()) return false;
		while (e.blockMoveIndex > 0) e.clickLeft();
		for (int c=0; c+e.blockWidth<=6; ++c) {
			// The clickUndo at the end of the previous pass restored blockMoveIndex to c - 1, so
			// one clickRight reaches c.
			if (c > 0) e.clickRight();
			e.clickDown();
			// Branches with a piece left above the line, or with a covered empty cell, are cut
			// off; clickDown has moved on in both cases, so the undo below is still needed.
			if (!e.checkError() && !hasHole(e.getPanel()) && solve(e, columns)) {
				columns[m] = c;
				return true;
			}
			e.clickUndo();
		}
		return false;
	}

	static boolean hasHole(int[][] panel) {
		// A piece only falls straight down, so an empty box cell with a filled cell directly above
		// it can never be filled. y starts at 5 so that y - 1 stays in the box.
		for (int x=0; x<6; ++x)
			for (int y=5; y<10; ++y)
				if (panel[x][y] == -1 && panel[x][y-1] != -1) return true;
		return false;
	}

	@Test
	public void pieceStartsAboveTheLineAndMovesWithinTheBox() {
		GameEngine e = engine(new int[0], 1);
		// The standing piece sits in rows 1-3, its bottom on row 3, at column 0.
		assertEquals(1, e.getPanel()[0][1]);
		assertEquals(1, e.getPanel()[0][3]);
		assertEquals(-1, e.getPanel()[0][0]);
		// The piece is already at column 0, so this does nothing.
		e.clickLeft();
		assertEquals(0, e.blockMoveIndex);
		// Width 1 stops it at 6 - 1 = 5 however many taps are made.
		for (int i=0; i<8; ++i) e.clickRight();
		assertEquals(5, e.blockMoveIndex);
		assertEquals(1, e.getPanel()[5][3]);
		assertEquals(-1, e.getPanel()[0][3]);
	}

	@Test
	public void dropRestsOnTheStackAndUndoTakesItBack() {
		// Column 1 has a given cell on the floor; the lying piece over columns 0-2 rests on it.
		GameEngine e = engine(new int[] {1, 9}, 0, 1);
		// Columns 0 and 2 are empty (ty 6) and column 1 has ty 5, so distance = 3 - 3 + 5 = 5: the
		// bottom row moves from 3 to 8 and leaves (0, 9) empty.
		e.clickDown();
		assertEquals(1, e.getMoveIndex());
		assertEquals(0, e.blockMoveIndexBackup[0]);
		for (int x=0; x<3; ++x) assertEquals(1, e.getPanel()[x][8]);
		assertEquals(-1, e.getPanel()[0][9]);
		// The next piece, standing, appears above the line.
		assertEquals(2, e.getPanel()[0][3]);
		assertFalse(e.checkError());

		e.clickRight();
		e.clickDown();
		assertEquals(2, e.getMoveIndex());
		// No piece left: down does nothing.
		e.clickDown();
		assertEquals(2, e.getMoveIndex());

		e.clickUndo();
		e.clickUndo();
		assertEquals(0, e.getMoveIndex());
		assertEquals(1, e.getPanel()[0][3]);
		assertEquals(-1, e.getPanel()[0][8]);
		// With no drop made, undo does nothing.
		e.clickUndo();
		assertEquals(0, e.getMoveIndex());
	}

	@Test
	public void pieceAboveTheLineIsAnErrorUntilUndo() {
		int[] given = new int[12];
		for (int y=4; y<10; ++y) {
			given[2 * (y - 4)] = 0;
			given[2 * (y - 4) + 1] = y;
		}
		GameEngine e = engine(given, 1, 1);
		e.clickDown();
		assertTrue(e.checkError());
		assertEquals(1, e.getPanel()[0][3]);
		// While checkError is set, left, right and down are all ignored, so the move index and the
		// column stay as they are.
		e.clickRight();
		e.clickLeft();
		e.clickDown();
		assertEquals(1, e.getMoveIndex());
		assertEquals(0, e.blockMoveIndex);

		e.clickUndo();
		assertFalse(e.checkError());
		// At column 1 the standing piece falls 6 rows, from rows 1-3 to rows 7-9.
		e.clickRight();
		e.clickDown();
		assertFalse(e.checkError());
		assertEquals(1, e.getPanel()[1][9]);
	}

	@Test
	public void clearNeedsAFullBoxAndNothingAboveTheLine() {
		// 33 given cells as x, y pairs: the whole box except (0..2, 4).
		int[] given = new int[66];
		int n = 0;
		for (int x=0; x<6; ++x)
			for (int y=4; y<10; ++y)
				if (!(x < 3 && y == 4)) {
					given[n++] = x;
					given[n++] = y;
				}
		GameEngine e = engine(given, 0);
		assertFalse(e.checkClear());
		e.clickDown();
		assertTrue(e.checkClear());
		e.clickUndo();
		// At column 1 the piece covers full column 3, so its distance is 0. It stays above the
		// line and (0, 4) stays empty.
		e.clickRight();
		e.clickDown();
		assertFalse(e.checkClear());
	}

	@Test
	public void numberedProblemsAreFixedAndSolvable() {
		for (int stage=0; stage<9; ++stage) {
			assertEquals(90, GameEngine.getMaxNo(stage));
			for (int no : new int[] {0, 89}) {
				GameEngine e = new GameEngine();
				e.initPanelByNo(stage, no);
				assertEquals(stage + 2, e.getMaxMove());
				GameEngine again = new GameEngine();
				again.initPanelByNo(stage, no);
				// Seed stage * 1000 + no makes the same board and the same pieces every time.
				assertArrayEquals(e.panel[0], again.panel[0]);
				assertArrayEquals(e.blocks, again.blocks);
				assertTrue("stage " + stage + " no " + no, solve(e) != null);
			}
		}
		assertEquals(810, GameEngine.getTotalMaxNo());
	}

	@Test
	public void shufflePuzzlesHaveTheirDifficultysPieces() {
		GameEngine e = new GameEngine();
		for (int d=0; d<4; ++d) {
			e.initShuffle(d);
			assertEquals(4 + 2 * d, e.getMaxMove());
			int empty = 0;
			for (int[] column : e.getPanel())
				for (int y=4; y<10; ++y)
					if (column[y] == -1) empty++;
			// Each piece has 3 cells, so the box has exactly 3 × pieces empty cells; every other
			// box cell is given.
			assertEquals(3 * e.getMaxMove(), empty);
			assertTrue(solve(e) != null);
		}
	}
}
