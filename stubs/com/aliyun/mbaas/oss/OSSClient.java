// Stand-in for Aliyun OSS's OSSClient: holds the global signing, host and access settings that uploads use.
package com.aliyun.mbaas.oss;

import com.aliyun.mbaas.oss.model.AccessControlList;
import com.aliyun.mbaas.oss.model.TokenGenerator;

public class OSSClient {
    private static TokenGenerator tokenGenerator;
    private static AccessControlList acl = AccessControlList.PRIVATE;

    private OSSClient() {
    }

    public static void setGlobalDefaultTokenGenerator(TokenGenerator generator) {
        tokenGenerator = generator;
    }

    public static TokenGenerator getGlobalDefaultTokenGenerator() {
        return tokenGenerator;
    }

    /** Not used: uploads go to the stand-in server, never to this host. */
    public static void setGlobalDefaultHostId(String host) {
    }

    public static void setGlobalDefaultACL(AccessControlList accessControl) {
        acl = accessControl;
    }

    public static AccessControlList getGlobalDefaultACL() {
        return acl;
    }
}
