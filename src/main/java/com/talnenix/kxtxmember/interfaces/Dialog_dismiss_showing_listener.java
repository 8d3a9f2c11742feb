package com.talnenix.kxtxmember.interfaces;

/**
 * Listener told when a dialog is dismissed and when it is shown.
 */
public interface Dialog_dismiss_showing_listener {
	//dialog 消失的时候；
	public void onDismissListener(boolean isDimiss);
	//dialog 展示的时候；
	public void onShowListener(boolean isShow);
}
