package com.game.good.trominoes;

import java.util.Arrays;
import java.util.Random;

/**
 * Puzzle rules. panel[m] is the 6x10 board after m drops, indexed [x][y]: rows 0-3 hold the
 * falling piece above the line and rows 4-9 the 6x6 box. A cell is -1 when empty, 0 for a given
 * cell and i+1 for a cell of piece i. All of a game's state lives in the fields that
 * Trominoes saves.
 */
public class GameEngine {
	static final int STAGE_COUNT = 9;
	static final int MAX_NO = 90;

	// 6 fixed orientations: straight lying, straight standing and the L in its four turns.
	// Each is the list of its cells as {x, y} from (0,0).
	static final int[][][] SHAPES = {
		{{0, 0}, {1, 0}, {2, 0}},
		{{0, 0}, {0, 1}, {0, 2}},
		{{1, 0}, {0, 1}, {1, 1}},
		{{0, 0}, {0, 1}, {1, 1}},
		{{0, 0}, {1, 0}, {1, 1}},
		{{0, 0}, {1, 0}, {0, 1}},
	};

	int[][][] panel = new int[11][6][10];
	int[][][] blocks = new int[10][3][3];
	int maxMove;
	int moveIndex;
	int blockWidth;
	int blockHeight;
	int blockMoveIndex;
	boolean checkError;
	int[] blockMoveIndexBackup = new int[10];

	public static int getMaxNo(int stage) {
		return MAX_NO;
	}

	public static int getTotalMaxNo() {
		int total = 0;
		for (int i=0; i<STAGE_COUNT; ++i)
			total += getMaxNo(i);
		return total;
	}

	public void initShuffle(int diff) {
		makePuzzle(new Random(), 4 + diff * 2);
	}

	public void initPanelByNo(int stage, int no) {
		makePuzzle(new Random(stage * 1000L + no), stage + 2);
	}

	public int[][] getPanel() {return panel[moveIndex];}
	public int[][][] getBlocks() {return blocks;}
	public int getMaxMove() {return maxMove;}
	public int getMoveIndex() {return moveIndex;}
	public boolean checkError() {return checkError;}

	/**
	 * Builds the puzzle backwards from a full box: each step takes out a piece that could have
	 * been dropped last (it holds the top cells of its columns), so the pieces fill the box again
	 * when dropped in the other order. The cells left over are the given ones.
	 */
	void makePuzzle(Random random, int count) {
		int[] height = new int[6];
		int[] shapes = new int[count];
		int made = 0;
		while (made < count) {
			if (made == 0) Arrays.fill(height, 6);
			int found = 0;
			int shape = 0;
			int column = 0;
			for (int s=0; s<SHAPES.length; ++s) {
				for (int c=0; c+shapeWidth(s)<=6; ++c) {
					if (!isTop(height, s, c)) continue;
					// Picks one of the possible pieces, each as likely as the others.
					if (random.nextInt(++found) == 0) {
						shape = s;
						column = c;
					}
				}
			}
			if (found == 0) {
				made = 0;
				continue;
			}
			for (int[] cell : SHAPES[shape]) height[column + cell[0]]--;
			shapes[count - 1 - made] = shape;
			made++;
		}

		maxMove = count;
		moveIndex = 0;
		checkError = false;
		for (int i=0; i<10; ++i) {
			blockMoveIndexBackup[i] = 0;
			for (int x=0; x<3; ++x)
				Arrays.fill(blocks[i][x], -1);
			if (i < count)
				for (int[] cell : SHAPES[shapes[i]]) blocks[i][cell[0]][cell[1]] = i + 1;
		}
		for (int x=0; x<6; ++x)
			for (int y=0; y<10; ++y)
				panel[0][x][y] = (y >= 10 - height[x]) ? 0 : -1;
		blockMoveIndex = 0;
		putBlock();
	}

	static int shapeWidth(int s) {
		int w = 0;
		for (int[] cell : SHAPES[s]) w = Math.max(w, cell[0] + 1);
		return w;
	}

