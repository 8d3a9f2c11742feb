package com.talnenix.kxtxmember.interfaces;

/**
 * Callback for an update check; the flag tells whether an update is needed.
 */
public interface CheckUpdateBack {
    void onResult(boolean isNeedUpdate);
}
