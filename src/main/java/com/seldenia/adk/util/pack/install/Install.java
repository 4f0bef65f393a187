package com.seldenia.adk.util.pack.install;

import android.content.res.AssetManager;

import com.seldenia.adk.dbg.CFKDebug;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/*--------------------------------------------------------------------------------------------------
copies asset files into a local install directory
--------------------------------------------------------------------------------------------------*/

public class Install {

    private static final String MSG_TAG = "[INSTALL]";
    
    /**
     * Static state shared by all install calls; each public entry sets it and clears it again, so
     * concurrent installs conflict.
     */
    private static AssetManager _assertmgr = null;
    private static String DATA_PATH = null;
	
    /*--------------------------------------------------------------------------------------------------
	installAssetsDir ------------------------------------------------------------------------------------------------
	asset open to install assets dir
	installAssetsOneFile --------------------------------------------------------------------------------------------
	asset open to install assets onefile
	installAssetsList ------------------------------------------------------------------------------------------
	asset open to install assets list
	--------------------------------------------------------------------------------------------------*/
	public static void installAssetsOneFile(AssetManager assertmgr, String install_file, String install_path)
	{
		// Without a '/', idx is -1: the name is the whole string and the asset is read from the
		// root of the assets.
		_assertmgr = assertmgr;		
		int idx = install_file.lastIndexOf('/');		
		String file_name = install_file.substring(idx + 1);
		String Src_Dir = idx < 0 ? null : install_file.substring(0, idx);
		
        File targetDir = new File(install_path + "/");    
        File targetFile = new File(targetDir, file_name);
        File srcFile = new File(Src_Dir,file_name);
        //install onefile
        if (!targetFile.exists())
        {
        	writeFile(srcFile, targetFile);
        }
        else
        {
	    	CFKDebug.__LOGI(MSG_TAG+srcFile.toString() + ": is already installed.");
	    	// lastModified of a path inside assets is not a real file on disk and is typically 0,
	    	// so an existing target is usually left unchanged.
	    	if (srcFile.lastModified() > targetFile.lastModified())
	    	{
	    		writeFile(srcFile, targetFile);
		    	CFKDebug.__LOGI(MSG_TAG+srcFile.toString() + ": changed.");
	    	}    		
        }
		_assertmgr = null;
	}       

    /**
     * Copies one asset to dst in 1 KB chunks; errors are only logged, and a failure part way
     * leaves a partial file and the streams open.
     */
    public static void writeFile(File src, File dst)
    {
    	try{
    		byte[] buf = new byte[1024];
    	    // The asset is opened before the output is created, so a missing asset leaves no
    	    // empty target file.
    	    BufferedInputStream in = new BufferedInputStream(_assertmgr.open(src.toString(), AssetManager.ACCESS_STREAMING));
    	    BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(dst));    	    
    	    
    	    while(true)
    	    {
	    	    int len = in.read(buf);
	    	    if (len == -1) break;
	    	    out.write(buf, 0, len);
    	    }
    	    CFKDebug.__LOGI(MSG_TAG+"Wrote new file" + dst.toString());
    	    
    	    in.close();
    	    out.close();
    	}
    	catch(IOException io) {
    		CFKDebug.__LOGE(MSG_TAG+"Error! Install failed : " + io.getMessage());
    	}
    	catch(Exception ex) {
    		CFKDebug.__LOGE(MSG_TAG+"Error! Instaled failed : " + ex.getMessage());
    	}
    }
    
	public static void installAssetsDir(AssetManager assertmgr, String list_path, String install_path)
	{
		_assertmgr = assertmgr;
		DATA_PATH = install_path;
		
		try {
			// Listed names are installed under a "bin" subdirectory and read from "bin/" in
			// assets, whatever list_path was.
			writeIntall(_assertmgr.list(list_path), "bin");
		} catch (IOException io) {
			CFKDebug.__LOGE(MSG_TAG+"Error! Install failed" + io.getMessage());
		}
		
		_assertmgr = null;
		DATA_PATH = null;	
	}

	public static void installAssetsList(AssetManager assertmgr, String[] install_list, String install_path)
	{
		_assertmgr = assertmgr;
		DATA_PATH = install_path;
		
		writeIntall(install_list, "");

		_assertmgr = null;
		DATA_PATH = null;
	}
	
	public static void writeIntall(String[] src_file, String in_dir_name)
	{
	    for (String src : src_file)
	    {
	        // The target directory is not created here; if it is missing, writeFile fails and only
	        // logs.
	        File targetDir = new File(DATA_PATH + "/" + in_dir_name);    
	        File targetFile = new File(targetDir, src);
	        // an empty dir name reads the asset from the assets' root, not from "/"
	        File srcFile = new File(in_dir_name.length() == 0 ? null : in_dir_name,src);
	        
	        //Want to renew the file, then please delete.. Check already file
	        if (!targetFile.exists())
	        {
	        	writeFile(srcFile, targetFile);
	        }
	        else
	        {
		    	CFKDebug.__LOGI(MSG_TAG+src + ": is already installed.");
		    	//check modify file.
		    	if (srcFile.lastModified() > targetFile.lastModified())
		    	{
		    		writeFile(srcFile, targetFile);
			    	CFKDebug.__LOGI(MSG_TAG+src + ": changed.");
		    	}
	        }
	    }
	}

}
