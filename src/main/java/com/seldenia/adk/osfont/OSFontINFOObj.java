/*
 * Mutable record of a font slot, texture id, size and positions; AndOSFont sets only FontSlotId.
 */
package com.seldenia.adk.osfont;

public  class OSFontINFOObj {
	public int FontSlotId;
	public int TexID;
	public int TexSizeH;
	public int TexSizeW;
	public int TexPreStartPosX;
	public int TexPreStartPosY;
	public int TexStartPosX;
	public int TexStartPosY;
	public char[] FontTexData = null;
}
