package com.talnenix.kxtxmember.interfaces;

/**
 * List response: a success flag, the item count and the data body.
 */
public interface IResponseWithList {
  /** 业务请求是否成功 */
  boolean ok();

  /** 数据的大小 */
  int size();

  /** 数据体 */
  Object data();
}
