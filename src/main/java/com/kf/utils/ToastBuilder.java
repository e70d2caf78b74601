package com.kf.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * <p>Toast工具类<p>
 * 默认情况: 系统中的Toast为静止不动的,本类提供Toast动的延迟静止的功能<br>
 * over time Toast消息相应只延迟显示,适合比较重要的Toast消息<br>
 */
public class ToastBuilder {
	/**
	 * Even values create a fresh Toast every call; odd values reuse one Toast and drop repeats of
	 * the same text.
	 */
	public static final int DEFAULT_TOAST = 0;
	public static final int DEFAULT_TOAST_SINGLE = 1;
	public static final int MIDDLE_TOAST = 2;
	public static final int MIDDLE_TOAST_SINGLE = 3;
	public static final int TOP_TOAST	 = 4;
	public static final int TOP_TOAST_SINGLE = 5;
	
	/**
	 * These values go only to filterToastGravity; GRAVITY_DEFAULT keeps the system position.
	 */
	private static final int GRAVITY_DEFAULT = 10;
	private static final int GRAVITY_MIDDLE = 11;
	private static final int GRAVITY_TOP	= 12;
	
	private static final String ERROR_CATEGORY = "toast builder category error";
	
	private static ToastBuilder mToastBuilder;
	
	/**
	 * Shared by every make call, so the latest plain toast also becomes the one the single
	 * variants reuse.
	 */
	private static Toast toast;
	private static Context context;
	
	/**
	 * 默认显示时间 短
	 */
	private static int duration = Toast.LENGTH_SHORT;
	
	private static String msgStr;
	private static int msgID;
	
	// 显示到指定位置
	private static void defaultIDWorker(){
		toast = Toast.makeText(context, msgID, duration);
        toast.show();
	}
	
	private static void middleIDWorker() {
		toast = Toast.makeText(context, msgID, duration);
		filterToastGravity(toast, GRAVITY_MIDDLE);
		toast.show();
	}
	
	private static void topIDWorker() {
		toast = Toast.makeText(context, msgID, duration);
		filterToastGravity(toast, GRAVITY_TOP);
		toast.show();
	}
	
	private static void middleIDWorkerSingle() {
		showToastSingle(context, msgID, GRAVITY_MIDDLE);
	}
	
	private static void topIDWorkerSingle() {
		showToastSingle(context, msgID, GRAVITY_TOP);
	}
	
	private static void defaultIDWorkerSingle() {
		showToastSingle(context, msgID, GRAVITY_DEFAULT);
	}
	
	private static void defaultStrWorker() {
		toast = Toast.makeText(context, msgStr, duration);
		toast.show();
	}
	
	private static void middleStrWorker() {
		toast = Toast.makeText(context, msgStr, duration);
		filterToastGravity(toast, GRAVITY_MIDDLE);
		toast.show();
	}
	
	private static void topStrWorker() {
		toast = Toast.makeText(context, msgStr, duration);
		filterToastGravity(toast, GRAVITY_TOP);
		toast.show();
	}
	
	private static void defaultStrWorkerSingle(){
		showToastSingle(context, msgStr, GRAVITY_DEFAULT);
	}
	
	private static void middleStrWorkerSingle(){
		showToastSingle(context, msgStr, GRAVITY_MIDDLE);
	}
	
	private static void topStrWorkerSingle() {
		showToastSingle(context, msgStr, GRAVITY_TOP);
	}
	
	/**
	 * 获取当前的Toast
	 */
	public static Toast getToast(){
		return toast;
	}
	
	/**
	 * 获取Toast显示时间长短 0-短,1-长
	 */
	public static int getDuration() {
		return duration;
	}
	
	/**
	 * 设Toast显示时间长短
	 * @param duration[0-短 1-长]
	 */
	public static void setDuration(int duration) {
		// Toast only accepts LENGTH_SHORT or LENGTH_LONG.
		ToastBuilder.duration = duration;
	}
	
	/**
	 * 工厂构建模式 
	 * <p>资源ID构建</p>
	 * @param context
	 * @param msgID 字符串资源ID
	 * @param type 构建类型
	 */
	public static ToastBuilder make(Context context,int msgID,int type){
		// The returned instance holds no state; all settings live in static fields, so calls from
		// several threads overwrite each other.
		if(null == mToastBuilder){
			mToastBuilder = new ToastBuilder();
		}
		ToastBuilder.context = context.getApplicationContext();
		ToastBuilder.msgID = msgID;
		switch (type) {
			case MIDDLE_TOAST_SINGLE:
				middleIDWorkerSingle();
				break;
			case MIDDLE_TOAST:
				middleIDWorker();
				break;
			case DEFAULT_TOAST_SINGLE:
				defaultIDWorkerSingle();
				break;
			case DEFAULT_TOAST:
				defaultIDWorker();
				break;
			case TOP_TOAST_SINGLE:
				topIDWorkerSingle();
				break;
			case TOP_TOAST:
				topIDWorker();
				break;
	
			// An unknown type shows nothing and only prints a stack trace.
			default:new Throwable(ERROR_CATEGORY).printStackTrace();
					break;
		}

		return mToastBuilder;
	}
	
