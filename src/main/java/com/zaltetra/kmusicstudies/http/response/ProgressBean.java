/*
 * Mutable progress record with public fields. A fraction is complete divided by target, so target
 * must be nonzero first.
 */
package com.zaltetra.kmusicstudies.http.response;

public class ProgressBean {
    public long complete;       //已完成字节
    public long target;         //总字节大小
    public int sumCount;        //文件数
    public String fileUrl;      //文件名
}
