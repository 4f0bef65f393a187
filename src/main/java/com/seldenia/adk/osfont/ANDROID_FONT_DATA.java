/*
 * Per-slot state of one text texture: its bitmap, canvas, paint, colours, font size and
 * dimensions.
 */
package com.seldenia.adk.osfont;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

class ANDROID_FONT_DATA {
	Bitmap bitmap;
	Canvas canvas;
	Paint paint;
	int BgColor;
	int DefTxtColor;
	int FontSize;
	int TexW;
	int TexH;
}
