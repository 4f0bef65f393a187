/*
 * Shows a blocking horizontal progress dialog whose value the caller feeds in through
 * setProgrssVal. A ProgressThread relays the stored total to the Handler, which updates the dialog
 * on the Handler's thread, closes it once the total reaches 100 and clears _PROGRESSIVE_ON, the
 * flag getSyncState reports so callers can wait for completion. A show call must come before the
 * set, get, message and dismiss calls, which use the dialog and thread it creates.
 */
package com.seldenia.adk.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Progress dialog driven by a background thread that posts the current total to the Handler every
 * 100 ms until the total reaches 100 or the dialog is dismissed.
 */
public class BlockProgressiveDialog {
	
	ProgressDialog prosDig;
	ProgressThread prosTh;
	
	private boolean _PROGRESSIVE_ON=true;
	public boolean getSyncState()
	{
		return _PROGRESSIVE_ON;
	}
	
	public boolean showPrograssiveDialog(Context context,String info)
	{
		// Each call builds a new dialog and thread; an earlier thread is stopped first.
		if(prosTh!=null) prosTh.setState(ProgressThread.STATE_DONE);
		prosDig = new ProgressDialog(context);
		prosDig.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		prosDig.setMessage(info);
		prosDig.setIndeterminate(false);
		prosDig.show();
        prosDig.setCancelable(false);
		prosTh = new ProgressThread(_handler);
		prosTh.start();
		_PROGRESSIVE_ON=true;
		return false;
	}
	public void SetMessageDlg(String info)
	{
		prosDig.setMessage(info);
	}
	public boolean showPrograssiveDialog(Context context,String info,int max)
	{
		if(prosTh!=null) prosTh.setState(ProgressThread.STATE_DONE);
		prosDig = new ProgressDialog(context);
		prosDig.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		prosDig.setMessage(info);
		// The Handler still dismisses at a total of 100, so with max 200 the dialog closes with
		// its bar at half.
		prosDig.setMax(max);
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
	
	public int getProgrssVal()
	{
		// Reads the value last given to setProgrssVal, not the dialog's displayed progress.
		return prosTh.getTotal();
	}
	
	public void DissmissionDialog()
	{
		prosDig.dismiss();
		prosTh.setState(ProgressThread.STATE_DONE);
		_PROGRESSIVE_ON=false;
	}
    /**
     * Created with the object, so it runs messages on the Looper of the constructing thread, which
     * must have one.
     */
    final Handler _handler = new Handler() {
        public void handleMessage(Message msg) {
           int total = msg.getData().getInt("total");
           prosDig.setProgress(total);
           // Reaching 100 both stops the thread and dismisses, so DissmissionDialog is not needed
           // after that.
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
           while (mState == STATE_RUNNING) {             
             try {
                // Sleeping 100 ms between posts limits updates to about ten per second.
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
        public int getTotal()
        {
        	return total;
        }
        public void setState(int state) {
           mState = state;
        }
     }	
	
}
