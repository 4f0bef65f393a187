/*
 * Shows an exit confirmation dialog or opens a web page for the running app, chosen through the
 * static billing type. ExitProgram and HttpShow only post a message carrying a request code in a
 * Bundle; the Handler then runs the matching procedure on its own thread, which lets callers on
 * other threads reach UI code. Both procedures pick the APKManager of CITY_JOY_FULL_CM when the
 * billing type is 1 and that of CITY_JOY_FULL otherwise.
 */
package com.seldenia.adk.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.seldenia.adk.apk.apkmanager.APKManager;
import com.elrevia.cnavi.CITY_JOY_FULL.CITY_JOY_FULL;
import com.elrevia.cnavi.CITY_JOY_FULL.CITY_JOY_FULL_CM;

public class ApplicationExtSupport
{

	private static final String _MSG_TAG_NUM = "AppEXT";

	private static boolean _DBG_LOG_ON = true;

	/**
	 * Created when the class is first used; the Handler field below binds to that thread's Looper,
	 * so the first use must happen on a thread that has one.
	 */
	private static ApplicationExtSupport _instance = new ApplicationExtSupport();

	private Context _conext;

	private void __LOG(String str)
	{
		if (_DBG_LOG_ON)
			Log.v(_MSG_TAG_NUM, str);
	}

	@SuppressWarnings("unused")
	private void __LOGE(String str)
	{
		if (_DBG_LOG_ON)
			Log.e(_MSG_TAG_NUM, "<<ERROR>> : " + str);
	}

	public static ApplicationExtSupport getInstance()
	{
		return _instance;
	}

	public void Initailze(Context ctx)
	{
		_conext = ctx;
	}

	public void HttpShow()
	{
		Message msg = _handler.obtainMessage();
		Bundle b = new Bundle();

		b.putInt(_MSG_TAG_NUM, _HTTP_SHOW);
		msg.setData(b);
		_handler.sendMessage(msg);
	}

	final Handler _handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// A message without the key reads as 0, which matches no case and is ignored.
			int call_msg = msg.getData().getInt(_MSG_TAG_NUM, 0);
			switch (call_msg)
			{
				case _EXIT_PROG:
					_ExitProgramMsgProc();
					break;
				case _HTTP_SHOW:
					_HttpShowMsgProc();
					break;
			}

		}
	};

	final static int _EXIT_PROG = 0x10001;

	public void ExitProgram()
	{
		Message msg = _handler.obtainMessage();
		Bundle b = new Bundle();

		b.putInt(_MSG_TAG_NUM, _EXIT_PROG);
		msg.setData(b);
		_handler.sendMessage(msg);
	}

	private void _ExitProgramMsgProc()
	{
		APKManager apkmgr = null;
		switch (ChinaTelecomSmsBillingHandler._BILL_TYPE)
		{
			case 1:
				apkmgr = CITY_JOY_FULL_CM.getAPKManager();
				break;
			default:
				apkmgr = CITY_JOY_FULL.getAPKManager();
				break;
		}
		// An AlertDialog needs an Activity, so it is built on the selected manager's Activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(apkmgr.GetActivity());
		builder.setMessage("要结束游戏吗？");
		// Not cancelable, so the back key cannot close it; only the two buttons do.
		builder.setCancelable(false);
		builder.setPositiveButton("是", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				APKManager apkmgr = null;
				switch (ChinaTelecomSmsBillingHandler._BILL_TYPE)
				{
					case 1:
						apkmgr = CITY_JOY_FULL_CM.getAPKManager();
						break;
					default:
						apkmgr = CITY_JOY_FULL.getAPKManager();
						break;
				}
				apkmgr.GetActivity().moveTaskToBack(true);
				android.os.Process.killProcess(android.os.Process.myPid());
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("不是", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.cancel();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	final static int _HTTP_SHOW = 0x20001;

	public void _HttpShowMsgProc()
	{
		APKManager apkmgr = null;
		Uri uri = null;
		switch (ChinaTelecomSmsBillingHandler._BILL_TYPE)
		{
			case 1:
				apkmgr = CITY_JOY_FULL_CM.getAPKManager();
				uri = Uri.parse("http://mm.10086.cn/android/?mmsrc=YOUR_MMSRC_ID");
				break;
			default:
				apkmgr = CITY_JOY_FULL.getAPKManager();
				uri = Uri.parse("http://wapgame.189.cn");
				break;
		}
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		// Android requires NEW_TASK when an Activity is started from a Context that is not an
		// Activity.
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		apkmgr.GetContext().startActivity(it);
	}
}
