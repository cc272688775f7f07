/*
 * Loads one complete set of scaled game images at construction and exposes them as public fields
 * that drawing code reads directly. The resource prefix is chosen by comparing main.size() against
 * the canvas size constants. The constructor runs exactly one loader, and each loader assigns the
 * same fields and every array slot, so the rest of the program sees identical fields whatever the
 * screen size. Most images take main.getRatio() as their scale, while the frame takes the scale
 * that the first block image actually received. recycleAll later releases every image but does not
 * clear the fields, so each one still references its recycled BasicBitmap afterwards.
 */
package com.game.good.trominoes;

public class BitmapManager 
{
	
	/**
	 * The view passed to the constructor. Its size() picks the resource set and its getRatio()
	 * gives the default scale. Every BasicBitmap receives it as its first argument.
	 */
	ViewMain main;
	
	/**
	 * The public image fields below are written only by the loaders and read by other classes.
	 * Adding, renaming or removing one means changing all four loaders and recycleAll together, or
	 * one size bucket will leave it null or it will never be recycled.
	 */
	public BasicBitmap bmpSelectBtn1;
	public BasicBitmap bmpSelectBtn2;
	public BasicBitmap bmpSelectTile1;
	public BasicBitmap bmpSelectTile2;
	public BasicBitmap bmpSelectArrow;
	public BasicBitmap bmpTitle;

	/**
	 * Each loader assigns these five button images and the five arrow images right after the
	 * select-screen group. No load in this group depends on another.
	 */
	public BasicBitmap bmpBtnShuffle;
	public BasicBitmap bmpBtnProblems;
	public BasicBitmap bmpBtnQuit;
	public BasicBitmap bmpBtnBack;
	public BasicBitmap bmpBtnUndo;

	public BasicBitmap bmpArrowLeft;
	public BasicBitmap bmpArrowRight;
	public BasicBitmap bmpArrowDown;
	public BasicBitmap bmpArrowLeftNot;
	public BasicBitmap bmpArrowRightNot;
	
	/**
	 * These are loaded after the arrows and before the block arrays in every loader. The position
	 * does not matter to any computation here.
	 */
	public BasicBitmap bmpBtnTile1;
	public BasicBitmap bmpBtnTile2;
	public BasicBitmap bmpBtnTile3;
	public BasicBitmap bmpPerfect;
	
	/**
	 * Eleven slots, indexed 0 to 10. Each loader fills slot N from the resource ending in blockN,
	 * so the array length and the loaders must stay in step. With a shorter array, the assignment
	 * to index 10 throws ArrayIndexOutOfBoundsException. With a longer one, the extra slots stay
	 * null, which recycle() skips but any drawing code indexing them would not.
	 */
	public BasicBitmap[] bmpBlocks = new BasicBitmap[11];
	/**
	 * Parallel to bmpBlocks, with the same eleven indices, each loaded from the matching
	 * small_blockN resource. The two arrays are sized independently, so changing one size does not
	 * change the other.
	 */
	public BasicBitmap[] bmpSmallBlocks = new BasicBitmap[11];
	
	/**
	 * Ten slots where index N holds the image loaded from the numberN resource. Code that draws a
	 * value digit by digit can therefore index this array with the digit itself.
	 */
	public BasicBitmap[] bmpNumber = new BasicBitmap[10];
	public BasicBitmap bmpNumberStar;
	public BasicBitmap bmpPercent;
	public BasicBitmap bmpShuffle;
	public BasicBitmap bmpStar1;
	public BasicBitmap bmpStar2;
	public BasicBitmap bmpFrame;
	public BasicBitmap bmpLine1;
	public BasicBitmap bmpLine2;
	
	/**
	 * Scale used only for bmpFrame. It is 0.0f from field initialisation until the loader chosen
	 * by the constructor sets it from bmpBlocks[0]. Because it stays a field, code in this package
	 * can read the scale the blocks actually got.
	 */
	float frameRatio;
	
	/**
	 * Picks exactly one loader. Only SIZE_XXLARGE, SIZE_XLARGE and SIZE_LARGE select the xx_, x_
	 * and h_ sets. Every other value, SIZE_MEDIUM included, falls through to the m_ set, so an
	 * unknown size still gets a full set of images rather than nulls.
	 */
	public BitmapManager(ViewMain m)
	{
		main = m;
		// The branches test the largest bucket first and stop at the first match. For example,
		// SIZE_MEDIUM fails all three comparisons and reaches the final else. main.size() may be
		// called up to three times, and each comparison uses whatever it returns at that moment.
		if( main.size() == BasicCanvas.SIZE_XXLARGE) loadXXLarge();
		else if( main.size() == BasicCanvas.SIZE_XLARGE) loadXLarge();
		else if( main.size() == BasicCanvas.SIZE_LARGE) loadLarge();
		else loadMedium();
		
	}



