/*
 * Renders a throwable's full stack trace into one string, giving null for null input.
 */
package com.kf.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 * <p>字符串工具类
 */
public class StringUtils {
	
	/**
	 * 转化异常信息为字符串
	 */
	public static String exception2String(Throwable t){
		if(t==null)
			return null;
		ByteArrayOutputStream bAOS = new ByteArrayOutputStream();
		try{
			// The trace is written into the in-memory buffer, and toString later decodes it with
			// the platform default charset.
			t.printStackTrace(new PrintStream(bAOS));
		}finally{
			try{
				bAOS.close();
			} catch (IOException e){
				e.printStackTrace();
			}
		}
		return bAOS.toString();
	}
	

}
