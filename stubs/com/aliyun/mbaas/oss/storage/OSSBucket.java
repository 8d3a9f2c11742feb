// Stand-in for Aliyun OSS's OSSBucket: names the bucket that files are stored in.
package com.aliyun.mbaas.oss.storage;

public class OSSBucket {
    private final String name;

    public OSSBucket(String name) {
        this.name = name;
    }

    public String getBucketName() {
        return name;
    }
}
