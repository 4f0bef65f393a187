package com.seldenia.adk.ui;

/**
 * Billing type of this build; 1 is China Mobile billing (CITY_JOY_FULL_CM).
 */
public class ChinaTelecomSmsBillingHandler
{
	/**
	 * A compile-time constant, so code that reads it is fixed when compiled. At 1, the renderer
	 * reads CITY_JOY_FULL_CM's manager.
	 */
	public static final int _BILL_TYPE = 1;
}