	/**
	 * Loads the m_ resource set, the fallback for any size other than SIZE_LARGE, SIZE_XLARGE or
	 * SIZE_XXLARGE. Everything uses main.getRatio() except bmpFrame, which uses frameRatio.
	 */
	void loadMedium()
	{
		// Within this loader, only one ordering matters: bmpBlocks[0] must be loaded before
		// frameRatio is computed. Everything else can be reordered freely. main.getRatio() is
		// called again for each image instead of being read once.
		bmpSelectBtn1 = new BasicBitmap(main, R.drawable.m_select_btn1, main.getRatio());
		bmpSelectBtn2 = new BasicBitmap(main, R.drawable.m_select_btn2, main.getRatio());
		bmpSelectTile1 = new BasicBitmap(main, R.drawable.m_select_tile1, main.getRatio());
		bmpSelectTile2 = new BasicBitmap(main, R.drawable.m_select_tile2, main.getRatio());
		bmpSelectArrow = new BasicBitmap(main, R.drawable.m_select_arrow, main.getRatio());
		bmpTitle = new BasicBitmap(main, R.drawable.m_title, main.getRatio());
		
		bmpBtnShuffle 		= new BasicBitmap(main, R.drawable.m_btn_shuffle, main.getRatio());
		bmpBtnProblems 		= new BasicBitmap(main, R.drawable.m_btn_problems, main.getRatio());
		bmpBtnQuit 			= new BasicBitmap(main, R.drawable.m_btn_quit, main.getRatio());
		bmpBtnBack 			= new BasicBitmap(main, R.drawable.m_btn_back, main.getRatio());
		bmpBtnUndo 			= new BasicBitmap(main, R.drawable.m_btn_undo, main.getRatio());
		bmpArrowLeft = new BasicBitmap(main, R.drawable.m_left, main.getRatio());
		bmpArrowRight = new BasicBitmap(main, R.drawable.m_right, main.getRatio());
		bmpArrowDown = new BasicBitmap(main, R.drawable.m_down, main.getRatio());
		bmpArrowLeftNot = new BasicBitmap(main, R.drawable.m_disable_left, main.getRatio());
		bmpArrowRightNot = new BasicBitmap(main, R.drawable.m_disable_right, main.getRatio());
		
		bmpBtnTile1 		= new BasicBitmap(main, R.drawable.m_btn_tile1, main.getRatio());
		bmpBtnTile2 		= new BasicBitmap(main, R.drawable.m_btn_tile2, main.getRatio());
		bmpBtnTile3 = new BasicBitmap(main, R.drawable.m_btn_tile3, main.getRatio());
		bmpPerfect 					= new BasicBitmap(main, R.drawable.m_perfect, main.getRatio());
		
		// bmpBlocks[0] serves two roles. It is block image 0, and it is the reference image whose
		// scaled width sets frameRatio further down, so it has to stay ahead of that computation.
		bmpBlocks[0] = new BasicBitmap(main, R.drawable.m_block0, main.getRatio());
		bmpBlocks[1] = new BasicBitmap(main, R.drawable.m_block1, main.getRatio());
		bmpBlocks[2] = new BasicBitmap(main, R.drawable.m_block2, main.getRatio());
		bmpBlocks[3] = new BasicBitmap(main, R.drawable.m_block3, main.getRatio());
		bmpBlocks[4] = new BasicBitmap(main, R.drawable.m_block4, main.getRatio());
		bmpBlocks[5] = new BasicBitmap(main, R.drawable.m_block5, main.getRatio());
		bmpBlocks[6] = new BasicBitmap(main, R.drawable.m_block6, main.getRatio());
		bmpBlocks[7] = new BasicBitmap(main, R.drawable.m_block7, main.getRatio());
		bmpBlocks[8] = new BasicBitmap(main, R.drawable.m_block8, main.getRatio());
		bmpBlocks[9] = new BasicBitmap(main, R.drawable.m_block9, main.getRatio());
		bmpBlocks[10] = new BasicBitmap(main, R.drawable.m_block10, main.getRatio());

		// Small blocks get the same default ratio as the full blocks. Only the frame uses a
		// derived scale.
		bmpSmallBlocks[0] = new BasicBitmap(main, R.drawable.m_small_block0, main.getRatio());
		bmpSmallBlocks[1] = new BasicBitmap(main, R.drawable.m_small_block1, main.getRatio());
		bmpSmallBlocks[2] = new BasicBitmap(main, R.drawable.m_small_block2, main.getRatio());
		bmpSmallBlocks[3] = new BasicBitmap(main, R.drawable.m_small_block3, main.getRatio());
		bmpSmallBlocks[4] = new BasicBitmap(main, R.drawable.m_small_block4, main.getRatio());
		bmpSmallBlocks[5] = new BasicBitmap(main, R.drawable.m_small_block5, main.getRatio());
		bmpSmallBlocks[6] = new BasicBitmap(main, R.drawable.m_small_block6, main.getRatio());
		bmpSmallBlocks[7] = new BasicBitmap(main, R.drawable.m_small_block7, main.getRatio());
		bmpSmallBlocks[8] = new BasicBitmap(main, R.drawable.m_small_block8, main.getRatio());
		bmpSmallBlocks[9] = new BasicBitmap(main, R.drawable.m_small_block9, main.getRatio());
		bmpSmallBlocks[10] = new BasicBitmap(main, R.drawable.m_small_block10, main.getRatio());

		// Each slot is loaded from the resource with its own index as the digit. Keep the index
		// and the resource suffix matched, or digit N will draw as another digit.
		bmpNumber[0] = new BasicBitmap(main, R.drawable.m_number0, main.getRatio());
		bmpNumber[1] = new BasicBitmap(main, R.drawable.m_number1, main.getRatio());
		bmpNumber[2] = new BasicBitmap(main, R.drawable.m_number2, main.getRatio());
		bmpNumber[3] = new BasicBitmap(main, R.drawable.m_number3, main.getRatio());
		bmpNumber[4] = new BasicBitmap(main, R.drawable.m_number4, main.getRatio());
		bmpNumber[5] = new BasicBitmap(main, R.drawable.m_number5, main.getRatio());
		bmpNumber[6] = new BasicBitmap(main, R.drawable.m_number6, main.getRatio());
		bmpNumber[7] = new BasicBitmap(main, R.drawable.m_number7, main.getRatio());
		bmpNumber[8] = new BasicBitmap(main, R.drawable.m_number8, main.getRatio());
		bmpNumber[9] = new BasicBitmap(main, R.drawable.m_number9, main.getRatio());
		// These three images sit beside the digit array but are plain fields, so recycleAll has to
		// list them separately from the array loop.
		bmpNumberStar = new BasicBitmap(main, R.drawable.m_number_star, main.getRatio());
		bmpPercent = new BasicBitmap(main, R.drawable.m_percent, main.getRatio());
		bmpShuffle = new BasicBitmap(main, R.drawable.m_shuffle, main.getRatio());
		
		bmpStar1 =  new BasicBitmap(main, R.drawable.m_star1, main.getRatio());
		bmpStar2 =  new BasicBitmap(main, R.drawable.m_star2, main.getRatio());
		
		
		// Takes the scale the first block actually ended up with, as the ratio of getWidth() to
		// getBaseWidth(), rather than trusting main.getRatio(). The frame is then drawn at the
		// same scale as the blocks. For example, a base width of 40 and a width of 60 give 1.5.
		// This must come after bmpBlocks[0] is created; moving it earlier throws a
		// NullPointerException. The width is cast to float so the division keeps its fraction:
		// an int division 60 / 40 would give 1. A base width of 0 gives Infinity or NaN,
		// not an exception.
		frameRatio = (float)bmpBlocks[0].getWidth() / bmpBlocks[0].getBaseWidth();
		bmpFrame = new BasicBitmap(main, R.drawable.m_frame, frameRatio);

		// The two line images are loaded after the frame. Nothing here depends on that order, so
		// they use the default ratio like the rest.
		bmpLine1 = new BasicBitmap(main, R.drawable.m_line1, main.getRatio());
		bmpLine2 = new BasicBitmap(main, R.drawable.m_line2, main.getRatio());
		
		


	}
	

