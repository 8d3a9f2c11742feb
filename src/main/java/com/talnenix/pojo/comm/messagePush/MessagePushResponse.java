/*
 * Carries message push data on top of ResNew: a list of push entries, a single entry, an unread
 * value kept as a string, and a list of message types. Through IResponseWithList it exposes a
 * list, and that list is messageTypeList, not messagePushList. The public fields and the getters
 * and setters give two ways to read and write the same data.
 */
package com.talnenix.pojo.comm.messagePush;

import com.talnenix.kxtxmember.bean.ResNew;
import com.talnenix.kxtxmember.interfaces.IResponseWithList;
import com.talnenix.vo.messagePush.MessagePushVo;

import java.util.List;

public class MessagePushResponse extends ResNew implements IResponseWithList {


    public List<MessagePushVo> messagePushList;
    public String unreadNuber;
    public MessagePushVo messagePushVo;
    public List<MessageTypeBean> messageTypeList;
    /**
     * Calls size() on messageTypeList directly, so that list must be set before size is called or
     * a NullPointerException follows; data returns the same list.
     */
    @Override
    public int size() {
        return messageTypeList.size();
    }

    @Override
    public Object data() {
        return messageTypeList;
    }

    public List<MessagePushVo> getMessagePushList() {
        return messagePushList;
    }

    public void setMessagePushList(List<MessagePushVo> messagePushList) {
        this.messagePushList = messagePushList;
    }

    public String getUnreadNuber() {
        return unreadNuber;
    }

    public void setUnreadNuber(String unreadNuber) {
        this.unreadNuber = unreadNuber;
    }

    public MessagePushVo getMessagePushVo() {
        return messagePushVo;
    }

    public void setMessagePushVo(MessagePushVo messagePushVo) {
        this.messagePushVo = messagePushVo;
    }

    public List<MessageTypeBean> getMessageTypeList() {
        return messageTypeList;
    }

    public void setMessageTypeList(List<MessageTypeBean> messageTypeList) {
        this.messageTypeList = messageTypeList;
    }
}
