/*
 * Receives purchase SDK callbacks for the CITY_JOY_FULL_CM activity. Init results go to the IAP
 * handler as a message; billing, query and unsubscribe results are turned into a text line printed
 * to standard output, and each of those three dismisses the activity's progress dialog. A
 * successful billing with order details also reports the order to CITY_JOY_FULL_CM through
 * _FN_OrderResultOK.
 */
package com.seldenia.adk.ui;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.elrevia.cnavi.CITY_JOY_FULL.CITY_JOY_FULL_CM;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class ChinaMobileIAPListener implements OnPurchaseListener {

	private CITY_JOY_FULL_CM context;
	
	private final String TAG = "IAPListener";

	private ChinaMobileIAPHandler iapHandler;
	
	public ChinaMobileIAPListener(Context context, ChinaMobileIAPHandler iapHandler){
		// The cast fails with ClassCastException unless the Context passed in is a
		// CITY_JOY_FULL_CM.
		this.context = (CITY_JOY_FULL_CM) context;
		this.iapHandler = iapHandler;
	}
	
	
	/**
	 * The download and apply callbacks do nothing.
	 */
	@Override
	public void onAfterApply() {
		
	}

	@Override
	public void onAfterDownload() {
		
	}

	@Override
	public void onBeforeApply() {
		
	}

	@Override
	public void onBeforeDownload() {
		
	}

	@Override
	public void onInitFinish(int code) {
		Log.d(TAG, "Init finish, status code = "+code);
		// Only the init result is actually sent to the handler, with the status code in obj.
		Message message = iapHandler.obtainMessage(ChinaMobileIAPHandler.INIT_FINISH);
		message.obj = code;
		message.sendToTarget();
	}

	@Override
	public void onBillingFinish(int code, HashMap arg1) {
		Log.d(TAG, "billing finish, status code = " + code);
		String result = "订购结果：订购成功";
		iapHandler.obtainMessage(10001);
		// 102 and 104 are the codes taken as success; any other code replaces the text with the
		// SDK's reason for that code.
		if(code==102||code==104) {
			if (arg1 != null) {
				String orderID = (String) arg1.get("OrderId");
				String tradeID = (String) arg1.get("TradeID");
				String paycode = (String) arg1.get("Paycode");
				String leftday = (String) arg1.get("LeftDay");
				String ordertype = (String) arg1.get("OrderType");
				// Each field is appended only when present and not blank, e.g. a LeftDay of "3"
				// adds the remaining-time part while a missing OrderId adds nothing.
				if (leftday != null && leftday.trim().length() != 0)
					result += ",剩余时间 ： " + leftday;
				if (orderID != null && orderID.trim().length() != 0)
					result += ",OrderID ： " + orderID;
				if (paycode != null && paycode.trim().length() != 0)
					result += ",Paycode:" + paycode;
				if (tradeID != null && tradeID.trim().length() != 0)
					result += ",tradeID:" + tradeID;
				if (ordertype != null && ordertype.trim().length() != 0)
					result += ",ORDERTYPE:" + ordertype;

				// Runs only on success with a non-null map, so a success without details does not
				// report the order.
				CITY_JOY_FULL_CM.getInstance()._FN_OrderResultOK(-1);
			}
			
		} else {
			result = "订购结果(주문결과)：" + Purchase.getReason(code);
		}
		
	     context.dismissProgressDialog();
		System.out.println(result);
	}

	@Override
	public void onQueryFinish(int code, HashMap arg1) {
		Log.d(TAG, "license finish, status code = " + code);
		iapHandler.obtainMessage(10002);

		String result = "查询成功,该商品已购买";
		
		// Only 101 counts as a found purchase here.
		if(code==101) {
			if (arg1 != null) {
				String orderID = (String) arg1.get("OrderId");
				String paycode = (String) arg1.get("Paycode");
				String leftday = (String) arg1.get("LeftDay");
				if (leftday != null && leftday.trim().length() != 0)
					result += ",剩余时间 ： " + leftday;
				if (orderID != null && orderID.trim().length() != 0)
					result += ",OrderID ： " + orderID;
				if (paycode != null && paycode.trim().length() != 0)
					result += ",Paycode:" + paycode;
			}
		} else {
			result = "查询结果(주문결과)：" + Purchase.getReason(code);	
		}
		System.out.println(result);
		context.dismissProgressDialog();
	}

	@Override
	public void onUnsubscribeFinish(int code) {
		String result = "退订结果：" + Purchase.getReason(code);
		System.out.println(result);
		context.dismissProgressDialog();
	}

	
}
