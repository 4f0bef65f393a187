/*
 * Plays short sound effects from app assets through one SoundPool, each keyed by a caller-chosen
 * index. IntializeSoundEffect creates the pool and the index map, SetContext supplies the Context
 * and resets the volume to 1.0, and OpenFileSoundEffectFromAssets must load an index before the
 * play, stop, close and volume calls look it up. All plays share one left/right volume, so setting
 * it for one index changes later plays of every index.
 */
package com.seldenia.adk.pack.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;

public class SoundEffect {
	
    private final static String _TAG="BGM";
    private static final boolean __DBG_OUT=true;
    /**
     * Passed to SoundPool as the most streams that may sound at once, and also used as the size of
     * getLoopCheck.
     */
    private static final int SNDEF_NUMS=41;

    /********************************************************************
     ***     ERROR AND DEBUG MESSAGE
     ********************************************************************
     */
    public void _DBG_ADK_ERROR(String _str)
    {
    	if(__DBG_OUT==false) return;
     	Log.e(_TAG,_str);
    	
    	for(;;);
    }
    public void _DBG_ADK_LOG(String _str)
    {
    	if(__DBG_OUT==false) return;
    	Log.d(_TAG,_str);
    }

	private static SoundEffect instance = new SoundEffect();
	private Context _CTX=null;
	
	public SoundEffect() {
		
	}
	
	public int getSNDEF_NUMS()
	{
		return SNDEF_NUMS;
	}
	public static SoundEffect getInstance() {
		return instance;
	}
	
	public void SetContext(Context ctx)
	{
		_s_vol_r=1.0f;
		_s_vol_l=1.0f;
		_CTX=ctx;
	}

	private SoundPool pool = null;
	
	
	/**
	 * Per-index record: id is the SoundPool sound ID, streamid the last stream started (-1 when
	 * none) and loopon the last loop count passed to play.
	 */
	class _SOUND_PLAYINFO {
		public int key;
		public int id;
		public int streamid;
		public int loopon;
	}
	private HashMap<Integer, _SOUND_PLAYINFO> mSoundPoolMap=null;
	
	/**
	 * -1 marks an index started with endless looping; indices must be 0 to 40 for the methods that
	 * touch this array.
	 */
	public int[] getLoopCheck = new int[SNDEF_NUMS]; // 재생  루프 체크
	boolean _init_on=false;
	public int  IntializeSoundEffect()
	{
		/**  포함 가능한 Effect개수를 41개로 고정한다  */
		try
	    {
			pool = new SoundPool(SNDEF_NUMS, AudioManager.STREAM_MUSIC, 0); 	
	    	
	    }
	    catch( Exception e )
	    {
	    	// If construction throws, pool stays null and every method guarded by pool != null
	    	// does nothing, while the map is still created below.
	    	e.printStackTrace();
	    	Log.e("SE", "ERRROR >>>" +e.getMessage() + ":" + e.getLocalizedMessage());
	    }
		mSoundPoolMap = new HashMap<Integer, _SOUND_PLAYINFO>();
		_init_on=true;
		return 0;
	}
	public void UnintializeSoundEffect()
	{
		Log.e("SNDDBG","SNDDBG Uninit");
		pool.release();
		pool = null;
		mSoundPoolMap.clear();
		mSoundPoolMap=null;
	}	
	
	/**
	 * Asset을 이용해서 Idx번 파일 읽음
	 */
    public int OpenFileSoundEffectFromAssets(int idx,String fname,int playnums) {
		if(pool!=null && _CTX!=null)
		{
	        try {
 		       AssetFileDescriptor afd = _CTX.getAssets().openFd(fname);
		   	   int _id=pool.load(afd, 0);
		   	   afd.close();
		   	   _SOUND_PLAYINFO _tval=new _SOUND_PLAYINFO();
		   	   _tval.key=idx;
		   	   _tval.id=_id;
		   	   _tval.streamid=-1;
		   	   _tval.loopon=0;
	           mSoundPoolMap.put(idx, _tval);
			} catch (IOException e) {
				e.printStackTrace();
				return -1;
			}
  	    	return 0;
     	}
     	return -1;
     }	
    
