/*
 * Response type for calls whose body carries no data; getData always returns null.
 */
package com.talnenix.kxtxmember.v35;

public class SimpleResponse extends BaseResponse{
  @Override
  public Object getData() {
    return null;
  }
}
