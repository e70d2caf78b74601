/*
 * Copies text to the system clipboard and reads text back from it, trimming surrounding whitespace
 * both ways and turning an empty clipboard into an empty string.
 */
package com.kf.utils;

import android.annotation.TargetApi;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

/**
 * 粘贴版工具类
 */
public class ClipboardUtils {

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void copy2Clipboard(Context context,String content){
		ClipboardManager cmb  = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// content must not be null, because trim runs before setText.
		cmb.setText(content.trim());
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static String paste(Context context){
		ClipboardManager cmb  = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		CharSequence text = cmb.getText();
		// 粘贴板为空时返回空字符串
		if(text == null)
			return "";
		return text.toString().trim();
	}

}