	/**
	 * True when shape s at column c covers exactly the top cells of each column it touches.
	 */
	static boolean isTop(int[] height, int s, int c) {
		int level = -1;
		for (int x=0; x<shapeWidth(s); ++x) {
			int top = 3;
			int low = -1;
			for (int[] cell : SHAPES[s]) {
				if (cell[0] != x) continue;
				top = Math.min(top, cell[1]);
				low = Math.max(low, cell[1]);
			}
			if (height[c + x] < low - top + 1) return false;
			// The height of the piece's row 0 must be the same over all its columns.
			int row0 = height[c + x] + top;
			if (level != -1 && level != row0) return false;
			level = row0;
		}
		return true;
	}

	/**
	 * Puts piece moveIndex into rows 0-3 of panel[moveIndex], its bottom on row 3, its left
	 * column at blockMoveIndex kept inside the six columns.
	 */
	void putBlock() {
		blockWidth = 0;
		blockHeight = 0;
		if (moveIndex >= maxMove) return;
		for (int x=0; x<3; ++x)
			for (int y=0; y<3; ++y)
				if (blocks[moveIndex][x][y] != -1) {
					blockWidth = Math.max(blockWidth, x + 1);
					blockHeight = Math.max(blockHeight, y + 1);
				}
		blockMoveIndex = Math.max(0, Math.min(blockMoveIndex, 6 - blockWidth));
		int[][] p = panel[moveIndex];
		for (int x=0; x<6; ++x)
			for (int y=0; y<4; ++y)
				p[x][y] = -1;
		for (int x=0; x<blockWidth; ++x)
			for (int y=0; y<blockHeight; ++y)
				if (blocks[moveIndex][x][y] != -1)
					p[blockMoveIndex + x][4 - blockHeight + y] = blocks[moveIndex][x][y];
	}

	public void clickLeft() {
		if (checkError || moveIndex >= maxMove || blockMoveIndex <= 0) return;
		blockMoveIndex--;
		putBlock();
	}

	public void clickRight() {
		if (checkError || moveIndex >= maxMove || blockMoveIndex + blockWidth >= 6) return;
		blockMoveIndex++;
		putBlock();
	}

	/**
	 * Drops the piece straight down onto the stack into panel[moveIndex + 1]. A piece left above
	 * the line sets checkError; otherwise the next piece appears.
	 */
	public void clickDown() {
		if (checkError || moveIndex >= maxMove) return;
		int[][] p = panel[moveIndex];
		// Each cell of the piece can fall through the empty rows of the box below it.
		int distance = 10;
		for (int x=0; x<6; ++x) {
			int ty = 0;
			while (ty < 6 && p[x][ty + 4] == -1) ty++;
			for (int y=3; y>=0; --y)
				if (p[x][y] != -1) distance = Math.min(distance, 3 - y + ty);
		}
		int[][] next = panel[moveIndex + 1];
		for (int x=0; x<6; ++x) {
			for (int y=0; y<10; ++y)
				next[x][y] = (y < 4) ? -1 : p[x][y];
			for (int y=0; y<4; ++y)
				if (p[x][y] != -1) next[x][y + distance] = p[x][y];
		}
		blockMoveIndexBackup[moveIndex] = blockMoveIndex;
		moveIndex++;
		checkError = false;
		for (int x=0; x<6; ++x)
			for (int y=0; y<4; ++y)
				if (next[x][y] != -1) checkError = true;
		if (!checkError) putBlock();
	}

	/**
	 * Takes the last drop back: panel[moveIndex - 1] still holds the board before it, with the
	 * piece at the column it was dropped from.
	 */
	public void clickUndo() {
		if (moveIndex == 0) return;
		moveIndex--;
		checkError = false;
		blockMoveIndex = blockMoveIndexBackup[moveIndex];
		putBlock();
	}

	/**
	 * True when the box is full and nothing lies above the line.
	 */
	public boolean checkClear() {
		for (int x=0; x<6; ++x)
			for (int y=0; y<10; ++y)
				if ((getPanel()[x][y] == -1) == (y >= 4)) return false;
		return true;
	}
}
