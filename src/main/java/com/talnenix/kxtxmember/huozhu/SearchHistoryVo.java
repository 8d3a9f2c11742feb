/*
 * Holds one search entry as two public strings, content and searchadd, reachable directly or
 * through the getters and setters; the no-argument constructor leaves both null.
 */
package com.talnenix.kxtxmember.huozhu;

public class SearchHistoryVo {
    /** 搜索内容 */
    public String content;

    public String searchadd;

    public SearchHistoryVo() {
    }

    public SearchHistoryVo(String content, String searchadd) {
        this.content = content;
        this.searchadd = searchadd;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSearchadd() {
        return searchadd;
    }

    public void setSearchadd(String searchadd) {
        this.searchadd = searchadd;
    }
}