	/**
	 * 工厂构建模式
	 * <p>字符串构建</p>
	 * @param context
	 * @param msgStr
	 * @param type 构建类型
	 */
	public static ToastBuilder make(Context context,String msgStr,int type){
		if(null == mToastBuilder){
			mToastBuilder = new ToastBuilder();
		}
		
		ToastBuilder.context = context.getApplicationContext();
		ToastBuilder.msgStr = msgStr;
		
		switch (type) {
			case MIDDLE_TOAST_SINGLE:
				middleStrWorkerSingle();
				break;
			case MIDDLE_TOAST:
				middleStrWorker();
				break;
			case DEFAULT_TOAST_SINGLE:
				defaultStrWorkerSingle();
				break;
			case DEFAULT_TOAST:
				defaultStrWorker();
				break;
			case TOP_TOAST_SINGLE:
				topStrWorkerSingle();
				break;
			case TOP_TOAST:
				topStrWorker();
				break;
	
			default:new Throwable(ERROR_CATEGORY).printStackTrace();
					break;
		}

		return mToastBuilder;
	}
	
	// -----it is a dividing line ----------------------------------
	
	/**
	 * 记录同样的两个over time时间差
	 */
	private static long twoTime;
	
	/**
	 * Toast消息 old
	 */
	private static String oldMsg;
	
	/**
	 * Time of the previous single call; a repeat of the same message is compared against it.
	 */
	private static long oneTime;
	
	/**
	 * toast_uneistance builder 以时间为基础消息为刷新线
	 * <p>1.如果toast为null toast重新构造
	 * <p>2.如果toast不为null 
	 * <p>1)如果字符串相等 消息相同的情况下的 比较时间
	 *   如果时间差>显示时间 则显示
	 *   <p>2)如果字符串不相等
	 *   不管哪一个都显示Toast
	 * @param context
	 * @param msg
	 */
	private static void showToastSingle(Context context,String msg,int category) {
		if(toast == null){
			toast = Toast.makeText(context, msg, duration);// 第一次构造的时间 开始延时
			filterToastGravity(toast, category);
			toast.show();
			oldMsg = msg;
			twoTime = System.currentTimeMillis();
		}else{
			twoTime = System.currentTimeMillis();
			// Throws NullPointerException if msg is null and a toast already exists.
			if(msg.equals(oldMsg)){
				// duration stands for Android's display time: 2000 ms short, 3500 ms long
				if(twoTime - oneTime > (duration == Toast.LENGTH_LONG ? 3500 : 2000)){
					filterToastGravity(toast, category);
					toast.show();
				}
			}else{
				// Changing the text reuses the existing Toast; the category sets its gravity again.
				oldMsg = msg;
				toast.setText(msg);
				filterToastGravity(toast, category);
				toast.show();
			}
		}
		oneTime = twoTime;// oneTime重置
	}
	
	/**
	 * toast_uneistance 以时间为基础消息为刷新线construct
	 * @param context
	 * @param resID String Res
	 */
	private static void showToastSingle(Context context,int resID,int category){
		// context.getString throws if resID is not a string resource.
		showToastSingle(context, context.getString(resID), category);
	}
	
	/**
	 * 过滤重力感应显示位置
	 * <p>null == toast : 将不起过滤作用</p>
	 * <p>category构建类型分为以下几种:</p>
	 * GRAVITY_DEFAULT:会use 系统默认的Toast <br>
	 * GRAVITY_MIDDLE:显示在屏幕正中间 <br>
	 * GRAVITY_TOP :显示在屏幕正顶部<br>
	 * else :使用系统默认Toast<br>
	 * @param category 构建类型
	 */
	private static void filterToastGravity(Toast toast,int category){
		// setGravity stays on a reused Toast, so the default category sets a new Toast's position again.
		if(null != toast)
		switch (category) {
			case GRAVITY_MIDDLE:
				toast.setGravity(Gravity.CENTER, 0, 0);
				break;
			case GRAVITY_TOP:
				toast.setGravity(Gravity.TOP, 0, 0);
				break;
	
			default:
				Toast system = new Toast(context);
				toast.setGravity(system.getGravity(), system.getXOffset(), system.getYOffset());
				break;
		}
	}
	
	private ToastBuilder(){
		
	}
}
