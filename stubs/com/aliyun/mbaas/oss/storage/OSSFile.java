// Stand-in for Aliyun OSS's OSSFile: uploads POST the file to the stand-in server at <kxtxmember.server>oss/<object key>.
package com.aliyun.mbaas.oss.storage;

import com.aliyun.mbaas.oss.OSSClient;
import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.AccessControlList;
import com.aliyun.mbaas.oss.model.OSSException;
import com.aliyun.mbaas.oss.model.TokenGenerator;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * System property "kxtxmember.server" (default http://127.0.0.1:8090/) is the server's base
 * address; the object is stored and read back at that address plus "oss/" and the object key.
 */
public class OSSFile {
    private final OSSBucket bucket;
    private final String objectKey;
    private String uploadFilePath;
    private String contentType;

    public OSSFile(OSSBucket bucket, String objectKey) {
        this.bucket = bucket;
        this.objectKey = objectKey;
    }

    public void setUploadFilePath(String path, String contentType) {
        this.uploadFilePath = path;
        this.contentType = contentType;
    }

    public String getResourceURL() {
        return serverBase() + "oss/" + objectKey;
    }

    /** Uploads on a background thread; the callback hears progress, then success or failure. */
    public TaskHandler uploadInBackground(final SaveCallback callback) {
        final TaskHandler[] handler = new TaskHandler[1];
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    upload(callback, handler[0]);
                    callback.onSuccess(objectKey);
                } catch (IOException e) {
                    callback.onFailure(objectKey, new OSSException(e));
                } catch (OSSException e) {
                    callback.onFailure(objectKey, e);
                }
            }
        }, "oss-upload");
        handler[0] = new TaskHandler(t);
        t.start();
        return handler[0];
    }

    private void upload(SaveCallback callback, TaskHandler handler) throws IOException, OSSException {
        if (uploadFilePath == null) {
            throw new OSSException("no file to upload");
        }
        File file = new File(uploadFilePath);
        String type = contentType == null ? "application/octet-stream" : contentType;
        SimpleDateFormat fmt = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        fmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = fmt.format(new Date());
        String ossHeaders = OSSClient.getGlobalDefaultACL() == AccessControlList.PRIVATE ? ""
                : "x-oss-object-acl:" + aclName(OSSClient.getGlobalDefaultACL()) + "\n";
        HttpURLConnection conn = (HttpURLConnection) new URL(getResourceURL()).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setFixedLengthStreamingMode(file.length());
            conn.setRequestProperty("Content-Type", type);
            conn.setRequestProperty("Date", date);
            TokenGenerator generator = OSSClient.getGlobalDefaultTokenGenerator();
            if (generator != null) {
                conn.setRequestProperty("Authorization", generator.generateToken("POST", "", type, date, ossHeaders,
                        "/" + bucket.getBucketName() + "/" + objectKey));
            }
            int total = (int) file.length();
            int sent = 0;
            byte[] buf = new byte[8192];
            try (InputStream in = new FileInputStream(file); OutputStream out = conn.getOutputStream()) {
                int n;
                while ((n = in.read(buf)) > 0) {
                    if (handler.isCancelled()) {
                        throw new OSSException("upload cancelled");
                    }
                    out.write(buf, 0, n);
                    sent += n;
                    callback.onProgress(objectKey, sent, total);
                }
            }
            int code = conn.getResponseCode();
            if (code / 100 != 2) {
                throw new OSSException("upload of " + objectKey + " answered HTTP " + code);
            }
        } finally {
            conn.disconnect();
        }
    }

    private static String aclName(AccessControlList acl) {
        return acl == AccessControlList.PUBLIC_READ ? "public-read" : "public-read-write";
    }

    private static String serverBase() {
        String base = System.getProperty("kxtxmember.server", "http://127.0.0.1:8090/");
        return base.endsWith("/") ? base : base + "/";
    }
}