	/**
	 * Loads the h_ resource set for SIZE_LARGE. It has the same fields, order and frameRatio rule as
	 * loadMedium; only the resource prefix differs.
	 */
	void loadLarge()
	{
		// The h_ loader writes the same fields in the same order as loadMedium. If a field is
		// missing here, it stays null only on SIZE_LARGE devices.
		bmpSelectBtn1 		= new BasicBitmap(main, R.drawable.h_select_btn1, main.getRatio());
		bmpSelectBtn2 		= new BasicBitmap(main, R.drawable.h_select_btn2, main.getRatio());
		bmpSelectTile1 		= new BasicBitmap(main, R.drawable.h_select_tile1, main.getRatio());
		bmpSelectTile2 		= new BasicBitmap(main, R.drawable.h_select_tile2, main.getRatio());
		bmpSelectArrow 		= new BasicBitmap(main, R.drawable.h_select_arrow, main.getRatio());
		bmpTitle = new BasicBitmap(main, R.drawable.h_title, main.getRatio());
		
		bmpBtnShuffle 		= new BasicBitmap(main, R.drawable.h_btn_shuffle, main.getRatio());
		bmpBtnProblems 		= new BasicBitmap(main, R.drawable.h_btn_problems, main.getRatio());
		bmpBtnQuit 			= new BasicBitmap(main, R.drawable.h_btn_quit, main.getRatio());
		bmpBtnBack 			= new BasicBitmap(main, R.drawable.h_btn_back, main.getRatio());
		bmpBtnUndo 			= new BasicBitmap(main, R.drawable.h_btn_undo, main.getRatio());
		bmpArrowLeft = new BasicBitmap(main, R.drawable.h_left, main.getRatio());
		bmpArrowRight = new BasicBitmap(main, R.drawable.h_right, main.getRatio());
		bmpArrowDown = new BasicBitmap(main, R.drawable.h_down, main.getRatio());
		bmpArrowLeftNot = new BasicBitmap(main, R.drawable.h_disable_left, main.getRatio());
		bmpArrowRightNot = new BasicBitmap(main, R.drawable.h_disable_right, main.getRatio());
		
		bmpBtnTile1 		= new BasicBitmap(main, R.drawable.h_btn_tile1, main.getRatio());
		bmpBtnTile2 		= new BasicBitmap(main, R.drawable.h_btn_tile2, main.getRatio());
		bmpBtnTile3 		= new BasicBitmap(main, R.drawable.h_btn_tile3 , main.getRatio());
		bmpPerfect 			= new BasicBitmap(main, R.drawable.h_perfect, main.getRatio());
		
		// As in loadMedium, slot 0 is loaded first so that frameRatio can read its scaled and base
		// widths.
		bmpBlocks[0] = new BasicBitmap(main, R.drawable.h_block0, main.getRatio());
		bmpBlocks[1] = new BasicBitmap(main, R.drawable.h_block1, main.getRatio());
		bmpBlocks[2] = new BasicBitmap(main, R.drawable.h_block2, main.getRatio());
		bmpBlocks[3] = new BasicBitmap(main, R.drawable.h_block3, main.getRatio());
		bmpBlocks[4] = new BasicBitmap(main, R.drawable.h_block4, main.getRatio());
		bmpBlocks[5] = new BasicBitmap(main, R.drawable.h_block5, main.getRatio());
		bmpBlocks[6] = new BasicBitmap(main, R.drawable.h_block6, main.getRatio());
		bmpBlocks[7] = new BasicBitmap(main, R.drawable.h_block7, main.getRatio());
		bmpBlocks[8] = new BasicBitmap(main, R.drawable.h_block8, main.getRatio());
		bmpBlocks[9] = new BasicBitmap(main, R.drawable.h_block9, main.getRatio());
		bmpBlocks[10] = new BasicBitmap(main, R.drawable.h_block10, main.getRatio());

		bmpSmallBlocks[0] = new BasicBitmap(main, R.drawable.h_small_block0, main.getRatio());
		bmpSmallBlocks[1] = new BasicBitmap(main, R.drawable.h_small_block1, main.getRatio());
		bmpSmallBlocks[2] = new BasicBitmap(main, R.drawable.h_small_block2, main.getRatio());
		bmpSmallBlocks[3] = new BasicBitmap(main, R.drawable.h_small_block3, main.getRatio());
		bmpSmallBlocks[4] = new BasicBitmap(main, R.drawable.h_small_block4, main.getRatio());
		bmpSmallBlocks[5] = new BasicBitmap(main, R.drawable.h_small_block5, main.getRatio());
		bmpSmallBlocks[6] = new BasicBitmap(main, R.drawable.h_small_block6, main.getRatio());
		bmpSmallBlocks[7] = new BasicBitmap(main, R.drawable.h_small_block7, main.getRatio());
		bmpSmallBlocks[8] = new BasicBitmap(main, R.drawable.h_small_block8, main.getRatio());
		bmpSmallBlocks[9] = new BasicBitmap(main, R.drawable.h_small_block9, main.getRatio());
		bmpSmallBlocks[10] = new BasicBitmap(main, R.drawable.h_small_block10, main.getRatio());

		bmpNumber[0] = new BasicBitmap(main, R.drawable.h_number0, main.getRatio());
		bmpNumber[1] = new BasicBitmap(main, R.drawable.h_number1, main.getRatio());
		bmpNumber[2] = new BasicBitmap(main, R.drawable.h_number2, main.getRatio());
		bmpNumber[3] = new BasicBitmap(main, R.drawable.h_number3, main.getRatio());
		bmpNumber[4] = new BasicBitmap(main, R.drawable.h_number4, main.getRatio());
		bmpNumber[5] = new BasicBitmap(main, R.drawable.h_number5, main.getRatio());
		bmpNumber[6] = new BasicBitmap(main, R.drawable.h_number6, main.getRatio());
		bmpNumber[7] = new BasicBitmap(main, R.drawable.h_number7, main.getRatio());
		bmpNumber[8] = new BasicBitmap(main, R.drawable.h_number8, main.getRatio());
		bmpNumber[9] = new BasicBitmap(main, R.drawable.h_number9, main.getRatio());
		bmpNumberStar = new BasicBitmap(main, R.drawable.h_number_star, main.getRatio());
		bmpPercent = new BasicBitmap(main, R.drawable.h_percent, main.getRatio());
		bmpShuffle = new BasicBitmap(main, R.drawable.h_shuffle, main.getRatio());
		
		bmpStar1 =  new BasicBitmap(main, R.drawable.h_star1, main.getRatio());
		bmpStar2 =  new BasicBitmap(main, R.drawable.h_star2, main.getRatio());
		
		// Here the scale comes from the h_ block image. Each size bucket's frame therefore follows
		// the scale of that bucket's own blocks. For example, a base width of 80 scaled to a width
		// of 100 gives 1.25. The frame is then loaded at 1.25 even if getRatio() returns another
		// value.
		frameRatio = (float)bmpBlocks[0].getWidth() / bmpBlocks[0].getBaseWidth();
		bmpFrame = new BasicBitmap(main, R.drawable.h_frame, frameRatio);

		bmpLine1 = new BasicBitmap(main, R.drawable.h_line1, main.getRatio());
		bmpLine2 = new BasicBitmap(main, R.drawable.h_line2, main.getRatio());
	}

	
	/**
	 * Loads the x_ resource set for SIZE_XLARGE. It follows the same field list and frame scaling as
	 * the other loaders.
	 */
	void loadXLarge()
	{
		// The x_ loader keeps the same field list and order as the other three, so the group
		// comments above apply here unchanged.
		bmpSelectBtn1 		= new BasicBitmap(main, R.drawable.x_select_btn1, main.getRatio());
		bmpSelectBtn2 		= new BasicBitmap(main, R.drawable.x_select_btn2, main.getRatio());
		bmpSelectTile1 		= new BasicBitmap(main, R.drawable.x_select_tile1, main.getRatio());
		bmpSelectTile2 		= new BasicBitmap(main, R.drawable.x_select_tile2, main.getRatio());
		bmpSelectArrow 		= new BasicBitmap(main, R.drawable.x_select_arrow, main.getRatio());
		bmpTitle = new BasicBitmap(main, R.drawable.x_title, main.getRatio());
		
		bmpBtnShuffle 		= new BasicBitmap(main, R.drawable.x_btn_shuffle, main.getRatio());
		bmpBtnProblems 		= new BasicBitmap(main, R.drawable.x_btn_problems, main.getRatio());
		bmpBtnQuit 			= new BasicBitmap(main, R.drawable.x_btn_quit, main.getRatio());
		bmpBtnBack 			= new BasicBitmap(main, R.drawable.x_btn_back, main.getRatio());
		bmpBtnUndo 			= new BasicBitmap(main, R.drawable.x_btn_undo, main.getRatio());
		bmpArrowLeft = new BasicBitmap(main, R.drawable.x_left, main.getRatio());
		bmpArrowRight = new BasicBitmap(main, R.drawable.x_right, main.getRatio());
		bmpArrowDown = new BasicBitmap(main, R.drawable.x_down, main.getRatio());
		bmpArrowLeftNot = new BasicBitmap(main, R.drawable.x_disable_left, main.getRatio());
		bmpArrowRightNot = new BasicBitmap(main, R.drawable.x_disable_right, main.getRatio());
		
		bmpBtnTile1 		= new BasicBitmap(main, R.drawable.x_btn_tile1, main.getRatio());
		bmpBtnTile2 		= new BasicBitmap(main, R.drawable.x_btn_tile2, main.getRatio());
		bmpBtnTile3 		= new BasicBitmap(main, R.drawable.x_btn_tile3, main.getRatio());
		bmpPerfect 			= new BasicBitmap(main, R.drawable.x_perfect, main.getRatio());
		
		// Slot 0 must be loaded before the frameRatio line below, the same as in the other
		// loaders.
		bmpBlocks[0] = new BasicBitmap(main, R.drawable.x_block0, main.getRatio());
		bmpBlocks[1] = new BasicBitmap(main, R.drawable.x_block1, main.getRatio());
		bmpBlocks[2] = new BasicBitmap(main, R.drawable.x_block2, main.getRatio());
		bmpBlocks[3] = new BasicBitmap(main, R.drawable.x_block3, main.getRatio());
		bmpBlocks[4] = new BasicBitmap(main, R.drawable.x_block4, main.getRatio());
		bmpBlocks[5] = new BasicBitmap(main, R.drawable.x_block5, main.getRatio());
		bmpBlocks[6] = new BasicBitmap(main, R.drawable.x_block6, main.getRatio());
		bmpBlocks[7] = new BasicBitmap(main, R.drawable.x_block7, main.getRatio());
		bmpBlocks[8] = new BasicBitmap(main, R.drawable.x_block8, main.getRatio());
		bmpBlocks[9] = new BasicBitmap(main, R.drawable.x_block9, main.getRatio());
		bmpBlocks[10] = new BasicBitmap(main, R.drawable.x_block10, main.getRatio());

		bmpSmallBlocks[0] = new BasicBitmap(main, R.drawable.x_small_block0, main.getRatio());
		bmpSmallBlocks[1] = new BasicBitmap(main, R.drawable.x_small_block1, main.getRatio());
		bmpSmallBlocks[2] = new BasicBitmap(main, R.drawable.x_small_block2, main.getRatio());
		bmpSmallBlocks[3] = new BasicBitmap(main, R.drawable.x_small_block3, main.getRatio());
		bmpSmallBlocks[4] = new BasicBitmap(main, R.drawable.x_small_block4, main.getRatio());
		bmpSmallBlocks[5] = new BasicBitmap(main, R.drawable.x_small_block5, main.getRatio());
		bmpSmallBlocks[6] = new BasicBitmap(main, R.drawable.x_small_block6, main.getRatio());
		bmpSmallBlocks[7] = new BasicBitmap(main, R.drawable.x_small_block7, main.getRatio());
		bmpSmallBlocks[8] = new BasicBitmap(main, R.drawable.x_small_block8, main.getRatio());
		bmpSmallBlocks[9] = new BasicBitmap(main, R.drawable.x_small_block9, main.getRatio());
		bmpSmallBlocks[10] = new BasicBitmap(main, R.drawable.x_small_block10, main.getRatio());

		bmpNumber[0] = new BasicBitmap(main, R.drawable.x_number0, main.getRatio());
		bmpNumber[1] = new BasicBitmap(main, R.drawable.x_number1, main.getRatio());
		bmpNumber[2] = new BasicBitmap(main, R.drawable.x_number2, main.getRatio());
		bmpNumber[3] = new BasicBitmap(main, R.drawable.x_number3, main.getRatio());
		bmpNumber[4] = new BasicBitmap(main, R.drawable.x_number4, main.getRatio());
		bmpNumber[5] = new BasicBitmap(main, R.drawable.x_number5, main.getRatio());
		bmpNumber[6] = new BasicBitmap(main, R.drawable.x_number6, main.getRatio());
		bmpNumber[7] = new BasicBitmap(main, R.drawable.x_number7, main.getRatio());
		bmpNumber[8] = new BasicBitmap(main, R.drawable.x_number8, main.getRatio());
		bmpNumber[9] = new BasicBitmap(main, R.drawable.x_number9, main.getRatio());
		bmpNumberStar = new BasicBitmap(main, R.drawable.x_number_star, main.getRatio());
		bmpPercent = new BasicBitmap(main, R.drawable.x_percent, main.getRatio());
		bmpShuffle = new BasicBitmap(main, R.drawable.x_shuffle, main.getRatio());
		
		bmpStar1 =  new BasicBitmap(main, R.drawable.x_star1, main.getRatio());
		bmpStar2 =  new BasicBitmap(main, R.drawable.x_star2, main.getRatio());

		
		// frameRatio is computed from x_block0 after all eleven blocks have loaded. The float cast
		// keeps a fraction: a base width of 64 and a width of 96 give 1.5 rather than 1.
		frameRatio = (float)bmpBlocks[0].getWidth() / bmpBlocks[0].getBaseWidth();
		bmpFrame = new BasicBitmap(main, R.drawable.x_frame, frameRatio);

		bmpLine1 = new BasicBitmap(main, R.drawable.x_line1, main.getRatio());
		bmpLine2 = new BasicBitmap(main, R.drawable.x_line2, main.getRatio());
		
	}



