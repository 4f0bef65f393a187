/*
 * Renders Unicode text with the platform font into 8-bit alpha bitmaps that a caller can upload as
 * textures. One shared instance owns a fixed table of 30 slots. InitializeOSFontAndroidJDK claims
 * the first slot with no bitmap and returns its index, which every other call takes as idx.
 * PrintfOSFontONETEXTAndroidJDK sets the alignment, sizes a box inside the slot's texture and
 * hands off to _DrawBreadText, which wraps the lines to that box and draws them from the top left.
 * Callers clear the texture between draws and release the slot with UninitializeOSFontAndroidJDK.
 */
package com.seldenia.adk.osfont;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import java.util.ArrayList;

public class AndOSFont {
	/*  OS로 부터 유니코드된 텍스트 출력을 위한 함수 */ 
	static final private boolean _OSFONT_DBG_ON = true;
	static final private  String _OSFONT_TAG ="OSFONT";
	
	/**
	 * Created eagerly; the public constructor still allows other instances, each with its own slot
	 * table.
	 */
	static private AndOSFont instance = new AndOSFont();
	private  ANDROID_FONT_DATA[] _font_data = null;
	final private static int MAX_FONT_DATA = 30;
	private int _font_data_nums = 0;
	private int _init_AndOSFont_ON = 0;
	/**
	 * One-pixel margins around the text box; PADDING_LINE adds extra pixels between wrapped lines.
	 */
	final private static int PADDING_L = 1;
	final private static int PADDING_R = 1;
	final private static int PADDING_T = 1;
	final private static int PADDING_B = 1;
	final private static int PADDING_LINE = 0;
	
	/**
	 * Values of the txt_type argument to PrintfOSFontONETEXTAndroidJDK; any other value keeps the
	 * paint's current alignment.
	 */
	class _TEXT_FMT_C {
		static final int TEXT_FMT_LEFT = 0;
		static final int TEXT_FMT_RIGHT = 1;
		static final int TEXT_FMT_CENTER = 2;
	}

