/*
 * Placement result of a text draw: the output box size and the start positions before and after
 * it.
 */
package com.seldenia.adk.osfont;

public class OsFontRetObj {
	public int TexPreStartPosX ;
	public int TexPreStartPosY ;
	public int TexStartPosX ;
	public int TexStartPosY;
	public int oTexW ;
	public int oTexH;
	/**
	 * Takes its arguments in this order: width, height, previous x and y, then current x and y.
	 */
	static public OsFontRetObj CreateOsFontRetObj(int ow, int oh, int ppx, int ppy, int sx, int sy) {
		OsFontRetObj ret = new OsFontRetObj();
		ret.oTexW = ow;
		ret.oTexH = oh;
		ret.TexPreStartPosX = ppx;
		ret.TexPreStartPosY = ppy;
		ret.TexStartPosX = sx;
		ret.TexStartPosY = sy;
		return ret;
	}
}
