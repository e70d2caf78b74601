package com.kf.utils.uncexc;

/**
 * <p>UnCExcHandler自定义接口</p>
 * <p>用于处理自定义接口</p>
 */
public interface UnCExcCustomJob {
	/**
	 * 此方法中做一些工作
	 * 此方法将在进行异常日志记录后被调用
	 *	@param ex 此参数为异常堆栈消息 对于有些情况是有用的
	 */
	void customJob(Throwable ex);
}
