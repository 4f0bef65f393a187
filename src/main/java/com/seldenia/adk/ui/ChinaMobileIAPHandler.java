package com.seldenia.adk.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.elrevia.cnavi.CITY_JOY_FULL.CITY_JOY_FULL_CM;

/**
 * Receives the billing SDK results from ChinaMobileIAPListener on the thread that created it.
 */
public class ChinaMobileIAPHandler extends Handler {

	/**
	 * The only message code handled. Any other `what` falls through the switch with no effect.
	 */
	public static final int INIT_FINISH = 10000;

	private final String TAG = "IAPHandler";

	/**
	 * Kept for the handler's lifetime. The wait flag is released on this activity and no other.
	 */
	private CITY_JOY_FULL_CM context;

	public ChinaMobileIAPHandler(CITY_JOY_FULL_CM context) {
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case INIT_FINISH:
			// init finished : release the wait flag raised by __Initailze_ChinaMobile_IAP
			Log.d(TAG, "Init finish, status code = " + msg.obj);
			context.SetWaitSemaphore(0);
			break;
		}
	}
}
