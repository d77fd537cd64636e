/*
 * Holds one lesson's detail in a single object: the lesson itself, albums, practice entries,
 * students, task groups, trips, and several ids and flags kept as strings. Gson, imported here for
 * @SerializedName, by default fills fields whose names match the keys, so renaming a field such as
 * can_do_practice leaves it null after parsing. The nested types are all Serializable and none is
 * shared. ExcellentPracticesBean and MyPracticeBean, for example, declare identical but separate
 * AudioBean, ImagesBean and StudentAvatarBean types. Nothing is validated, and every list or
 * nested object is null until set.
 */
package com.zaltetra.kmusicstudies.http.response.study;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class LessonDetailBean implements Serializable {

    /**
     * album_id sits beside the albums list, and nothing checks that it refers to one of those
     * entries.
     */
    private String album_id;
    private List<AlbumsBean> albums;
    /**
     * can_do_practice is a String flag, so any check compares the exact text received, and null
     * counts as neither value.
     */
    private String can_do_practice;
    /**
     * clock_task_id and student_diploma_id are plain ids kept as text, and a null means none was
     * set, not an id of zero.
     */
    private String clock_task_id;
    /**
     * evaluation is stored as an opaque string with no parsing.
     */
    private String evaluation;
    /**
     * excellent_practices and my_practice hold entries with the same fields but different element
     * types, so one list cannot be assigned to the other or merged without copying field by field.
     */
    private List<ExcellentPracticesBean> excellent_practices;
    private List<ExcellentStudentsBean> excellent_students;
    private LessonBean lesson;
    /**
     * lesson_type appears both here and inside LessonBean, and the two are set independently, so
     * reading one gives no guarantee that it equals the other.
     */
    private String lesson_type;
    private List<MyPracticeBean> my_practice;
    /**
     * practice is a single PracticeBean object while my_practice is a list, and the names are
     * close, so check which one is meant.
     */
    private PracticeBean practice;
    /**
     * student is a single StudentBean holding only a name, while students is a list of the richer
     * StudentsBean. The names differ by one letter, so check which type is in use.
     */
    private StudentBean student;
    private String student_diploma_id;
    private List<StudentsBean> students;
    /**
     * task_groups nests lists two levels deep, groups and then tasks, and both levels can be null,
     * so iteration guards each one.
     */
    private List<TaskGroupsBean> task_groups;
    /**
     * task_info is a single string alongside the structured task_groups list, and nothing links
     * the two.
     */
    private String task_info;
    private List<TripsBean> trips;

    public String getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    /**
     * getAlbums and the other list getters return the stored list itself, so in-place sorting or
     * removal changes this bean for every holder.
     */
    public List<AlbumsBean> getAlbums() {
        return albums;
    }

    /**
     * setAlbums stores the list passed in, so later changes made by the caller show up here.
     */
    public void setAlbums(List<AlbumsBean> albums) {
        this.albums = albums;
    }

    public String getCan_do_practice() {
        return can_do_practice;
    }

    public void setCan_do_practice(String can_do_practice) {
        this.can_do_practice = can_do_practice;
    }

    public String getClock_task_id() {
        return clock_task_id;
    }

    public void setClock_task_id(String clock_task_id) {
        this.clock_task_id = clock_task_id;
    }

    public String getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }

    public List<ExcellentPracticesBean> getExcellent_practices() {
        return excellent_practices;
    }

    public void setExcellent_practices(List<ExcellentPracticesBean> excellent_practices) {
        this.excellent_practices = excellent_practices;
    }

    public List<ExcellentStudentsBean> getExcellent_students() {
        return excellent_students;
    }

    public void setExcellent_students(List<ExcellentStudentsBean> excellent_students) {
        this.excellent_students = excellent_students;
    }

    public LessonBean getLesson() {
        return lesson;
    }

    public void setLesson(LessonBean lesson) {
        this.lesson = lesson;
    }

    public String getLesson_type() {
        return lesson_type;
    }

    public void setLesson_type(String lesson_type) {
        this.lesson_type = lesson_type;
    }

    public List<MyPracticeBean> getMy_practice() {
        return my_practice;
    }

    public void setMy_practice(List<MyPracticeBean> my_practice) {
        this.my_practice = my_practice;
    }

    public PracticeBean getPractice() {
        return practice;
    }

    public void setPractice(PracticeBean practice) {
        this.practice = practice;
    }

    public StudentBean getStudent() {
        return student;
    }

    public void setStudent(StudentBean student) {
        this.student = student;
    }

    public String getStudent_diploma_id() {
        return student_diploma_id;
    }

    public void setStudent_diploma_id(String student_diploma_id) {
        this.student_diploma_id = student_diploma_id;
    }

    public List<StudentsBean> getStudents() {
        return students;
    }

    public void setStudents(List<StudentsBean> students) {
        this.students = students;
    }

    public List<TaskGroupsBean> getTask_groups() {
        return task_groups;
    }

    public void setTask_groups(List<TaskGroupsBean> task_groups) {
        this.task_groups = task_groups;
    }

    public String getTask_info() {
        return task_info;
    }

    public void setTask_info(String task_info) {
        this.task_info = task_info;
    }

    public List<TripsBean> getTrips() {
        return trips;
    }

    public void setTrips(List<TripsBean> trips) {
        this.trips = trips;
    }

    /**
     * Counts arrive as strings. Incrementing thumb_count, say from "7" to "8", means parsing it,
     * adding one and storing the text back through setThumb_count.
     */
    public static class ExcellentPracticesBean implements Serializable {

        private AudioBean audio;
        private String comment_count;
        private String content;
        private String id;
        private List<ImagesBean> images;
        /**
         * is_excellent and is_thumb are text flags, not booleans, so branches on them compare
         * exact strings, and null matches no flag value.
         */
        private String is_excellent;
        private String is_thumb;
        /**
         * student_avatar is its own nested object, so reading its url goes through a
         * StudentAvatarBean that may be null.
         */
        private StudentAvatarBean student_avatar;
        /**
         * student_classes is one String here, unlike the ClassesBean object on StudentsBean.
         */
        private String student_classes;
        private String student_name;
        /**
         * student_sex is plain text, so branching on it compares exact values, and null matches
         * none.
         */
        private String student_sex;
        private String thumb_count;
        private String title;
        private String tutor_comment;
        /**
         * tutor_comment and tutor_comment_at are independent fields, and either can be null
         * without the other.
         */
        private String tutor_comment_at;

        public AudioBean getAudio() {
            return audio;
        }

        public void setAudio(AudioBean audio) {
            this.audio = audio;
        }

        public String getComment_count() {
            return comment_count;
        }

        public void setComment_count(String comment_count) {
            this.comment_count = comment_count;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        public void setImages(List<ImagesBean> images) {
            this.images = images;
        }

        public String getIs_excellent() {
            return is_excellent;
        }

        public void setIs_excellent(String is_excellent) {
            this.is_excellent = is_excellent;
        }

        public String getIs_thumb() {
            return is_thumb;
        }

        public void setIs_thumb(String is_thumb) {
            this.is_thumb = is_thumb;
        }

        public StudentAvatarBean getStudent_avatar() {
            return student_avatar;
        }

        public void setStudent_avatar(StudentAvatarBean student_avatar) {
            this.student_avatar = student_avatar;
        }

        public String getStudent_classes() {
            return student_classes;
        }

        public void setStudent_classes(String student_classes) {
            this.student_classes = student_classes;
        }

        public String getStudent_name() {
            return student_name;
        }

        public void setStudent_name(String student_name) {
            this.student_name = student_name;
        }

        public String getStudent_sex() {
            return student_sex;
        }

        public void setStudent_sex(String student_sex) {
            this.student_sex = student_sex;
        }

        public String getThumb_count() {
            return thumb_count;
        }

        public void setThumb_count(String thumb_count) {
            this.thumb_count = thumb_count;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTutor_comment() {
            return tutor_comment;
        }

        public void setTutor_comment(String tutor_comment) {
            this.tutor_comment = tutor_comment;
        }

        public String getTutor_comment_at() {
            return tutor_comment_at;
        }

        public void setTutor_comment_at(String tutor_comment_at) {
            this.tutor_comment_at = tutor_comment_at;
        }

        /**
         * This StudentAvatarBean is local to ExcellentPracticesBean, and MyPracticeBean declares
         * its own with the same url field.
         */
        public static class StudentAvatarBean implements Serializable {

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        public static class AudioBean implements Serializable {

            @SerializedName("id")
            private String idX;
            /**
             * duration is kept as a string, so a total such as "30" plus "45" giving 75 needs both
             * values parsed first.
             */
            private String duration;

            public String getIdX() {
                return idX;
            }

            public void setIdX(String idX) {
                this.idX = idX;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }
        }

        /**
         * ImagesBean carries both url and video_url, so a caller choosing what to show must check
         * each for null, since either or both may be unset.
         */
        public static class ImagesBean implements Serializable {

            private String url;
            private String video_url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getVideo_url() {
                return video_url;
            }

            public void setVideo_url(String video_url) {
                this.video_url = video_url;
            }
        }
    }

    /**
     * MyPracticeBean copies ExcellentPracticesBean field for field, yet its nested AudioBean,
     * ImagesBean and StudentAvatarBean are separate types. A change to one class's fields must be
     * repeated in the other to keep them aligned.
     */
    public static class MyPracticeBean implements Serializable {

        private AudioBean audio;
        private String comment_count;
        private String content;
        private String id;
        private List<ImagesBean> images;
        private String is_excellent;
        private String is_thumb;
        private StudentAvatarBean student_avatar;
        private String student_classes;
        private String student_name;
        private String student_sex;
        private String thumb_count;
        private String title;
        private String tutor_comment;
        private String tutor_comment_at;

        public AudioBean getAudio() {
            return audio;
        }

        public void setAudio(AudioBean audio) {
            this.audio = audio;
        }

        public String getComment_count() {
            return comment_count;
        }

        public void setComment_count(String comment_count) {
            this.comment_count = comment_count;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        public void setImages(List<ImagesBean> images) {
            this.images = images;
        }

        public String getIs_excellent() {
            return is_excellent;
        }

        public void setIs_excellent(String is_excellent) {
            this.is_excellent = is_excellent;
        }

        public String getIs_thumb() {
            return is_thumb;
        }

        public void setIs_thumb(String is_thumb) {
            this.is_thumb = is_thumb;
        }

        public StudentAvatarBean getStudent_avatar() {
            return student_avatar;
        }

        public void setStudent_avatar(StudentAvatarBean student_avatar) {
            this.student_avatar = student_avatar;
        }

        public String getStudent_classes() {
            return student_classes;
        }

        public void setStudent_classes(String student_classes) {
            this.student_classes = student_classes;
        }

        public String getStudent_name() {
            return student_name;
        }

        public void setStudent_name(String student_name) {
            this.student_name = student_name;
        }

        public String getStudent_sex() {
            return student_sex;
        }

        public void setStudent_sex(String student_sex) {
            this.student_sex = student_sex;
        }

        public String getThumb_count() {
            return thumb_count;
        }

        public void setThumb_count(String thumb_count) {
            this.thumb_count = thumb_count;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTutor_comment() {
            return tutor_comment;
        }

        public void setTutor_comment(String tutor_comment) {
            this.tutor_comment = tutor_comment;
        }

        public String getTutor_comment_at() {
            return tutor_comment_at;
        }

        public void setTutor_comment_at(String tutor_comment_at) {
            this.tutor_comment_at = tutor_comment_at;
        }

        /**
         * This StudentAvatarBean matches the one in ExcellentPracticesBean in shape only.
         */
        public static class StudentAvatarBean implements Serializable {

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        public static class AudioBean implements Serializable {

            @SerializedName("id")
            private String idX;
            private String duration;

            public String getIdX() {
                return idX;
            }

            public void setIdX(String idX) {
                this.idX = idX;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }
        }

        /**
         * This ImagesBean is not the one in ExcellentPracticesBean, so a list of one cannot be
         * assigned to a list of the other.
         */
        public static class ImagesBean implements Serializable {

            private String url;
            private String video_url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getVideo_url() {
                return video_url;
            }

            public void setVideo_url(String video_url) {
                this.video_url = video_url;
            }
        }
    }

    /**
     * sort is a String, so ordering groups by it as text puts "10" before "2" unless it is parsed
     * to a number first.
     */
    public static class TaskGroupsBean implements Serializable {

        private String name;
        private String sort;
        /**
         * tasks may be null as well as empty, so loops over it check for null first.
         */
        private List<TasksBean> tasks;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public List<TasksBean> getTasks() {
            return tasks;
        }

        public void setTasks(List<TasksBean> tasks) {
            this.tasks = tasks;
        }

        public static class TasksBean implements Serializable {

            /**
             * check_count is text, so summing it across tasks, for example "1" and "4" to 5, needs
             * Integer.parseInt on each value.
             */
            private String check_count;
            private String id;
            private String name;
            private String type;
            /**
             * Code that branches on status and type compares exact strings, and nothing here
             * limits them to a fixed set.
             */
            private String status;

            public String getCheck_count() {
                return check_count;
            }

            public void setCheck_count(String check_count) {
                this.check_count = check_count;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }

    /**
     * day_at keeps the raw day value and day_at_desc a separate text form, and nothing here keeps
     * the two in step.
     */
    public static class TripsBean implements Serializable {

        private String day_at_desc;
        private String day_at;
        /**
         * list may be null, so a trip with no entries and a trip whose list was never set look
         * different to callers.
         */
        private List<ListBean> list;

        public String getDay_at_desc() {
            return day_at_desc;
        }

        public void setDay_at_desc(String day_at_desc) {
            this.day_at_desc = day_at_desc;
        }

        public String getDay_at() {
            return day_at;
        }

        public void setDay_at(String day_at) {
            this.day_at = day_at;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * ListBean entries carry id, name, time and clock_count, all as text, so clock_count needs
         * parsing before any arithmetic.
         */
        public static class ListBean implements Serializable {

            private String id;
            private String name;
            /**
             * time is stored unparsed, so sorting entries by it as text is only right when every
             * value has the same fixed-width format, as "10:00" sorting before "9:30" shows.
             */
            private String time;
            private String clock_count;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getClock_count() {
                return clock_count;
            }

            public void setClock_count(String clock_count) {
                this.clock_count = clock_count;
            }
        }
    }

    /**
     * PracticeBean holds one practice's name, content, id and done_at, all strings. done_at is not
     * parsed, so any time logic on it parses first and handles null.
     */
    public static class PracticeBean implements Serializable {

        private String name;
        private String content;
        private String id;
        private String done_at;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDone_at() {
            return done_at;
        }

        public void setDone_at(String done_at) {
            this.done_at = done_at;
        }
    }

    /**
     * LessonBean holds the lesson's own fields. Most are text, including counts and times, so any
     * arithmetic or time comparison on them parses first.
     */
    public static class LessonBean implements Serializable {

        private String ended_at;
        private String id;
        /**
         * pic may be null, so getPic().getUrl() needs a null check on pic first.
         */
        private PicBean pic;
        private String name;
        /**
         * days, times and tasks_count are numeric-looking text. Integer.parseInt("12") gives 12,
         * while a null or non-numeric value makes it throw NumberFormatException.
         */
        private String days;
        private String area;
        private String tasks_count;
        private String type;
        private String started_at;
        /**
         * period_time sits beside started_at and ended_at, and nothing here keeps the three
         * consistent.
         */
        private String period_time;
        private String times;
        /**
         * is_open_live is a text flag, so checks compare exact strings, and null matches none.
         */
        private String is_open_live;
        /**
         * student_count is text, so parse it before comparing, since as strings "9" compares
         * greater than "10".
         */
        private String student_count;
        private String lesson_type;
        /**
         * classes is a plain String here, whereas StudentsBean.classes is a ClassesBean object, so
         * the same field name holds different shapes in the two types.
         */
        private String classes;

        public String getEnded_at() {
            return ended_at;
        }

        public void setEnded_at(String ended_at) {
            this.ended_at = ended_at;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public PicBean getPic() {
            return pic;
        }

        public void setPic(PicBean pic) {
            this.pic = pic;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getTasks_count() {
            return tasks_count;
        }

        public void setTasks_count(String tasks_count) {
            this.tasks_count = tasks_count;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getStarted_at() {
            return started_at;
        }

        public void setStarted_at(String started_at) {
            this.started_at = started_at;
        }

        public String getPeriod_time() {
            return period_time;
        }

        public void setPeriod_time(String period_time) {
            this.period_time = period_time;
        }

        public String getTimes() {
            return times;
        }

        public void setTimes(String times) {
            this.times = times;
        }

        public String getIs_open_live() {
            return is_open_live;
        }

        public void setIs_open_live(String is_open_live) {
            this.is_open_live = is_open_live;
        }

        public String getStudent_count() {
            return student_count;
        }

        public void setStudent_count(String student_count) {
            this.student_count = student_count;
        }

        public String getLesson_type() {
            return lesson_type;
        }

        public void setLesson_type(String lesson_type) {
            this.lesson_type = lesson_type;
        }

        public String getClasses() {
            return classes;
        }

        public void setClasses(String classes) {
            this.classes = classes;
        }

        /**
         * PicBean holds only a url, so a null pic and a pic with a null url are separate cases for
         * callers.
         */
        public static class PicBean implements Serializable {

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    /**
     * AlbumsBean wraps a single ImageBean, so reading a picture url goes two levels deep, and each
     * level can be null.
     */
    public static class AlbumsBean implements Serializable {

        private ImageBean image;

        public ImageBean getImage() {
            return image;
        }

        public void setImage(ImageBean image) {
            this.image = image;
        }

        public static class ImageBean implements Serializable {

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    /**
     * ExcellentStudentsBean has only sex and avatar, with no name or id, so it cannot be matched
     * to a StudentsBean entry by either.
     */
    public static class ExcellentStudentsBean implements Serializable {

        private String sex;
        /**
         * avatar is an AvatarBean local to ExcellentStudentsBean, separate from the StudentsBean
         * one.
         */
        private AvatarBean avatar;

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public AvatarBean getAvatar() {
            return avatar;
        }

        public void setAvatar(AvatarBean avatar) {
            this.avatar = avatar;
        }

        public static class AvatarBean implements Serializable {

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    /**
     * StudentBean holds just a name and is unrelated to StudentsBean despite the similar name.
     */
    public static class StudentBean implements Serializable {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class StudentsBean implements Serializable {

        /**
         * join_term is text like the other fields, so any test on it compares exact strings and
         * handles null.
         */
        private String join_term;
        private String sex;
        private AvatarBean avatar;
        private String name;
        /**
         * classes is an object here, so reading the school name means
         * getClasses().getSchool_name(), and a null classes throws NullPointerException on that
         * call.
         */
        private ClassesBean classes;

        public String getJoin_term() {
            return join_term;
        }

        public void setJoin_term(String join_term) {
            this.join_term = join_term;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public AvatarBean getAvatar() {
            return avatar;
        }

        public void setAvatar(AvatarBean avatar) {
            this.avatar = avatar;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public ClassesBean getClasses() {
            return classes;
        }

        public void setClasses(ClassesBean classes) {
            this.classes = classes;
        }

        /**
         * This AvatarBean is its own type, so it cannot be assigned from
         * ExcellentStudentsBean.AvatarBean even though both hold only a url.
         */
        public static class AvatarBean implements Serializable {

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * ClassesBean carries area, school, year, grade and class names as separate strings, so
         * code building a full label joins them itself and decides how to skip nulls.
         */
        public static class ClassesBean implements Serializable {

            private String area;
            private String school_name;
            private String year_name;
            private String grade_name;
            private String name;

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getSchool_name() {
                return school_name;
            }

            public void setSchool_name(String school_name) {
                this.school_name = school_name;
            }

            public String getYear_name() {
                return year_name;
            }

            public void setYear_name(String year_name) {
                this.year_name = year_name;
            }

            public String getGrade_name() {
                return grade_name;
            }

            public void setGrade_name(String grade_name) {
                this.grade_name = grade_name;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
