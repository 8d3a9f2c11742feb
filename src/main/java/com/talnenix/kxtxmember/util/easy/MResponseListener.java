package com.talnenix.kxtxmember.util.easy;

import android.os.Looper;
import android.os.Message;

/**
 * Title: MResponseListener
 * @description 一个通过处理 接口返回的事件处理器
 * 
 * 主要是封装handler,用于抛到创建线程进行回调处理这块
 * 需要使用者注意以一下说明
 * 
 * 1. 在带有looper的线程创建时，回调在该线程执行
 * 2. 否则回调在调用 process() 的线程执行
 * 
 */
public abstract class MResponseListener {

	
	/**
	 * Set only when the listener is created on a thread with a Looper. Otherwise process() calls
	 * onResponse directly on the caller's thread.
	 */
	private MHandler mHandler = null;
	/**
	 * 在带有looper的线程中创建时，回调会抛到该线程
	 */
	public MResponseListener() {
		
		//当前线程是带有looper的线程
		if (Looper.myLooper() != null && mHandler == null) {
			
			// 如果当前的handler 为空，避免重复handle
			mHandler = new MHandler(this) {
				
				@Override
				public void handleMessage(Message msg) {

					MResponseListener listener = (MResponseListener)get();
					// If the listener has been reclaimed, the response is dropped without a
					// callback.
					if (listener != null) {
						listener.onResponse(msg.obj);
					}
				}
			};
		}
	}
	
	/**
	 * 用于内部抛处理
	 * @param obj
	 */
	public void process(Object obj) {
		if (mHandler == null) {
			onResponse(obj);
		}else {
			Message msg = new Message();
			msg.obj = obj;
			
			mHandler.sendMessage(msg);
		}
	
	}
	
	/**
	 * 回调接口
	 * @param obj
	 */
	public abstract void onResponse(Object obj);
}
