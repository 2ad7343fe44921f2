/*
 * Creates a directory and an empty file under external storage, leaving both paths in the static
 * mDirName and mFileName fields for callers to read afterwards.
 */
package com.lanvavio.kingccc.common.file;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class FileUtil {
	public static File mDirName = null, mFileName = null;
	public static void createFile(String dirName , String fileName){
		
		// When storage is not mounted, nothing is created and both fields keep their earlier
		// values, which are null before any successful call.
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			mDirName = new File(Environment.getExternalStorageDirectory()+"/"+dirName);
			mFileName =new File(mDirName+"/"+fileName);
			if(!mDirName.exists()){
				mDirName.mkdirs();
			}
			if(!mFileName.exists()){
				try {
					mFileName.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	}
