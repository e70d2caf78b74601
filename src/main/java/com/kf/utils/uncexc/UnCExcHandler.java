/*
 * Handles uncaught exceptions by starting a new thread for each crash. That thread writes the
 * stack trace through LogText and appends it to an hourly file under the app's external data
 * folder, after first deleting files there older than seven days. It then runs the optional custom
 * job, logs the throwable, passes it to the saved default handler if there is one, and calls
 * LifeCycleUtils.killAppProcess. Only the one-argument constructor saves a previous default
 * handler.
 */
package com.kf.utils.uncexc;

import android.app.Application;
import android.os.Looper;
import android.util.Log;

import com.kf.utils.AndroidIO;
import com.kf.utils.LifeCycleUtils;
import com.kf.utils.LogText;
import com.kf.utils.StringUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * <p>未捕获异常处理类</p>
 */
public class UnCExcHandler implements Thread.UncaughtExceptionHandler {
	
	/**
	 * 默认时间戳 七天
	 */
	public static final long DELETE_TIME_MARK = 7 * 24 * 3600000;
	
	private Application application;
	
	/**
	 * Handler that was the default at construction; it is null when the custom-job constructor is
	 * used.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;
	
	/**
	 * Optional callback, run once per handled crash after the log file is written.
	 */
	private UnCExcCustomJob unCExcCustomJob;
	
	public UnCExcHandler(Application application){
		// Captures whichever handler is the default when this is built, so handled crashes are
		// forwarded to that one.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		this.application = application;
	}
	
	/**
	 * 该构造函数代替{@link #UnCExcHandler(Application)}
	 * <strong>功能1：</strong>对异常进行捕获<br> <strong>功能2：</strong>提供一次回调的机会，在进行一些列收尾工作前<br>
	 * 不保存系统默认的异常处理器
	 * @param application
	 * @param unCExcCustomJob 此回调只自定义使用接口
	 */
	public UnCExcHandler(Application application,UnCExcCustomJob unCExcCustomJob){
		// defaultHandler stays null here, so no other handler is called after logging.
		this.unCExcCustomJob = unCExcCustomJob;
		this.application = application;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// A handled throwable goes on to the saved default handler from the log thread, once the
		// log is written.
		if(!handleException(thread, ex)&&null!=defaultHandler){
			// 交给系统默认处理
			defaultHandler.uncaughtException(thread, ex);
		}

	}
	
	/**
	 * 处理异常
	 * @param thread 异常所在线程
	 * @param ex
	 * @return <strong>true</strong>已处理 <strong>false</strong>未被处理
	 */
	private boolean handleException(Thread thread, Throwable ex){
		// A null throwable counts as unhandled, so uncaughtException hands it straight to
		// defaultHandler when one is set.
		if(ex == null){
			return false;
		}
        // The work runs on a fresh thread, and this method returns true at once without waiting
        // for it.
        new Thread() {

                @Override
                public void run() {
                        // Gives this thread a message loop, so calls that need a Looper, including
                        // ones in the custom job, can run here.
                        Looper.prepare();
                	
                	// 处理
                    String errorLog = StringUtils.exception2String(ex);
                    saveLogAtSDPath(errorLog);
                    
                    // The custom job runs after the log is written and before the process is
                    // handed on or killed; if it blocks, both are delayed.
                    if(null != unCExcCustomJob)
                    unCExcCustomJob.customJob(ex);
                    
                    Log.e("kf", "UnCExcHandlerException",ex);
                    // 日志保存后交给系统默认处理
                    if(null != defaultHandler)
                    defaultHandler.uncaughtException(thread, ex);
                    // 关闭程序
                    LifeCycleUtils.killAppProcess();
                    // loop blocks this thread and is reached only if killAppProcess returns.
                    Looper.loop();
                }

        }.start();
        
        return true;
	}
	
	/**
	 * 本地日志记录
	 * 日志清除机制(以DELETE_TIME_MARK时间戳为基本):当保存的日志超过DELETE_TIME_MARK对于日志删除
	 */
	private void saveLogAtSDPath(String errorLog){
		// The text goes to LogText first and is then also appended to the hourly file built below.
		LogText.saveLog(application, errorLog);
		// 按小时分文件存放
		String savePath = AndroidIO.SD_PATH_EXTERNAL
				+ File.separator
				+ "Android"
				+ File.separator
				+ "data"
				+ File.separator
				+ application.getPackageName()
				+ File.separator
				+ "errorLog" + File.separator;
		File folder = new File(savePath);
		 // The pattern yields names like log_YYYY_MM_DD_HH.log, so every crash within one clock
		 // hour shares a file.
		 SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy_MM_dd_HH", Locale.CHINA); 
		 String saveLogPath = savePath
				+ "log_"
				+ simpleDateFormat.format(new Date())
				+ ".log";
		File logFile = new File(saveLogPath);
		Log.e("kf", "Log savePath: "+saveLogPath);
		 try {
			// 文件夹创建 文件创建
			if(!folder.exists()){
				folder.mkdirs();
			}
			// 清除文件夹中的过期文件
			cleanFolderOldLogs(folder);
			if(!logFile.exists()){
				logFile.createNewFile();
			}
			// Append mode keeps earlier crashes from the same hour, with no separator written
			// between entries.
			FileWriter fileWriter = new FileWriter(logFile, true);
			BufferedWriter bufferWriter = new BufferedWriter(fileWriter);
			bufferWriter.write(errorLog);
			// close flushes the buffered text to the file.
			bufferWriter.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * 清除过期文件
	 * @param savePath
	 */
	private void cleanFolderOldLogs(File savePath) {
		long nowTime = System.currentTimeMillis();
		if(savePath.isDirectory()){
			// listFiles returns null when the folder can't be read, hence the null check.
			File[] files = savePath.listFiles();
			if(null != files){
			for (File file : files) {
				if (file.exists()) {// 使用文件最后修改时间
					// DELETE_TIME_MARK is 7 × 24 × 3,600,000 = 604,800,000 ms. Any entry last
					// modified longer ago than that, measured from the single nowTime, is deleted.
					if (nowTime - file.lastModified() > DELETE_TIME_MARK) {
						file.delete();
					}
				}
				file = null;
			}
			}
			files = null;
		}
	}

}
