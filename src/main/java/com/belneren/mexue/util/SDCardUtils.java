/*
 * Finds the external storage path and reports its free space. getSDCardPath scans the mount table
 * for the secure-area mount and falls back to the platform's external storage directory.
 * getAvailaleSize measures free space at whatever path that returns. When storage is not mounted,
 * the methods return null or 0.
 */
package com.belneren.mexue.util;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.belneren.sdk.utils.CloseUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public class SDCardUtils {

	public static boolean isMounted() {
		boolean sdCardExist = Environment.MEDIA_MOUNTED
				.equals(Environment.getExternalStorageState());
		return sdCardExist;
	}

	public static String getSDCardPath() {
		String sdPath = null;
		if (isMounted()) {
			String mount = new String();
			// Reads the mount table through a shell process. Each line reads "device mountpoint
			// type options ...", so field 1 is the mount point. For example, a mount point of
			// /mnt/sdcard/.android_secure gives "/mnt/sdcard/".
			String cmd = "cat /proc/mounts";
			Runtime run = Runtime.getRuntime();// 返回与当前 Java 应用程序相关的运行时对象
			BufferedReader bufferedReader = null;
			try {
				Process p = run.exec(cmd);// 启动另一个进程来执行命令
				bufferedReader = new BufferedReader(new InputStreamReader(
						new BufferedInputStream(p.getInputStream())));
				String lineStr;
				while ((lineStr = bufferedReader.readLine()) != null) {
					if (lineStr.contains("sdcard")
							&& lineStr.contains(".android_secure")) {
						String[] strArray = lineStr.split(" ");
						if (strArray.length >= 5) {
							mount = strArray[1].replace("/.android_secure",
									"") + File.separator;
							return mount;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				CloseUtils.closeIO(bufferedReader);
			}
			// 默认使用外部存储根目录
			sdPath = Environment.getExternalStorageDirectory().getPath()
					+ File.separator;
		}
		return sdPath;
	}

	@SuppressLint("NewApi")
	public static long getAvailaleSize() {
		long availaleSize = 0;
		try {
			if (isMounted()) {
		    	StatFs statFs = new StatFs(getSDCardPath());
		    	long blockSize = 0;
		    	long blockCount = 0;
			    // The long getters exist from API 18; older releases use the int versions.
			    if(Build.VERSION.SDK_INT >= 18){
			    	blockSize = statFs.getBlockSizeLong();
			    	blockCount = statFs.getAvailableBlocksLong();
			    }else{
			    	blockSize = statFs.getBlockSize();
			    	blockCount = statFs.getAvailableBlocks();
			    }
			    availaleSize = blockCount * blockSize / 1024 / 1024;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return availaleSize;
	}
	
}
