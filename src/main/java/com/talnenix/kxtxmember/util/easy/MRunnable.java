package com.talnenix.kxtxmember.util.easy;

/**
 * Title:  MRunnable
 * MRunable
 * @description  主要用来处理 类似网络请求的任务，执行完毕之后续走回调
 * 
 */
public abstract class MRunnable implements Runnable {

	private MResponseListener mResponseListener;
	private Object mObj = null;
	/**
	 * 	请求回调接口
	 * @param listener
	 */
	public MRunnable(MResponseListener listener) {
		
		mResponseListener = listener;
	}
	
	/**
	 * Title: setResult
	 * 供子类赋值用的
	 * @param obj
	 */
	public void setResult(Object obj) {
		
		mObj = obj;
	}
	
	/**
	 * Title: onRun
	 */
	public abstract void onRun();
	
	/**
	 * 
	 * Title: run
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		
		// onRun() must call setResult() before returning. The listener gets null if it never did,
		// and nothing if onRun() throws.
		onRun();
		if (mResponseListener != null) {
			mResponseListener.process(mObj);
		}
	}
	
}