	/**
	 * Loads the xx_ resource set for SIZE_XXLARGE, the largest bucket. It follows the same field list
	 * and frame scaling as the other loaders.
	 */
	void loadXXLarge()
	{
		// The xx_ loader is reached only when main.size() equals SIZE_XXLARGE, because that branch
		// is tested first. Its fields match the other loaders one for one.
		bmpSelectBtn1 		= new BasicBitmap(main, R.drawable.xx_select_btn1, main.getRatio());
		bmpSelectBtn2 		= new BasicBitmap(main, R.drawable.xx_select_btn2, main.getRatio());
		bmpSelectTile1 		= new BasicBitmap(main, R.drawable.xx_select_tile1, main.getRatio());
		bmpSelectTile2 		= new BasicBitmap(main, R.drawable.xx_select_tile2, main.getRatio());
		bmpSelectArrow 		= new BasicBitmap(main, R.drawable.xx_select_arrow, main.getRatio());
		bmpTitle = new BasicBitmap(main, R.drawable.xx_title, main.getRatio());
		
		bmpBtnShuffle 		= new BasicBitmap(main, R.drawable.xx_btn_shuffle, main.getRatio());
		bmpBtnProblems 		= new BasicBitmap(main, R.drawable.xx_btn_problems, main.getRatio());
		bmpBtnQuit 			= new BasicBitmap(main, R.drawable.xx_btn_quit, main.getRatio());
		bmpBtnBack 			= new BasicBitmap(main, R.drawable.xx_btn_back, main.getRatio());
		bmpBtnUndo 			= new BasicBitmap(main, R.drawable.xx_btn_undo, main.getRatio());
		bmpArrowLeft 		= new BasicBitmap(main, R.drawable.xx_left, main.getRatio());
		bmpArrowRight 		= new BasicBitmap(main, R.drawable.xx_right, main.getRatio());
		bmpArrowDown 		= new BasicBitmap(main, R.drawable.xx_down, main.getRatio());
		bmpArrowLeftNot 	= new BasicBitmap(main, R.drawable.xx_disable_left, main.getRatio());
		bmpArrowRightNot 	= new BasicBitmap(main, R.drawable.xx_disable_right, main.getRatio());
		
		bmpBtnTile1 		= new BasicBitmap(main, R.drawable.xx_btn_tile1, main.getRatio());
		bmpBtnTile2 		= new BasicBitmap(main, R.drawable.xx_btn_tile2, main.getRatio());
		bmpBtnTile3 		= new BasicBitmap(main, R.drawable.xx_btn_tile3, main.getRatio());
		bmpPerfect 			= new BasicBitmap(main, R.drawable.xx_perfect, main.getRatio());
		
		// As in every loader, bmpBlocks[0] is the frame's reference image and keeps its place
		// before the ratio computation.
		bmpBlocks[0] = new BasicBitmap(main, R.drawable.xx_block0, main.getRatio());
		bmpBlocks[1] = new BasicBitmap(main, R.drawable.xx_block1, main.getRatio());
		bmpBlocks[2] = new BasicBitmap(main, R.drawable.xx_block2, main.getRatio());
		bmpBlocks[3] = new BasicBitmap(main, R.drawable.xx_block3, main.getRatio());
		bmpBlocks[4] = new BasicBitmap(main, R.drawable.xx_block4, main.getRatio());
		bmpBlocks[5] = new BasicBitmap(main, R.drawable.xx_block5, main.getRatio());
		bmpBlocks[6] = new BasicBitmap(main, R.drawable.xx_block6, main.getRatio());
		bmpBlocks[7] = new BasicBitmap(main, R.drawable.xx_block7, main.getRatio());
		bmpBlocks[8] = new BasicBitmap(main, R.drawable.xx_block8, main.getRatio());
		bmpBlocks[9] = new BasicBitmap(main, R.drawable.xx_block9, main.getRatio());
		bmpBlocks[10] = new BasicBitmap(main, R.drawable.xx_block10, main.getRatio());

		bmpSmallBlocks[0] = new BasicBitmap(main, R.drawable.xx_small_block0, main.getRatio());
		bmpSmallBlocks[1] = new BasicBitmap(main, R.drawable.xx_small_block1, main.getRatio());
		bmpSmallBlocks[2] = new BasicBitmap(main, R.drawable.xx_small_block2, main.getRatio());
		bmpSmallBlocks[3] = new BasicBitmap(main, R.drawable.xx_small_block3, main.getRatio());
		bmpSmallBlocks[4] = new BasicBitmap(main, R.drawable.xx_small_block4, main.getRatio());
		bmpSmallBlocks[5] = new BasicBitmap(main, R.drawable.xx_small_block5, main.getRatio());
		bmpSmallBlocks[6] = new BasicBitmap(main, R.drawable.xx_small_block6, main.getRatio());
		bmpSmallBlocks[7] = new BasicBitmap(main, R.drawable.xx_small_block7, main.getRatio());
		bmpSmallBlocks[8] = new BasicBitmap(main, R.drawable.xx_small_block8, main.getRatio());
		bmpSmallBlocks[9] = new BasicBitmap(main, R.drawable.xx_small_block9, main.getRatio());
		bmpSmallBlocks[10] = new BasicBitmap(main, R.drawable.xx_small_block10, main.getRatio());

		bmpNumber[0] = new BasicBitmap(main, R.drawable.xx_number0, main.getRatio());
		bmpNumber[1] = new BasicBitmap(main, R.drawable.xx_number1, main.getRatio());
		bmpNumber[2] = new BasicBitmap(main, R.drawable.xx_number2, main.getRatio());
		bmpNumber[3] = new BasicBitmap(main, R.drawable.xx_number3, main.getRatio());
		bmpNumber[4] = new BasicBitmap(main, R.drawable.xx_number4, main.getRatio());
		bmpNumber[5] = new BasicBitmap(main, R.drawable.xx_number5, main.getRatio());
		bmpNumber[6] = new BasicBitmap(main, R.drawable.xx_number6, main.getRatio());
		bmpNumber[7] = new BasicBitmap(main, R.drawable.xx_number7, main.getRatio());
		bmpNumber[8] = new BasicBitmap(main, R.drawable.xx_number8, main.getRatio());
		bmpNumber[9] = new BasicBitmap(main, R.drawable.xx_number9, main.getRatio());
		bmpNumberStar = new BasicBitmap(main, R.drawable.xx_number_star, main.getRatio());
		bmpPercent = new BasicBitmap(main, R.drawable.xx_percent, main.getRatio());
		bmpShuffle = new BasicBitmap(main, R.drawable.xx_shuffle, main.getRatio());
		
		bmpStar1 =  new BasicBitmap(main, R.drawable.xx_star1, main.getRatio());
		bmpStar2 =  new BasicBitmap(main, R.drawable.xx_star2, main.getRatio());
		
		// frameRatio is derived the same way here, from the xx_ block 0. When that image's width
		// equals its base width, the result is 1.0, and the frame loads unscaled.
		frameRatio = (float)bmpBlocks[0].getWidth() / bmpBlocks[0].getBaseWidth();
		bmpFrame = new BasicBitmap(main, R.drawable.xx_frame, frameRatio);

		bmpLine1 = new BasicBitmap(main, R.drawable.xx_line1, main.getRatio());
		bmpLine2 = new BasicBitmap(main, R.drawable.xx_line2, main.getRatio());
	}

	
	/**
	 * Releases every image field in the same groups as the loaders. The fields are not set to null
	 * afterwards. Any image field added to the loaders must also be added here, or its bitmap is
	 * never passed to recycle().
	 */
	public void recycleAll()
	{
		recycle(bmpSelectBtn1);
		recycle(bmpSelectBtn2);
		recycle(bmpSelectTile1);
		recycle(bmpSelectTile2);
		recycle(bmpSelectArrow);
		recycle(bmpTitle);
		
		recycle(bmpBtnShuffle);
		recycle(bmpBtnProblems);
		recycle(bmpBtnQuit);
		recycle(bmpBtnBack);
		recycle(bmpBtnUndo);
		recycle(bmpArrowLeft);
		recycle(bmpArrowRight);
		recycle(bmpArrowDown);
		recycle(bmpArrowLeftNot);
		recycle(bmpArrowRightNot);
		
		recycle(bmpBtnTile1);
		recycle(bmpBtnTile2);
		recycle(bmpBtnTile3);
		recycle(bmpPerfect);
		// Each array is walked by its own length, so all 11 blocks, 11 small blocks and 10 digits
		// are covered even if an array size changes. Null slots are skipped by recycle().
		for(int i=0; i< bmpBlocks.length; i++) recycle( bmpBlocks[i]);
		for(int i=0; i< bmpSmallBlocks.length; i++) recycle( bmpSmallBlocks[i]);
		for(int i=0; i< bmpNumber.length; i++) recycle( bmpNumber[i]);
		recycle( bmpNumberStar);
		recycle(bmpPercent);
		recycle(bmpShuffle);
		recycle(bmpStar1);
		recycle(bmpStar2);
		// The frame is released like every other image, even though it was loaded with frameRatio
		// instead of getRatio().
		recycle(bmpFrame);

		recycle(bmpLine1);
		recycle(bmpLine2);
	}
	
	/**
	 * Calls recycle() on a single image. The null check means a field or array slot that was never
	 * assigned is skipped instead of throwing NullPointerException partway through recycleAll,
	 * which would leave the images after it unreleased.
	 */
	void recycle(BasicBitmap bmp)
	{
		if( bmp != null) bmp.recycle();
	}



}
