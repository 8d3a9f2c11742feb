/*
 * Location upload request wrapper. Request keeps records as a LinkedBlockingQueue of string-keyed
 * maps, exposed both as a public field and through accessors.
 */
package com.talnenix.kxtxmember.bean;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class UploadLoc {
    public static class Request {
        public LinkedBlockingQueue<HashMap<String, Object>> records;

        public LinkedBlockingQueue<HashMap<String, Object>> getRecords() {
            return records;
        }

        public void setRecords(LinkedBlockingQueue<HashMap<String, Object>> records) {
            this.records = records;
        }
    }
}
