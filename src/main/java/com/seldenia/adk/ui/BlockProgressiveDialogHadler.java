/*
 * Same blocking progress dialog as BlockProgressiveDialog, without the message update and value
 * read-back. The caller stores a value with setProgrssVal, the ProgressThread posts it to the
 * Handler, and the Handler sets the dialog's progress, then at 100 stops the thread, dismisses the
 * dialog and clears the flag that getSyncState returns. showPrograssiveDialog must run first,
 * since the other calls use the dialog and thread it creates.
 */
package com.seldenia.adk.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class BlockProgressiveDialogHadler {
	
	ProgressDialog prosDig;
	ProgressThread prosTh;
	
	private boolean _PROGRESSIVE_ON=true;
	public boolean getSyncState()
	{
		return _PROGRESSIVE_ON;
	}
	
	public boolean showPrograssiveDialog(Context context,String info)
	{
		// Marking the previous thread done ends its loop after its current sleep; it still posts
		// one last total before exiting.
		if(prosTh!=null) prosTh.setState(ProgressThread.STATE_DONE);
		prosDig = new ProgressDialog(context);
		prosDig.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		prosDig.setMessage(info);
		prosDig.setIndeterminate(false);
		prosDig.show();
		prosTh = new ProgressThread(_handler);
		prosTh.start();
		_PROGRESSIVE_ON=true;
		return false;
	}
	public boolean showPrograssiveDialog(Context context,String info,int max)
	{
		if(prosTh!=null) prosTh.setState(ProgressThread.STATE_DONE);
		prosDig = new ProgressDialog(context);
		prosDig.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		prosDig.setMessage(info);
		prosDig.setMax(max);
		// Neither overload calls setCancelable, so the dialog keeps its default cancel behaviour.
		prosDig.show();
		prosTh = new ProgressThread(_handler);
		prosTh.start();
		_PROGRESSIVE_ON=true;
		return false;
	}
	public void setProgrssVal(int val)
	{
		prosTh.setTotal(val);
	}
	
	public void DissmissionDialog()
	{
		prosDig.dismiss();
		prosTh.setState(ProgressThread.STATE_DONE);
		_PROGRESSIVE_ON=false;
	}
    final Handler _handler = new Handler() {
        public void handleMessage(Message msg) {
           int total = msg.getData().getInt("total");
           prosDig.setProgress(total);
           // The threshold is fixed at 100 whatever max was given, e.g. with max 50 the bar stays
           // full from 50 until the total reaches 100.
           if (total >= 100){                
        	   prosTh.setState(ProgressThread.STATE_DONE);
        	   prosDig.dismiss();
        	   _PROGRESSIVE_ON=false;
           }                   
        }
    };
    private class ProgressThread extends Thread {
        Handler hdr;        
        int mState;
        int total;
        static final int STATE_DONE = 0;
        static final int STATE_RUNNING = 1;
        
        ProgressThread(Handler h) {
            hdr = h;
            mState = STATE_RUNNING;
        }
        public void run() {
           // The loop reposts the same total every 100 ms until STATE_DONE is set by the
           // handler, a dismiss or a new show.
           while (mState == STATE_RUNNING) {             
             try {
                Thread.sleep(100);
             } catch (InterruptedException e) {
               
             }  
             Message msg = hdr.obtainMessage();
             Bundle b = new Bundle();
             b.putInt("total", total);
             msg.setData(b);
             hdr.sendMessage(msg);
          }
        }
        public void setTotal(int value)
        {
        	total=value;
        }
        public void setState(int state) {
           mState = state;
        }
     }	
	
}
