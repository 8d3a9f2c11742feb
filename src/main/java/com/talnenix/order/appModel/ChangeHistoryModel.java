/*
 * Pairs a date string with content text; both values are set only through the constructor.
 */
package com.talnenix.order.appModel;

public class ChangeHistoryModel {
    public String date;
    public String content;

    public ChangeHistoryModel(String date, String content) {
        this.date = date;
        this.content = content;
    }
}
