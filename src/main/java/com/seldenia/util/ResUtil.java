/*
 * Static helpers that turn resource names into integer IDs through Resources.getIdentifier. They
 * use the Resources object and package name stored by IntializeResource, which must run first.
 * Each lookup is logged, and an ID of 0 means not found. GetIDFieldNameToResID and GetChildViewID
 * always return -1.
 */
package com.seldenia.util;

import android.content.res.Resources;

import com.seldenia.adk.dbg.CFKDebug;

public class ResUtil
{
	private static Resources resource 	= null;
	private static String PKGName 		= null;

	public static void IntializeResource(Resources res, String str)
	{
		resource = res;
		PKGName = str;
		
		CFKDebug.__LOGI("Init Resource (res) : " + PKGName );
	}
	
	public static int GetIDFileNameToResID( String FileName )
	{
		int rID = 0;
		
		// With a null type and package, FileName must carry the type. For example, "drawable/icon"
		// becomes "<PKGName>:drawable/icon".
		rID = resource.getIdentifier( PKGName + ":" + FileName, null, null );
		

		if ( 0 == rID )
		{
			// A missing name goes to __LOGE_HALT here, while the package-qualified variant logs
			// with __LOGE.
			CFKDebug.__LOGE_HALT( "Not Find File ID : " + FileName );
		}
		else
		{
			CFKDebug.__LOG( "GET ID : " + FileName + " : " + rID + "(" + Integer.toHexString( rID ) +")" );
		}

		return rID;
	}
	
	public static int GetIDPackageFileNameToResID(String packageFileName)
	{
		int rID = 0;
		
		// The argument must already be a full "package:type/entry" name.
		rID = resource.getIdentifier( packageFileName, null, null );

		if ( 0 == rID )
		{
			CFKDebug.__LOGE( "Not Find File ID : " + packageFileName );
		}
		else
		{
			CFKDebug.__LOG( "GET ID : " + packageFileName + " : " + rID + "(" + Integer.toHexString( rID ) + ")" );
		}

		return rID;
	}
	
	static int GetIDFieldNameToResID(String FieldName)
	{
		return -1;
	}

	public static int GetChildViewID(int ResID)
	{
		// getResourceName throws for an unknown ID. That exception is caught and printed, and the
		// method still returns -1.
		try
		{
			CFKDebug.__LOG("Get Res ID : " + ResID + "(" + resource.getResourceName(ResID) + ")"
			+ " : {PKGNAME} : " + resource.getResourcePackageName(ResID) 
			+ " : {TYPENAME} : " + resource.getResourceTypeName(ResID) 
			+ " : {ENTRYNAME} : " + resource.getResourceEntryName(ResID)  );
		}
		catch(Exception e)
		{
			e.printStackTrace( );
		}

		return -1;
	}
}
