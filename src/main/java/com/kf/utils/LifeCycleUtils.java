/*
 * Ends the running app by killing its own process id.
 */
package com.kf.utils;

import android.os.Process;

/**
 * <p>应用生命周期工具类</p>
 */
public class LifeCycleUtils {

	/**
	 * 结束本应用进程
	 */
	public static void killAppProcess(){
		Process.killProcess(Process.myPid());
	}

}
