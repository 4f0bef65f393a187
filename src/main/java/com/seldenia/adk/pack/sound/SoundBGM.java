package com.seldenia.adk.pack.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * Singleton wrapper around one MediaPlayer for background music; _loadON is 1 only while a file is
 * prepared and 0 otherwise.
 */
public class SoundBGM {
	
    private final static String _TAG="BGM";
    private static final boolean __DBG_OUT=true;

    /********************************************************************
     ***     ERROR AND DEBUG MESSAGE
     ********************************************************************
     */
    public void _DBG_ADK_ERROR(String _str)
    {
    	if(__DBG_OUT==false) return;
     	Log.e(_TAG,_str);
    	
    	// Blocks the calling thread forever after logging, so a caller never sees the return that
    	// follows this call.
    	for(;;);
    }
    public void _DBG_ADK_LOG(String _str)
    {
    	if(__DBG_OUT==false) return;
    	Log.d(_TAG,_str);
    }

	private static SoundBGM instance = new SoundBGM();
	private Context _CTX=null;
	
	public SoundBGM() {
		
	}
	
	public void SetContext(Context ctx)
	{
		// Must be set before OpenFileBGMFromAssets, which reads assets through this context.
		_CTX=ctx;
	}
	
	public static SoundBGM getInstance() {
		return instance;
	}

	private MediaPlayer mp = null;
	private int _loadON=0; 
	/**
	 * 	BGM 초기화, MediaPlayer Framework 객체를 생성
	 */
	boolean _init_on=false;
	public int  IntializeSoundBGM()
	{
		// Calling this again releases the previous player before replacing it.
		if(mp != null) mp.release();
		mp = new MediaPlayer();
		_loadON=0;
		_init_on=true;
		return 0;
	}
	/**
	 * BGM UnInitialze
	 */
	public void UnintializeSoundBGM()
	{
		// Does not reset _loadON, so after this call playback methods skip on the null player
		// check instead.
		if(mp != null){
			mp.stop();
			mp.release();
			mp = null;
		}
	}	
	/**
	 * File로부터 BGM 읽기
	 */
    public int OpenFileBGMFromAssets(String fname,int plays) {
    	/* assets에서 열기-_CTX 사용함 */
		if(mp==null)
		{
			_DBG_ADK_ERROR("MP NOT INIT...");
			return -1;
		}
		/* 기존의 파일 처리 .. */
		if(_loadON==1)
		{
			mp.stop();
			_loadON=0;
		}
		// Reset returns the player to idle, where setDataSource is allowed, whether a file was
		// loaded or an earlier failed open left it initialized or in error.
		mp.reset();
		
		try {
    		/**< Assetmanager로 부터 FD를 받아오고 Offset과 Length로 객체에 등록한다  */
    		AssetFileDescriptor afd = _CTX.getAssets().openFd(fname);
    	    // The asset lives inside the package, so offset and length pick its bytes out of the
    	    // shared descriptor.
    	    try {
    	    	mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
    	    } finally {
    	    	afd.close();
    	    }
    	    mp.prepare();
    	    
    	    // Only -1 loops; any other value plays once, since no repeat count is kept.
    	    if(plays==-1) mp.setLooping(true);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return -1;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			return -1;
		} catch (IOException e) {
			e.printStackTrace();
    		return -1;
		}
  	    
	    /*< 파일 Loading완료 */
	    _loadON=1;
     	return 0; 
     }
    /**
     * 파일 Close
     */
    public void closeFile()
    {
        if (_loadON==1) 
        {
        	if(null!=mp)
	        {
	        	mp.stop();
	            mp.reset();  
	        }
            _loadON=0;
        }
    }	
    /**
     * 오디오 시작
     */
	public void Play()
	{
		if (_loadON==1 && (mp!= null)) 
		{
			mp.start();
		}
	}
	/**
	 * 오디오 정지
	 */
	public void Stop()
	{
		if (_loadON==1 && (mp!= null)) 
		{
			mp.stop();
			// A stopped player must be prepared again before Play can start it.
			try {
				mp.prepare();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 오디오 일시정지
	 */
	public void Pause()
	{
		if (_loadON==1 && (mp!= null)) 
		{
			mp.pause();
		}
	}
	
	public int IsStop()
	{
		// Returns 0 only while loaded and actually playing; 1 covers stopped, paused, unloaded and
		// no player.
		if (_loadON!=0 && (mp!= null) && mp.isPlaying()) 
		{
			return 0;
		}
		return 1;
	}
	
	public int GetLoadON()
	{
		return _loadON;
	}	
	/**
	 * 현재 오디오 위치를 받기위해서 사용한다.
	 */
	public float GetCurrentPostion() {
		// Milliseconds to seconds, e.g. 2500 ms gives 2.5.
		return mp.getCurrentPosition()/1000.0f;
	}
	/**
	 * 현재 오디오의 위치를 세팅한다.
	 */
	public void SetCurrentPostion(float sec) {
		// Seconds to milliseconds, truncated, e.g. 1.25 gives 1250.
		mp.seekTo((int) (sec*1000));
	}
	
	public void SetRate(float rate)
	{
		
	}
	public void SetVolume(float volume)
	{
		if (mp!= null) 
		{
			mp.setVolume(volume,volume);
		}
	}	
}
