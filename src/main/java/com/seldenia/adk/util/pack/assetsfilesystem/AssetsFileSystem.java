/*
 * Wraps the Android asset manager in one shared instance. It opens assets as stream records, reads
 * them in chunks into a reusable buffer, and seeks by rewinding to a mark and then skipping.
 * setContext must run before any open. Paths are normalised for '.' and '..' segments, but while
 * SetCurDir is active each open prefixes the stored directory to the name instead.
 */
package com.seldenia.adk.util.pack.assetsfilesystem;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import com.seldenia.adk.dbg.CFKDebug;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class AssetsFileSystem {

	private static AssetsFileSystem instance = new AssetsFileSystem();
	private Context	_ctx = null;
	private int _int_cur_stack = 0;
	private String _CurString = null;
	
	public void setContext(Context ctx)
	{
		_ctx = ctx;
		CFKDebug.__LOG("AND_INIT_LOG :: Loacation (asset manager contains data) " + _ctx.getAssets().getLocales());
	}
	
	public static AssetsFileSystem getInstance()
	{
		return instance;
	}
	
	public class AssetsFile
	{
		public InputStream	is;
		public int			length;
		
		public int			position;
		
		public int			bufferSize;
		
		public byte[]		data;
	}
	
	
	/**
	 * Drops '.' segments and lets '..' remove the previous one, so "a/./b/../c" becomes "a/c", and
	 * a trailing '/' is kept. A leading '..', or a '..' with nothing left to remove, logs an error
	 * and returns the path unchanged.
	 */
	private String __CovertRelativeToAbsolutePath(String _path)
	{
		String[] pathnames;
		
		pathnames = _path.split("/");
		ArrayList<String> _array = new ArrayList<String>();
		int i;
		String ret = "";
		
		if (pathnames[0].equals(".."))
		{
			
			CFKDebug.__LOGE("CHANGEERR :: First Releative '..' sqNot Support " + _path);
			return _path;
		}
		
		for (i = 0; i < pathnames.length; i++)
		{
			if (pathnames[i].equals("."))
			{
				continue;
			}
			else if (pathnames[i].equals(".."))
			{
				// prevent array overflow
				if (_array.size() == 0)
				{
					CFKDebug.__LOGE("CHANGEERR :: Root Oppset overflow.. " + _path);
					return _path;
				}
				
				_array.remove((_array.size() -1));				
			}
			else
			{
				_array.add(pathnames[i]);
			}
		}
		
		for (i = 0; i < _array.size()-1; i++)
		{
			ret += _array.get(i) + "/";
		}
		
		if(_path.substring(_path.length()-1).equals("/")) ret += _array.get(_array.size()-1) + "/";
		else ret += _array.get(_array.size()-1);
		
		return ret;
	}
	
	public AssetsFile openAssetFileAndroid(String filename)
	{
		AssetsFile ret = new AssetsFile();
		ret.is = null;
		ret.position = 0;
		ret.length = 0;
		ret.bufferSize = 0;

		if (_ctx == null)
		{
			CFKDebug.__LOGE("CTX_ERROR::Not init CTX_ERROR : ");
			ret = null;
		}
		else
		{
			try {
				// The directory prefix is joined without a separator, so it carries a '/' only if
				// the string given to SetCurDir ended in one.
				if (_int_cur_stack == 1)
					ret.is = _ctx.getAssets().open(_CurString + filename);
				else
					ret.is = _ctx.getAssets().open(__CovertRelativeToAbsolutePath(filename));
				
				int size = ret.is.available();

				ret.length = size;
				// The large read limit lets seekAssetFileAndroid reset to the start even after
				// many bytes have been read.
				ret.is.mark(0x10000000);
			
				ret.bufferSize = 0x400;
				ret.data = new byte[ret.bufferSize];
			} catch (Exception e) {
				e.printStackTrace();
				CFKDebug.__LOGE_HALT("[ERROR] openFileAndroid \"" + filename + "\" not found in assets");
				ret = null;
			
			}
		}
		return ret;
	}
	
	public void readAssetFileAndroid(AssetsFile strm, int size)
	{
		// Buffer only grows; read may fill fewer than size bytes, and position advances by the
		// bytes read.
		if (size > strm.bufferSize)
		{
			strm.data = new byte[size];
			strm.bufferSize = size;
		}

		try {
			int len = strm.is.read(strm.data, 0, size);
			// At end of stream read returns -1, so position stays unchanged.
			if (len > 0) strm.position += len;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public long seekAssetFileAndroid(AssetsFile strm , int offset)
	{

		long seek = 0;
			
		long skipped = 0;
		
		try {
			// Offsets are absolute: the stream goes back to the mark from open, and position
			// becomes the bytes actually skipped, which can fall short after 0x80 attempts.
			strm.is.reset();
		
			// skip may stop short, so retry a bounded number of times
			int limit = 0x80;

			while (offset > 0 && limit > 0)
			{
				try {
					skipped = strm.is.skip(offset);
				} catch (IOException e) {
					e.printStackTrace();
					skipped = 0;
				}

			seek += skipped;
			offset -= skipped;
			limit--;

			}
		} catch (IOException e1) {
		}
		strm.position = (int)seek;
	
		return seek;
	}
	
	public void SetCurDir(String _curdir)
	{
		// If a directory is already set, this logs and spins forever, so each SetCurDir needs a
		// DeSetCurDir before the next call.
		if(_int_cur_stack == 1)
		{
			CFKDebug.__LOGE("AND_INIT_LOG::Already in use Path : " + _CurString);
			for(;;);
		}
		else
		{
			_int_cur_stack = 1;
			_CurString = __CovertRelativeToAbsolutePath(_curdir);
		}
	}
	
	public void DeSetCurDir()
	{
		_int_cur_stack = 0;
		_CurString = null;
	}
	
	public void closeAssetsFileAndroid(AssetsFile strm)
	{
		
			try {
				strm.is.close();
			} catch (IOException e) {
			}

		strm.data = new byte[0];
		strm.is = null;

	}
	
	public int openFileIDAndroid(String filename)
	{
		return -1;
	}
	
	public FileDescriptor openFileDescriptorAndroid(String filename)
	{
		FileDescriptor fileDescriptor = null;
		try {
			// The name is used as given, with no normalisation or current directory, and an
			// IOException leaves the result null.
			AssetFileDescriptor afd = _ctx.getAssets().openFd(filename);
			afd.describeContents();
			fileDescriptor = afd.getFileDescriptor();
		}
		catch (IOException e ) {
			e.printStackTrace();
		}
		return fileDescriptor;
	}
}
