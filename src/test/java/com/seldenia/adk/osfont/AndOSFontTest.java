/*
 * Tests AndOSFont, a singleton that draws text into per-slot bitmaps. Each test takes a fresh slot
 * in setup and frees it afterwards; ink() counts pixels with non-zero alpha in a column range of
 * the slot bitmap, so placement, wrapping and clearing are judged by where ink appears.
 */
package com.seldenia.adk.osfont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Paint;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * NATIVE graphics mode makes Robolectric really render text into bitmaps, which the pixel counts
 * need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AndOSFontTest {
	private final AndOSFont font = AndOSFont.getInstance();
	private int slot;

	@Before
	public void initSlot() {
		// The scans below treat the slot bitmap as 128 columns wide, and the draw-size checks
		// treat 64 as its height.
		slot = font.InitializeOSFontAndroidJDK(128, 64, 20, 0, 0xffffffff);
	}

	@After
	public void uninitSlot() {
		font.UninitializeOSFontAndroidJDK(slot);
	}

	/** inked pixels in columns [x0, x1) */
	private int ink(int x0, int x1) {
		// Fetches the bitmap on each call; getPixel's top 8 bits are alpha, so any non-zero alpha
		// counts as ink.
		Bitmap bmp = font.GetBitmapOSFontAndroidJDK(slot);
		int n = 0;
		for (int y = 0; y < bmp.getHeight(); y++)
			for (int x = x0; x < x1; x++)
				if (bmp.getPixel(x, y) >>> 24 != 0)
					n++;
		return n;
	}

	/**
	 * Printing Hi at (3, 4) returns those as the previous start, a width equal to the text
	 * measured at size 18 plus 2, the next X start at that width, and 64 as the next Y start.
	 */
	@Test
	public void printDrawsTheTextAndReturnsItsSizes() {
		Bitmap bmp = font.GetBitmapOSFontAndroidJDK(slot);
		assertEquals(Bitmap.Config.ALPHA_8, bmp.getConfig());
		OsFontRetObj ret = font.PrintfOSFontONETEXTAndroidJDK(slot, 3, 4, -1, -1, 0, "Hi");
		assertTrue(ink(0, 128) > 0);
		assertEquals(3, ret.TexPreStartPosX);
		assertEquals(4, ret.TexPreStartPosY);
		Paint paint = new Paint();
		paint.setTextSize(18);
		assertEquals((int) paint.measureText("Hi") + 2, ret.oTexW);
		assertEquals(ret.oTexW, ret.TexStartPosX);
		assertEquals(64, ret.TexStartPosY);
		assertTrue(ret.oTexH > 2 && ret.oTexH < 64);
	}

	/**
	 * With a draw width of 100, eight Hi's need more lines than one, so the returned height grows.
	 */
	@Test
	public void longTextWrapsOntoMoreLines() {
		int one = font.PrintfOSFontONETEXTAndroidJDK(slot, 0, 0, 100, -1, 0, "Hi").oTexH;
		int more = font.PrintfOSFontONETEXTAndroidJDK(slot, 0, 0, 100, -1, 0, "Hi Hi Hi Hi Hi Hi Hi Hi").oTexH;
		assertTrue(more > one);
	}

	/**
	 * In a 120 wide box, alignment 1 puts ink only at column 80 and beyond, and alignment 2 puts
	 * it between 40 and 80 with some in 45 to 75. Clearing between the two prints keeps the first
	 * text out of the second count.
	 */
	@Test
	public void alignmentPlacesTheText() {
		font.PrintfOSFontONETEXTAndroidJDK(slot, 0, 0, 120, -1, 1, "Hi");
		assertTrue(ink(80, 128) > 0);
		assertEquals(0, ink(0, 80));
		font.ClearTextureOSFontAndroidJDK(slot);
		font.PrintfOSFontONETEXTAndroidJDK(slot, 0, 0, 120, -1, 2, "Hi");
		assertTrue(ink(45, 75) > 0);
		assertEquals(0, ink(0, 40) + ink(80, 128));
	}

	/**
	 * A draw width of 128 or a draw height of 64, reaching the slot's edge, gives null instead of
	 * a result.
	 */
	@Test
	public void drawSizeReachingTheTextureGivesNull() {
		assertNull(font.PrintfOSFontONETEXTAndroidJDK(slot, 0, 0, 128, -1, 0, "Hi"));
		assertNull(font.PrintfOSFontONETEXTAndroidJDK(slot, 0, 0, -1, 64, 0, "Hi"));
	}

	/**
	 * ClearRect over columns 0 to 30 and all 64 rows blanks only that strip; Clear blanks the
	 * whole bitmap.
	 */
	@Test
	public void clearAndClearRectEmptyThePixels() {
		font.PrintfOSFontONETEXTAndroidJDK(slot, 0, 0, 120, -1, 0, "HiHiHiHiHiHiHi");
		assertTrue(ink(0, 30) > 0 && ink(30, 128) > 0);
		font.ClearRectTextureOSFontAndroidJDK(slot, 0, 0, 30, 64);
		assertEquals(0, ink(0, 30));
		assertTrue(ink(30, 128) > 0);
		font.ClearTextureOSFontAndroidJDK(slot);
		assertEquals(0, ink(0, 128));
	}

	/**
	 * A freed slot number is handed out again, even for other sizes; the After step then frees it
	 * once more.
	 */
	@Test
	public void uninitFreesTheSlotForReuse() {
		font.UninitializeOSFontAndroidJDK(slot);
		assertEquals(slot, font.InitializeOSFontAndroidJDK(32, 32, 10, 0, 0));
	}
}
