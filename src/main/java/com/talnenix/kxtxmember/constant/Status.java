/*
 * Maps status keywords such as "WAITACCEPT" or "SIGNSUCCESS" to display labels in a per-instance
 * table. Lookups are case-sensitive, and unknown keywords give null.
 */
package com.talnenix.kxtxmember.constant;

import java.util.HashMap;

public class Status {

    /**
     * 已签收
     */
    public final static String SIGNSUCCESS = "SIGNSUCCESS";

    private HashMap<String, String> map = new HashMap<String, String>();

    public Status() {
        map.put("WAITACCEPT", "待受理");
        map.put("ACCEPT", "已受理");
        map.put("GOT", "已揽件");
        map.put("SIGNSUCCESS", "已签收");
        map.put("SIGNFAILED", "签收异常");
        map.put("CANCELLED", "已撤销");
        map.put("UPACCEPT", "拒绝受理");
        map.put("NOGOT", "揽件失败");
        // This key uses different casing from the others and shares its label with SIGNFAILED, so
        // two keywords display the same.
        map.put("DeliveryError", "签收异常");
    }

    public String get(String key) {
        return map.get(key);
    }

}