    public void CloseFileSoundEffect(int idx)
    {
		if(pool!=null)
		{
			pool.stop(mSoundPoolMap.get(idx).streamid);
		    pool.unload(mSoundPoolMap.get(idx).id);
			mSoundPoolMap.remove(mSoundPoolMap.get(idx).key);
		}
    }
    float _s_vol_l;
    float _s_vol_r;
    
    public void PlaySoundEffect(int idx,int nums)
    {
		if(pool!=null)
		{
			// SoundPool treats nums as the loop count: 0 plays once, -1 loops forever, and 2
			// repeats twice for three plays in all. play returns a stream ID, or 0 on failure,
			// which is kept so StopSoundEffect and SetVolumeSoundEffect can address this stream.
			int _streamid= pool.play(mSoundPoolMap.get(idx).id, _s_vol_l, _s_vol_r, 0, nums, 1.0f);
			mSoundPoolMap.get(idx).streamid=_streamid;
			mSoundPoolMap.get(idx).loopon=nums;
			if(nums==-1)
			{
				getLoopCheck[idx] = -1;
				Log.e("SNDDBG","PLAY SE LOOP : "+ idx + "," + getLoopCheck[idx] + "," + mSoundPoolMap.get(idx).streamid+ "," + mSoundPoolMap.get(idx).loopon);
			}
			if(idx == 28)
				getLoopCheck[idx] = -1;
		}
    }
    /**
     * Play Sound Effect 구현 - 볼륨을 셋팅해서 재생가능
     * @param idx : 접근할 Key
     * @param nums : Loop Play ( -1일 경우 무한루프)
     * @param vol : 볼륨 (0.0<~~~~~<1.0)
     */
    public void PlaySoundEffectVol(int idx,int nums,float vol)
    {
    	// Clamps to the 0.0 to 1.0 range, e.g. 1.5 becomes 1.0 and -0.2 becomes 0.0.
    	float _t_val=vol;
    	if (vol>1.0) _t_val=1.0f;
    	if (vol<0.0) _t_val=0.0f;
		if(pool!=null)
		{
        	_s_vol_r=_t_val;
        	_s_vol_l=_t_val;
        	
        	int _streamid = pool.play(mSoundPoolMap.get(idx).id, _s_vol_l, _s_vol_r, 0, nums, 1.0f);
        	mSoundPoolMap.get(idx).streamid=_streamid;
        	mSoundPoolMap.get(idx).loopon=nums;
		}
    }
  
    public void StopSoundEffect(int idx)
    {
		if(pool!=null)
		{
			if(getLoopCheck[idx] == -1)
				Log.e("SNDDBG","STOP SE LOOP : "+ idx + "," + getLoopCheck[idx] + "," + mSoundPoolMap.get(idx).streamid+ "," + mSoundPoolMap.get(idx).loopon);
			// Only the latest stream of this index is stopped; an earlier stream from a repeated
			// play has its own ID, which is no longer kept.
			pool.stop(mSoundPoolMap.get(idx).streamid);
		   	mSoundPoolMap.get(idx).streamid=-1;
		   	mSoundPoolMap.get(idx).loopon=0;
		   	if(getLoopCheck[idx] == -1)
		   		getLoopCheck[idx] = 0;
		}
    }
    /**
     * Sound Effect 볼륨 세팅
     * @param idx : 접근할 Key
     * @param vol : 볼륨 (0.0<~~~~~<1.0)
     */
    public void SetVolumeSoundEffect(int idx , float vol)
    {
    	float _t_val=vol;
    	if (vol>1.0) _t_val=1.0f;
    	if (vol<0.0) _t_val=0.0f;
    	
    	_s_vol_r=_t_val;
		_s_vol_l=_t_val;
		
		if(mSoundPoolMap.get(idx) != null)
		{
			pool.setVolume(mSoundPoolMap.get(idx).streamid, _s_vol_l, _s_vol_r);
		}
    }
    public float GetVolumeSoundEffect(int idx)
    {
    	// idx is not read; the shared volume is returned for every index.
    	return _s_vol_l;
    }
}
