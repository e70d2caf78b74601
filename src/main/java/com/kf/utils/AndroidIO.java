/*
 * Holds the external storage root's absolute path, read once when the class loads.
 */
package com.kf.utils;

import android.os.Environment;

public class AndroidIO {

	/**
	 * SD卡根路径(外置存储)
	 */
	public static final String SD_PATH_EXTERNAL = Environment
			.getExternalStorageDirectory().getAbsolutePath();
	
	
	private AndroidIO() {
	}

}
