// Stand-in for Aliyun OSS's TokenGenerator: signs each request (method, MD5, content type, date, OSS headers, resource).
package com.aliyun.mbaas.oss.model;

public interface TokenGenerator {
    String generateToken(String httpMethod, String md5, String type, String date, String ossHeaders, String resource);
}
