/*
 * Wraps an application Context for keeping byte content and string settings in four places: the
 * app's private files directory, a per-package folder Android/data/<package>/files on external
 * storage, read-only assets, and default SharedPreferences. The read methods load a whole file
 * into memory through a ByteArrayOutputStream and return null on failure, while the write methods
 * print or log errors and return normally. The external read and write call
 * checkExternalStoragePublic first so the directory chain exists before a file is opened.
 */
package com.alvavia.android.bdp.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.alvavia.android.bdp.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LocalConfigUtil {
  /**
   * Every operation goes through this context, so it must not be null.
   */
  private Context appContext=null;	  
  
  public LocalConfigUtil(Context context){
	  appContext=context;
  }
  /* Checks if external storage is available for read and write */
	public boolean isExternalStorageAvailable() {
	    boolean state = false;
	    String extStorageState = Environment.getExternalStorageState();
	    // Only MEDIA_MOUNTED counts: a read-only mount returns false here and true from
	    // isExternalStorageReadOnly.
	    if (Environment.MEDIA_MOUNTED.equals(extStorageState)) {
	        state = true;
	    }
	    return state;
	}

	/* Checks if external storage is mounted read-only */
	public boolean  isExternalStorageReadOnly() {
	   boolean state = false;
	   String extStorageState = Environment.getExternalStorageState();
	   if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(extStorageState)) {
	       state = true;
	   }
	   return state;
	}
	
	/**
	 * 内部存储区是否存在
	 * @param filename
	 * @return
	 */
	public boolean isInternalStoragePrivateFileExist(String filename){
		boolean flag=false;
		try {
			// Existence is tested by opening the file, which is closed again. Any
			// FileNotFoundException counts as absent.
			appContext.openFileInput(filename).close();
			flag=true;
		} catch (IOException e) {
			
		}
		return flag;
	}
	
	/**
	 * SD卡上写文件
	 * @param filename
	 * @param content
	 */
	public void writeExternalStoragePublic(String filename,byte []content){
		// 检查目录是否存在
		   checkExternalStoragePublic();
		   String path=getExternalStoragePublicFilePath();
		   // When storage is missing or read-only, nothing is written and the caller is not told.
		   if (isExternalStorageAvailable() && !isExternalStorageReadOnly()) {
		    try {
		     File file = new File(path, filename);
		     // Try-with-resources closes the stream even if write throws; an existing file of that
		     // name is truncated and replaced.
		     try (FileOutputStream fos = new FileOutputStream(file)) {
		      fos.write(content);
		     }
		    } catch (FileNotFoundException e) {
		     e.printStackTrace();
		    } catch (IOException e) {
		     e.printStackTrace();
		    }
		   }
		
	}
	
	/**
	 * SD卡上检查目录
	 * 
	 */
	public void checkExternalStoragePublic(){
		// Builds the path one segment at a time, creating each missing level: <root>/Android, then
		// /data, then /<package>, then /files, matching getExternalStoragePublicFilePath.
		String packageName = appContext.getPackageName();
		String path = Environment.getExternalStorageDirectory().getPath();
		path += "/Android";
		checkPath(path);
		path += "/data";
		checkPath(path);
		path += "/" + packageName;
		checkPath(path);
		path += "/files";
		checkPath(path);

	}
	
	public void checkPath(String path) {
		File f = new File(path);
		if (!f.exists()) {
			// The mkdirs result is ignored; a failure shows up later as FileNotFoundException when
			// the file is opened.
			f.mkdirs();
		}
	}
	
	
	/**
	 * 从SD卡（文件目录是Android/data/packageName(包名)/files）读文件
	 * @param filename
	 * @return
	 */
	public byte[] readExternallStoragePublic(String filename){
		byte[] buffer = new byte[1024];

		// 检查目录是否存在
		checkExternalStoragePublic();
		String path=getExternalStoragePublicFilePath();
		// 判断SD卡是否只读
		boolean readOnly = isExternalStorageReadOnly();

		try {
			if (!readOnly) {
				File file = new File(path, filename);

				FileInputStream fis = new FileInputStream(file);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();

				// Reads in chunks of up to 1024 bytes until -1: a 2500-byte file takes reads of
				// 1024, 1024 and 452, and buffer is then replaced by the 2500-byte result.
				int nrb = fis.read(buffer, 0, buffer.length); 
				while (nrb != -1) {
					baos.write(buffer, 0, nrb);
					nrb = fis.read(buffer, 0, buffer.length); 
				}
				buffer = baos.toByteArray();
				fis.close();
			}

		} catch (FileNotFoundException e) {
			Log.d(appContext.getString(R.string.app_name)
					+ ".readInternalStorage()," + "FileNotFoundException: " + e);
			// A missing file returns null rather than an empty array.
			buffer=null;
		} catch (IOException e) {
			Log.d(appContext.getString(R.string.app_name)
					+ ".readInternalStorage()" + "IOException: " + e);
			buffer=null;
		}
		
		return buffer;	
	}
	
	/**
	 * No directory or storage-state check is made; deleting a file that does not exist does
	 * nothing, and the delete result is discarded.
	 */
	public void deleteExternalStoragePublicFile(String filename){
		String path=getExternalStoragePublicFilePath();
		File file = new File(path, filename);
		if(file!=null){
			file.delete();
		}
	}
	/**
	 * 私有存储区写文件
	 * @param filename
	 * @param content
	 */
	public void writeInternalStoragePrivate(String filename,byte []content){
		FileOutputStream fos;
		try {
			// MODE_PRIVATE replaces any existing file of that name and keeps it readable only by
			// this app.
			fos = appContext.openFileOutput(filename, Context.MODE_PRIVATE);
			fos.write(content);
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取私有存储区文件的目录的绝对路径
	 * @return
	 */
	public String getInternalStoragePrivateFilePath(){
	    File filesDir = appContext.getFilesDir();
	    // No trailing separator, unlike getExternalStoragePublicFilePath, which ends in "/".
	    return filesDir.getAbsolutePath();
	}
	
	/**
	 * 获取SD卡存储区文件的目录的绝对路径
	 * @return
	 */
	public String getExternalStoragePublicFilePath(){
		String packageName = appContext.getPackageName();
		String path = Environment.getExternalStorageDirectory().getPath() + 
				"/Android/data/" + packageName + "/files/";
		return path;
	}
	
	/**
	 * 读取私有存储区文件
	 * @param filename
	 * @return
	 */
	public byte[] readInternalStoragePrivate(String filename){
		// As with the external read, a missing file or a read error returns null.
		byte[] buffer = new byte[1024];
		try {
			FileInputStream fis =appContext.openFileInput(filename);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int nrb = fis.read(buffer, 0, buffer.length); 
			while (nrb != -1) {
				baos.write(buffer, 0, nrb);
				nrb = fis.read(buffer, 0, buffer.length); 
			}	
			buffer = baos.toByteArray();
			fis.close();	
		} catch (FileNotFoundException e) {
			Log.d(appContext.getString(R.string.app_name)
					+ ".readInternalStorage()"
					+ "FileNotFoundException: " + e);
			buffer=null;
		} catch (IOException e) {
			Log.d(appContext.getString(R.string.app_name)
					+ ".readInternalStorage()" + "IOException: " + e);
			buffer=null;
		}
		return buffer;
	}
	
	/**
	 * 删除私有存储区文件
	 * @param filename
	 */
	public void deleteInternalStoragePrivate(String filename){
		 // getFileStreamPath resolves the name inside the private files directory, the same place
		 // writeInternalStoragePrivate and readInternalStoragePrivate use.
		 File file = appContext.getFileStreamPath(filename);
		 if(file!=null){
			 file.delete();
		 }
	}
	
	/**
	 * Internal Cache 内部缓存
	 * @return
	 */
	public String getInternalCacheDirectory(){
		String cacheDirPath=null;
		 // Null when the platform gives no cache directory.
		 File cacheDir = appContext.getCacheDir();
		 if(cacheDir!=null){
			 cacheDirPath=cacheDir.getPath();
		 }
		 return cacheDirPath;
	}
	
	/**
	 * 读取assets的文件（只读取前3*1024字节）
	 * @param fileName
	 * @return
	 */
	public byte[] getAsset(String fileName) {
        // Null if the asset cannot be opened or read. Otherwise the bytes read, at most 3072: a
        // 100-byte asset comes back as its 100 bytes, and longer assets are cut off.
        byte[] buffer = null;
		try {
			AssetManager mngr = this.appContext.getAssets();
			InputStream is = mngr.open(fileName);
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			buffer = new byte[3*1024]; 
			int count = 0, nrb;
			// read may return fewer bytes than requested, so the loop continues from offset count:
			// reads of 1000 and then 2072 fill the buffer and stop the loop.
			while (count < buffer.length && (nrb = is.read(buffer, count, buffer.length - count)) != -1) {
				count += nrb;
			}
			// Copying only count bytes makes the result's length equal to the number of bytes
			// actually read.
			bo.write(buffer, 0, count);
			buffer = bo.toByteArray();
			bo.close();
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
			buffer = null;
		}

        return buffer;
    }
	
	/**
	 * 获取Preferences存储区指定Key的值
	 * @param key
	 * @return
	 */
	public String getSharedPreferencesValue(String key) {
        String v = null;
        SharedPreferences sprefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        try {
            // Null both when the key is absent and when it holds a non-string value, which makes
            // getString throw ClassCastException.
            v = sprefs.getString(key, null);
        } catch (ClassCastException ignore) {}
        return v;
    }
	
	/**
	 * 设置Preferences存储区指定Key的值
	 * @param key
	 * @param value
	 */
	public void setSharedPreferencesValue(String key, String value) {
        SharedPreferences sprefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor editor = sprefs.edit();
        editor.putString(key, value);
        // commit writes synchronously before returning, so it blocks the calling thread; its
        // boolean result is ignored.
        editor.commit();
    }
}
