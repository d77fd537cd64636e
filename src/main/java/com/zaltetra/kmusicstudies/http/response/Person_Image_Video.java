package com.zaltetra.kmusicstudies.http.response;

public class Person_Image_Video {

    /**
     * Sizes are strings, so parse them before comparing currfilesize with filesize.
     */
    public int type;//上传文件状态
    public int sum_conunt;
    public String fileurl;//文件路径
    public String currfilesize;//完成文件大小
    public String filesize;//总的文件大小
    public String calss_id;//班级ID
    public String practice_type;//教学活动类型
    public String study_type;
    public String student_id;//学生的ID
    public String school_practice_id;//操作过程与课堂提升ID
    public String ablums_name;//ablums名字

}
