/*
 * Stand-in for TCSimpleUserInfo of the Xiaozhibo demo module (not served): a room member.
 */
package com.tencent.qcloud.xiaozhibo.common.msg;

public class TCSimpleUserInfo {

    public String userid;
    public String nickname;
    public String avatar;

    public TCSimpleUserInfo(String userid, String nickname, String avatar) {
        this.userid = userid;
        this.nickname = nickname;
        this.avatar = avatar;
    }
}
