/*
 * Returns 0 when the configured locale's country is "KR" or "kr" and 1 for any other country,
 * including none.
 */
package com.seldenia.adk.hw;

import android.content.Context;

import java.util.Locale;

public class DeviceLanguage {
 	 public static int getLanguage (Context t_ctx) {
 		 Locale systemLocale = t_ctx.getResources().getConfiguration().locale;
 		 String strCountry = systemLocale.getCountry();
 		
 		return (strCountry.equals("KR") || strCountry.equals("kr")) ? 0 : 1;
 	}
}
