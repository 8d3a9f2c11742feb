package com.talnenix.vo.messagePush;

import java.io.Serializable;

public class MessagePushVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private MessagePushContentPara contentParaObj;
    private String messageType;
    private String messagePara;
    private String id;
    private String createTime;
    private String type;
    private String content;

    public MessagePushContentPara getContentParaObj() {
        return contentParaObj;
    }

    public void setContentParaObj(MessagePushContentPara contentParaObj) {
        this.contentParaObj = contentParaObj;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getMessagePara() {
        return messagePara;
    }

    public void setMessagePara(String messagePara) {
        this.messagePara = messagePara;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
