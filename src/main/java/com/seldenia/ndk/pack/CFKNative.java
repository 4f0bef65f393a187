/*
 * Declares static native entry points into one shared library, which the static block loads when
 * the class is first used. Callers push language, paths, device size, sensor, touch, login and
 * purchase data into native code, and drive its lifecycle through Init, Running and Uninit. If
 * loading fails, the error is only printed and the class still loads. Every native call after that
 * throws UnsatisfiedLinkError.
 */
package com.seldenia.ndk.pack;

public class CFKNative {
	public static native void Init();
	public static native void Uninit();
	public static native void Running();
	public static native void setMessage(String str);
	public static native void setMessage2(byte[] str);
	public static native void setMgrTest(String str);
	public static native void SetLanguageVal(int setLangVal);
	public static native void SetCurDirectory(String strDataPath, String strAPKPath);
	public static native void SetDeviceSize(int nWidth, int nHeight);
	
	public static native void SetAddressTest(double lati, double longi, String country, String adminArea, String userName);
	public static native void SetMacAddressTest(String macAddress);

	public static native void SetLoginInfo(String id, String pwd, int nYuheePoiont);
	
	public static native void SetAccelerometerVal(int x, int y, int z);
	public static native void SetTouchValueDevice(int count, int i1[], int i2[], int i3[]);

	public static native void SetPurchaseStageJNI(int nStage);
	public static native void setPauseGame( );
	public static native void setBackFlag();

	public static native void setSendLogin(String id, String pwd);
	public static native void setSendLogout();
	public static native void setSendJoin(String id, String pwd, String email, String add);
	public static native void setSendBuyCash(int nNumble);

	public static native void SetAccelerometerFloatVal(float x, float y, float z);
	
	/**
	 * The Korean comments describe invincibility-item stack and state values, each with a setter
	 * and a getter.
	 */
	public static native void SetInvisiblePlayerStackValue( int value );		// 무적 아이템 스택 설정
	public static native int GetInvisiblePlayerStack( );					// 무적 아이템 스택 얻기
	
	public static native void SetInvisiblePlayerStateValue( int value );	// 무적 상태 설정
	public static native int GetInvisiblePlayerState( );						// 무적 상태 얻기
		
	
	public static native void TestTestTest(float x , float y , float z);
	
	
	
	/**
	 * This only runs if an instance is created and then garbage-collected, since every other
	 * member is static.
	 */
	@Override
	protected void finalize() throws Throwable
	{
		super.finalize( );
		System.out.println( "[FINAL] - CFKNative Finalze" );
	}
	
	
	/**
	 * This runs once, when the class is initialised, so the library is loaded before the first
	 * native method can be called.
	 */
	static 
	{
		try
		{
			// Android resolves this name to the file lib<name>.so.
			System.loadLibrary("CPP_CNAVI_RUN_ALL_SO");			
		}
		catch (UnsatisfiedLinkError e)
		{
			System.out.println("[EXCEP] UnsatisfiedLinkError : " + e.getMessage());
		}
		catch (SecurityException e)
		{
			System.out.println("[EXCEP] SecurityException : " + e.getMessage());
		}
		catch (Exception e)
		{
			System.out.println("[EXCEP] SecurityException : " + e.getMessage());
		}
 
	}
}
