package com.talnenix.kxtxmember.interfaces;

/**
 * Result of a business request: a success flag and its message.
 */
public interface IResponse {
  /** 业务请求是否成功 */
  boolean ok();
  /** 获取消息 */
  String msg();
}