	private void DeubgOSFontLog (String msg) {
		if (_OSFONT_DBG_ON) {
			Log.d(_OSFONT_TAG , msg);
		}
	}
	/**
	 * While the flag is on, this logs and then busy-waits forever, so the return -1 after each
	 * call is reached only with logging off.
	 */
	private void HaltOSFontLog (String msg) {
		if (_OSFONT_DBG_ON) {
			Log.e(_OSFONT_TAG , msg);
			while (true) {
				;
			}
		}
	}		
	/**
	 * Fills every slot with an empty record, so the free-slot search can test bitmap for null
	 * without first checking the record for null.
	 */
	public AndOSFont () {
		_font_data = new  ANDROID_FONT_DATA[MAX_FONT_DATA];
		if (_init_AndOSFont_ON == 0) {			
			for ( int i = 0 ; i < MAX_FONT_DATA ; i ++ ) {
				_font_data[i] = new ANDROID_FONT_DATA () ;
				_font_data[i].bitmap = null;
				_font_data[i].canvas = null;
				_font_data[i].paint = null;
				_font_data[i].BgColor = 0;
				_font_data[i].DefTxtColor = 0;
				_font_data[i].FontSize = 0;
			} ;
			_font_data_nums = 0;
			_init_AndOSFont_ON = 1;	
		}
		else {
			return;	
		}
	}
	public static AndOSFont getInstance () {
		return instance;
	}
	public int InitializeOSFontAndroidJDK (int texW , int texH , int font_size ,int bg_color , int txt_color ) {
		int get_slot = -1;
		if ( _font_data_nums < MAX_FONT_DATA ) {
			// fint nullSlot for Free
			for ( int i = 0 ; i < MAX_FONT_DATA ; i ++ ) {
				if ( _font_data[i].bitmap == null ) {
					get_slot = i;
					break;
				}
				else {
					continue;
				}
			}
			if ( get_slot == -1) {
				HaltOSFontLog("[EE] AND - can't fontdata slot = -1");
				return -1;
			}
			OSFontINFOObj ret_val = new OSFontINFOObj() ; 
			ret_val.FontSlotId  = get_slot;
			_font_data_nums ++;
			DeubgOSFontLog("Font_DATA_NUMS + :" + _font_data_nums);
			//  bitmap & canvas & paint 
			_font_data[ret_val.FontSlotId].BgColor = bg_color;
			_font_data[ret_val.FontSlotId].DefTxtColor = txt_color;
			// The requested size is scaled to 90% and truncated: font_size 20 gives 18, and 15
			// gives 13.
			_font_data[ret_val.FontSlotId].FontSize = (int) (font_size *0.9f);
			_font_data[ret_val.FontSlotId].TexW = texW;
			_font_data[ret_val.FontSlotId].TexH = texH;
			// ALPHA_8 stores only coverage, one byte per pixel.
			_font_data[ret_val.FontSlotId].bitmap = Bitmap.createBitmap(texW , texH , Bitmap.Config.ALPHA_8 );
			if ( _font_data[ret_val.FontSlotId].bitmap == null ) {
				HaltOSFontLog("[EE] AND - can't cretate bitmap");
				return -1;
			}
			_font_data[ret_val.FontSlotId].canvas  = new Canvas (_font_data[ret_val.FontSlotId].bitmap);
			if ( _font_data[ret_val.FontSlotId].bitmap == null ) {
				_font_data[ret_val.FontSlotId].bitmap = null ;
				HaltOSFontLog("[EE] AND - can't cretate canvas");
				return -1;
			}
			_font_data[ret_val.FontSlotId].paint = new Paint ();
			if ( _font_data[ret_val.FontSlotId].bitmap == null ) {;
				_font_data[ret_val.FontSlotId].canvas = null ;
				_font_data[ret_val.FontSlotId].bitmap  = null ;
				HaltOSFontLog("[EE] AND - can't cretate paint");
				return -1;
			}
			_font_data[ret_val.FontSlotId].paint.setTextSize( _font_data		[ret_val.FontSlotId].FontSize)	;
			_font_data[ret_val.FontSlotId].paint.setAntiAlias(true);
			// Full alpha, so glyph pixels are written at maximum coverage into the alpha-only
			// bitmap.
			_font_data[ret_val.FontSlotId].paint.setAlpha(255);
			return ret_val.FontSlotId;
		}
		else {
			HaltOSFontLog("[EE] AND - font data slot full");
			return -1;
		}
	 }
	/**
	 * Returns the slot's live bitmap, which is null for a slot never claimed or already released.
	 */
	public Bitmap GetBitmapOSFontAndroidJDK (int idx) {
		return _font_data[idx].bitmap;
	}
	/**
	 * Recycles the bitmap and empties the slot so that a later initialize call can reuse it; the
	 * count drops by one to reopen room under MAX_FONT_DATA.
	 */
	public void UninitializeOSFontAndroidJDK (int idx ) {
		if ( _font_data[idx].bitmap == null) {
			HaltOSFontLog("[EE] AND - can't Intialzie Font Slot" + idx);
		}
		_font_data[idx].bitmap.recycle();
		_font_data[idx].bitmap = null;
		_font_data[idx].paint = null;
		_font_data[idx].canvas = null;
		_font_data_nums --;
	}
	public void ClearTextureOSFontAndroidJDK (int idx ) {
		if ( _font_data[idx].bitmap == null) {
			HaltOSFontLog("[EE] AND - can't Intialzie Font Slot" + idx);
		}
		// eraseColor(0) sets every pixel to zero alpha.
		_font_data[idx].bitmap.eraseColor(0);
	}
	public void ClearRectTextureOSFontAndroidJDK (int idx , int x , int y , int w , int h ) {
		if ( _font_data[idx].bitmap == null) {
			HaltOSFontLog("[EE] AND - can't Intialzie Font Slot" + idx);
		}
		Bitmap tbmp = Bitmap.createBitmap(w, h, Bitmap.Config.ALPHA_8);
		tbmp.eraseColor(0);
		Paint tpaint = new Paint();
		tpaint.setColor(0);		
		// overwrite the rect with transparent pixels instead of blending over it
		tpaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		// The rectangle spans x to x+w and y to y+h; e.g. (10, 5, 20, 8) clears columns 10 to 29
		// and rows 5 to 12.
		_font_data[idx].canvas.drawRect(new RectF(x, y, x+w , y+h), tpaint);
		tbmp.recycle();
	}
	/**
	 * Wraps the text into lines no wider than the box minus the left and right padding, draws them
	 * down the slot's canvas and returns the height used, padding included. When bounce.bottom is
	 * not positive, nothing is drawn and the result is only the top and bottom padding, 2.
	 */
	private int _DrawBreadText(int idx ,String text , Rect bounce , int text_h_size ) {
		int retTextHeight = 0;
		ArrayList <String> cutStrList = new ArrayList <String> ();
		if ( bounce.bottom > 0 ) {
			// find space width
			int avaiableWidht = bounce.right - PADDING_R - PADDING_L ;
			// make breaded text line
			{
				cutStrList.clear();
				// Explicit newlines split the text first; each piece is then cut by width.
				String[] textArray = text.split("\n");
				for (int i=0; i<textArray.length; ++i) {
					// keep empty line as a blank line
					if (textArray[i].length() == 0)
						textArray[i] = " ";
					// cut for width
					int measuredWidth;					
					do {
						// breakText returns how many characters fit in avaiableWidht, and the loop
						// peels that prefix off until the remainder is empty and 0 comes back.
						// Each piece adds text_h_size to the height. If not even one character
						// fits, the 0 ends the loop and the rest of that line is dropped.
						measuredWidth = _font_data[idx].paint.breakText(textArray[i], true, avaiableWidht, null);
						if (measuredWidth > 0) {
							cutStrList.add(textArray[i].substring(0, measuredWidth));
							int start = measuredWidth;
							textArray[i] = textArray[i].substring(start);
							retTextHeight += text_h_size + PADDING_LINE;
						}
					} while (measuredWidth > 0);
				}
			}
		}
		float start_x = 0;
		float start_y = 0;
		retTextHeight = retTextHeight + PADDING_T + PADDING_B;
		Paint.Align _align = _font_data[idx].paint.getTextAlign();
		// x 
		if ( _align == Paint.Align.LEFT) {
			start_x = PADDING_L; 
		}
		else if ( _align == Paint.Align.CENTER ) {
			// The x passed to drawText is the anchor for the paint's alignment: the left edge, the
			// box centre, or the right edge minus padding.
			start_x = bounce.right / 2;
		}
		else if ( _align == Paint.Align.RIGHT ) {
			start_x = bounce.right -PADDING_R;
		} 
		else {
			start_x = PADDING_L;
		}
		// y
		start_y = PADDING_T + text_h_size;
		// draw text
		for(String t_str : cutStrList) {
			// The first baseline sits text_h_size below the top padding, and each later line moves
			// down by text_h_size plus PADDING_LINE; e.g. a height of 16 gives baselines 17, 33
			// and 49.
			_font_data[idx].canvas.drawText(t_str,start_x, start_y, _font_data[idx].paint);
			start_y += text_h_size + PADDING_LINE;	
		}
		return retTextHeight;
	}
	/**
	 * Draws one string into slot idx and returns its placement, or null when the requested width
	 * or height reaches the texture size. A draw_w or draw_h of -1 means fit the box to the text
	 * width or use the whole texture height. StartX and StartY are only copied into the result.
	 */
	public OsFontRetObj PrintfOSFontONETEXTAndroidJDK(int idx , int StartX , int StartY , 
	 										int draw_w , int draw_h ,
	 										int txt_type , String string) {
		OsFontRetObj ret_obj   = new OsFontRetObj();
		if ( _font_data[idx].bitmap == null) {
			HaltOSFontLog("[EE] AND - can't Intialzie Font Slot" + idx);
		}
		Paint.Align pre_align = _font_data[idx].paint.getTextAlign();
		switch (txt_type) {
		case _TEXT_FMT_C.TEXT_FMT_LEFT :
			_font_data[idx].paint.setTextAlign(Paint.Align.LEFT);
			break;
		case _TEXT_FMT_C.TEXT_FMT_RIGHT:
			_font_data[idx].paint.setTextAlign(Paint.Align.RIGHT);
			break;
		case _TEXT_FMT_C.TEXT_FMT_CENTER:
			_font_data[idx].paint.setTextAlign(Paint.Align.CENTER);
			break;
		}		
		Rect trt = new Rect ();
		_font_data[idx].paint.getTextBounds(string, 0, 
															string.length() , trt);
		// Line height is the ink height of the whole string's bounds, so it changes with the
		// glyphs present.
		int txt_height = Math.abs (trt.bottom - trt.top);
		int txt_width = (int)_font_data[idx].paint.measureText(string);
		Rect bounds = new Rect ();
		
		bounds.left = 0;
		bounds.top = 0 ;
		
		int check_tex_size = 1;
		// check over range
		
		if ( draw_w != -1 ) {
			// A width equal to TexW already counts as too large; e.g. draw_w 256 on a 256-wide
			// texture returns null.
			if (bounds.left + draw_w >= _font_data[idx].TexW) {
				check_tex_size = -1;
			}
		}
		
		if ( check_tex_size != -1 ) {
			if (draw_h != -1 ) {
				if (bounds.top + draw_h >= _font_data[idx].TexH ) {
					check_tex_size = -1;
				}
			}
		}
		
		if (check_tex_size == -1 ) {
			Log.e(_OSFONT_TAG , "[EE] OS FONT - Draw TexSize Ov  : (" + (bounds.right +draw_w ) + " , " + (bounds.top +draw_h) + " ) > (org :" + _font_data[idx].TexW + " , " + _font_data[idx].TexH + ")");			
			return null;
		}
		else {
			// check width
			if ( draw_w != -1 ) {
				bounds.right = bounds.left + draw_w;
			}
			else {
				
				// Without draw_w the box fits the measured text plus both paddings, e.g. text 40
				// wide gives a right edge of 42; it is capped at TexW when the text is at least as
				// wide as the texture.
				if ( bounds.left + txt_width < _font_data[idx].TexW ) {
					bounds.right =  bounds.left + txt_width + PADDING_L + PADDING_R;
				}
				else {
					bounds.right = _font_data[idx].TexW;
				}
			}
			// check height 
			if (draw_h != -1) {
				if ( bounds.top + draw_h < _font_data[idx].TexH ) {
					bounds.bottom = bounds.top + draw_h;
				}
				else {
					bounds.bottom = _font_data[idx].TexH;
				}
			}else {
				if ( draw_h == -1 ) {
					bounds.bottom = _font_data[idx].TexH;
				}
				else {
					if ( bounds.top + draw_h < _font_data[idx].TexH  ) {
						bounds.bottom = bounds.top + draw_h;
					}
					else {
						bounds.bottom = _font_data[idx].TexH;
					}
				}
			}
			// success Start Draw 
			ret_obj.TexPreStartPosX = StartX;
			ret_obj.TexPreStartPosY = StartY;
			// oTexW is the box width and oTexH the height _DrawBreadText used; TexStartPosX and
			// TexStartPosY repeat the box's right and bottom edges.
			ret_obj.oTexW = bounds.right;
			// Drawing is serialised on this instance.
			synchronized (this) {
				ret_obj.oTexH = _DrawBreadText(idx , string, bounds , txt_height);
			}
			// Restores the paint's earlier alignment, so the slot's default stays unchanged for
			// later calls.
			_font_data[idx].paint.setTextAlign(pre_align);	
			ret_obj.TexStartPosX = bounds.right;
			ret_obj.TexStartPosY = bounds.bottom;
			return ret_obj;
		}
	}	
}
