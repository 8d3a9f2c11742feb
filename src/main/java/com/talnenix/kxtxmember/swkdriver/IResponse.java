package com.talnenix.kxtxmember.swkdriver;

/**
 * Contract for an API reply: its message, its success flag and its offline state.
 */
public interface IResponse {
    String msg();
    boolean ok();
    boolean isOffline();
}
