/*
 * Appends text to log.txt in the app's private files directory and prints any I/O error instead of
 * throwing it.
 */
package com.kf.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * <p>本地日志记录类</p>
 */
public class LogText {

	/**
	 * 将日志追加到应用私有目录下的log.txt, 文件不存在时创建
	 */
	public static void saveLog(Context context, String log){
		try {
			// The true flag appends rather than truncating, and no separator is added between
			// entries.
			FileWriter fileWriter = new FileWriter(new File(context.getFilesDir(), "log.txt"), true);
			fileWriter.write(log);
			fileWriter.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
