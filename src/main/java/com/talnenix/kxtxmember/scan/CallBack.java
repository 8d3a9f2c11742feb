package com.talnenix.kxtxmember.scan;

/**
 * Result of a scan: objs[1] holds the scanned text.
 */
public interface CallBack {
	void exec(Object[] objs);
}
