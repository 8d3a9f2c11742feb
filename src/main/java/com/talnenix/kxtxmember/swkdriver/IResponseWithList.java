package com.talnenix.kxtxmember.swkdriver;

/**
 * An API reply that also exposes its row count and data payload.
 */
public interface IResponseWithList extends IResponse {
    int size();
    Object data();
}
