// Stand-in for Aliyun OSS's AccessControlList: who may read stored objects.
package com.aliyun.mbaas.oss.model;

public enum AccessControlList {
    PRIVATE, PUBLIC_READ, PUBLIC_READ_WRITE
}
