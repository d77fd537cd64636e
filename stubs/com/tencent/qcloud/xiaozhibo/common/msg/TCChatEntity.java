/*
 * Stand-in for TCChatEntity of the Xiaozhibo demo module (not served): one line of the live
 * chat. type 0 is a chat message, other types are notices (joined, left, liked).
 */
package com.tencent.qcloud.xiaozhibo.common.msg;

public class TCChatEntity {

    private String senderName;
    private String content;
    private int type;

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
