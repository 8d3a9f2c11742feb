package com.talnenix.kxtxmember.swkdriver;

/**
 * Answer of the task API: the common fields of Res; subclasses add their data field.
 */
public class BaseResponse extends Res {
}
