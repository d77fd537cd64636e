/*
 * Gathers a fixed set of named entries into a single Serializable response object, each entry a
 * small nested object carrying one url String. Each JSON key maps to its own field and its own
 * nested type, so every getter returns a distinct type even though all the nested classes have the
 * same shape. One key, new, is a Java keyword, so @SerializedName maps it onto the field newX.
 * Nothing here builds, checks or opens a url. Fields stay null until set, and a caller reads a
 * link through two calls, such as getOrder().getUrl().
 */
package com.zaltetra.kmusicstudies.http.response.study;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class WebSBean implements Serializable {

    /**
     * With Gson's default naming each field name is also its JSON key. Renaming a field, for
     * example add_created, stops that entry from being filled even though the code still compiles.
     */
    private AddCreatedBean add_created;
    private AddIdcodeBean add_idcode;
    private AddRelationBean add_relation;
    private AddSearchBean add_search;
    private BaseBean base;
    private BaseDetailBean base_detail;
    private BindBean bind;
    private CertificateBean certificate;
    private CertificateDetailBean certificate_detail;
    private CertificateImageBean certificate_image;
    private CertificateListBean certificate_list;
    private CertificateReportBean certificate_report;
    /**
     * Like the rest, this holds a CodeBean wrapper with a url, not a plain value.
     */
    private CodeBean code;
    private CourseDetailBean course_detail;
    private CoursePayBean course_pay;
    private CoursePaySaveBean course_pay_save;
    private DownloadBean download;
    private ExportBean export;
    private HomeworkDetailBean homework_detail;
    private ImChatBean im_chat;
    private ImInviteBean im_invite;
    private ImInviteSuccessBean im_invite_success;
    private ImprintBean imprint;
    private MyCertificateBean my_certificate;
    /**
     * new is a reserved word in Java, so the field is named newX and this annotation makes Gson
     * read and write it under the JSON key "new". The annotation, not the field name, is what
     * keeps the mapping working.
     */
    @SerializedName("new")
    private NewXBean newX;
    /**
     * new_detail needs no annotation because, unlike new, it is a legal Java identifier.
     */
    private NewDetailBean new_detail;
    private OrderBean order;
    private OrderDetailBean order_detail;
    /**
     * report and certificate_report are separate fields with separate types, ReportBean and
     * CertificateReportBean.
     */
    private ReportBean report;
    /**
     * revie_wpage is the field name Gson matches, so it must stay exactly as written unless an
     * annotation supplies the key.
     */
    private RevieWpageBean revie_wpage;
    private SchoolBean school;
    private SchoolDetailBean school_detail;
    private StoryBean story;
    private StoryDetailBean story_detail;
    private StudentBean student;
    private StudentDetailBean student_detail;
    private TaskBean task;
    private TaskDetailBean task_detail;
    private TaskHomeworkBean task_homework;
    private TaskParsingTaskBean task_parsing_task;
    private TaskWorkDetailBean task_work_detail;
    private WriteOffBean write_off;
    private WriteProtocolBean write_protocol;
    private WriteSuccessBean write_success;

    /**
     * Each getter returns the stored nested object itself, or null when the key was absent or no
     * setter ran, so chained calls need a null check on the middle step.
     */
    public AddCreatedBean getAdd_created() {
        return add_created;
    }

    public void setAdd_created(AddCreatedBean add_created) {
        this.add_created = add_created;
    }

    public AddIdcodeBean getAdd_idcode() {
        return add_idcode;
    }

    public void setAdd_idcode(AddIdcodeBean add_idcode) {
        this.add_idcode = add_idcode;
    }

    public AddRelationBean getAdd_relation() {
        return add_relation;
    }

    public void setAdd_relation(AddRelationBean add_relation) {
        this.add_relation = add_relation;
    }

    public AddSearchBean getAdd_search() {
        return add_search;
    }

    public void setAdd_search(AddSearchBean add_search) {
        this.add_search = add_search;
    }

    public BaseBean getBase() {
        return base;
    }

    public void setBase(BaseBean base) {
        this.base = base;
    }

    public BaseDetailBean getBase_detail() {
        return base_detail;
    }

    public void setBase_detail(BaseDetailBean base_detail) {
        this.base_detail = base_detail;
    }

    public BindBean getBind() {
        return bind;
    }

    public void setBind(BindBean bind) {
        this.bind = bind;
    }

    public CertificateBean getCertificate() {
        return certificate;
    }

    public void setCertificate(CertificateBean certificate) {
        this.certificate = certificate;
    }

    public CertificateDetailBean getCertificate_detail() {
        return certificate_detail;
    }

    public void setCertificate_detail(CertificateDetailBean certificate_detail) {
        this.certificate_detail = certificate_detail;
    }

    public CertificateImageBean getCertificate_image() {
        return certificate_image;
    }

    public void setCertificate_image(CertificateImageBean certificate_image) {
        this.certificate_image = certificate_image;
    }

    public CertificateListBean getCertificate_list() {
        return certificate_list;
    }

    public void setCertificate_list(CertificateListBean certificate_list) {
        this.certificate_list = certificate_list;
    }

    public CertificateReportBean getCertificate_report() {
        return certificate_report;
    }

    public void setCertificate_report(CertificateReportBean certificate_report) {
        this.certificate_report = certificate_report;
    }

    public CodeBean getCode() {
        return code;
    }

    public void setCode(CodeBean code) {
        this.code = code;
    }

    public CourseDetailBean getCourse_detail() {
        return course_detail;
    }

    public void setCourse_detail(CourseDetailBean course_detail) {
        this.course_detail = course_detail;
    }

    public CoursePayBean getCourse_pay() {
        return course_pay;
    }

    public void setCourse_pay(CoursePayBean course_pay) {
        this.course_pay = course_pay;
    }

    public CoursePaySaveBean getCourse_pay_save() {
        return course_pay_save;
    }

    public void setCourse_pay_save(CoursePaySaveBean course_pay_save) {
        this.course_pay_save = course_pay_save;
    }

    public DownloadBean getDownload() {
        return download;
    }

    public void setDownload(DownloadBean download) {
        this.download = download;
    }

    public ExportBean getExport() {
        return export;
    }

    public void setExport(ExportBean export) {
        this.export = export;
    }

    public HomeworkDetailBean getHomework_detail() {
        return homework_detail;
    }

    public void setHomework_detail(HomeworkDetailBean homework_detail) {
        this.homework_detail = homework_detail;
    }

    public ImChatBean getIm_chat() {
        return im_chat;
    }

    public void setIm_chat(ImChatBean im_chat) {
        this.im_chat = im_chat;
    }

    public ImInviteBean getIm_invite() {
        return im_invite;
    }

    public void setIm_invite(ImInviteBean im_invite) {
        this.im_invite = im_invite;
    }

    public ImInviteSuccessBean getIm_invite_success() {
        return im_invite_success;
    }

    public void setIm_invite_success(ImInviteSuccessBean im_invite_success) {
        this.im_invite_success = im_invite_success;
    }

    public ImprintBean getImprint() {
        return imprint;
    }

    public void setImprint(ImprintBean imprint) {
        this.imprint = imprint;
    }

    public MyCertificateBean getMy_certificate() {
        return my_certificate;
    }

    public void setMy_certificate(MyCertificateBean my_certificate) {
        this.my_certificate = my_certificate;
    }

    /**
     * The accessor names follow the Java field newX, not the JSON key, so callers use getNewX()
     * while the data arrives as new.
     */
    public NewXBean getNewX() {
        return newX;
    }

    public void setNewX(NewXBean newX) {
        this.newX = newX;
    }

    public NewDetailBean getNew_detail() {
        return new_detail;
    }

    public void setNew_detail(NewDetailBean new_detail) {
        this.new_detail = new_detail;
    }

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public OrderDetailBean getOrder_detail() {
        return order_detail;
    }

    public void setOrder_detail(OrderDetailBean order_detail) {
        this.order_detail = order_detail;
    }

    public ReportBean getReport() {
        return report;
    }

    public void setReport(ReportBean report) {
        this.report = report;
    }

    public RevieWpageBean getRevie_wpage() {
        return revie_wpage;
    }

    public void setRevie_wpage(RevieWpageBean revie_wpage) {
        this.revie_wpage = revie_wpage;
    }

    public SchoolBean getSchool() {
        return school;
    }

    public void setSchool(SchoolBean school) {
        this.school = school;
    }

    public SchoolDetailBean getSchool_detail() {
        return school_detail;
    }

    public void setSchool_detail(SchoolDetailBean school_detail) {
        this.school_detail = school_detail;
    }

    public StoryBean getStory() {
        return story;
    }

    public void setStory(StoryBean story) {
        this.story = story;
    }

    public StoryDetailBean getStory_detail() {
        return story_detail;
    }

    public void setStory_detail(StoryDetailBean story_detail) {
        this.story_detail = story_detail;
    }

    public StudentBean getStudent() {
        return student;
    }

    public void setStudent(StudentBean student) {
        this.student = student;
    }

    public StudentDetailBean getStudent_detail() {
        return student_detail;
    }

    public void setStudent_detail(StudentDetailBean student_detail) {
        this.student_detail = student_detail;
    }

    public TaskBean getTask() {
        return task;
    }

    public void setTask(TaskBean task) {
        this.task = task;
    }

    public TaskDetailBean getTask_detail() {
        return task_detail;
    }

    public void setTask_detail(TaskDetailBean task_detail) {
        this.task_detail = task_detail;
    }

    public TaskHomeworkBean getTask_homework() {
        return task_homework;
    }

    public void setTask_homework(TaskHomeworkBean task_homework) {
        this.task_homework = task_homework;
    }

    public TaskParsingTaskBean getTask_parsing_task() {
        return task_parsing_task;
    }

    public void setTask_parsing_task(TaskParsingTaskBean task_parsing_task) {
        this.task_parsing_task = task_parsing_task;
    }

    public TaskWorkDetailBean getTask_work_detail() {
        return task_work_detail;
    }

    public void setTask_work_detail(TaskWorkDetailBean task_work_detail) {
        this.task_work_detail = task_work_detail;
    }

    public WriteOffBean getWrite_off() {
        return write_off;
    }

    public void setWrite_off(WriteOffBean write_off) {
        this.write_off = write_off;
    }

    public WriteProtocolBean getWrite_protocol() {
        return write_protocol;
    }

    public void setWrite_protocol(WriteProtocolBean write_protocol) {
        this.write_protocol = write_protocol;
    }

    public WriteSuccessBean getWrite_success() {
        return write_success;
    }

    public void setWrite_success(WriteSuccessBean write_success) {
        this.write_success = write_success;
    }

    /**
     * All nested classes from here on share one shape: a single url String with a getter and
     * setter. Keeping them as separate types means, for example, that a CoursePayBean cannot be
     * passed to setCourse_detail by mistake, since the compiler rejects it.
     */
    public static class CoursePayBean implements Serializable {

        /**
         * Stored as plain text, not java.net.URL, so no format check happens on set; URI.create
         * throws IllegalArgumentException if a caller later parses a malformed value.
         */
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Paired with the course_detail field. The class is static, so instances can be made without
     * an outer WebSBean.
     */
    public static class CourseDetailBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Used by the base field; base and base_detail use two different types even though each holds
     * only a url.
     */
    public static class BaseBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class BaseDetailBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Filled from the export key. Like every nested type it must implement Serializable, or Java
     * serialization of a WebSBean holding one fails with NotSerializableException.
     */
    public static class ExportBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class StoryBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class StoryDetailBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Wraps the url for the imprint field. A missing imprint object and an imprint with no url
     * both yield null at the end of the chain, but only the first makes getImprint() itself return
     * null.
     */
    public static class ImprintBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Has no declared constructor, so it relies on the implicit no-argument one, which both Gson
     * and direct construction followed by setUrl can use.
     */
    public static class SchoolBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Shows the minimal form for an entry. Adding another one needs a new nested class, a field
     * named after the JSON key, and a getter and setter pair.
     */
    public static class BindBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class CodeBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Filled only from the report key; a certificate_report value never reaches this type.
     */
    public static class ReportBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * OrderBean and OrderDetailBean differ only in name. Merging them would change the declared
     * return types of getOrder and getOrder_detail, so any caller naming either type would need
     * updating.
     */
    public static class OrderBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class OrderDetailBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Unrelated to MyStudentsBean.StudentsBean despite the similar name; this one carries only a
     * url.
     */
    public static class StudentBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class StudentDetailBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Declared in a different order from the fields that use it. The order of nested classes has
     * no effect on mapping, which goes by field name.
     */
    public static class WriteOffBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * write_off, write_protocol and write_success are three independent entries; setting one
     * leaves the others as they were.
     */
    public static class WriteSuccessBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class WriteProtocolBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * One of four add_ entries, add_created, add_idcode, add_relation and add_search, each with
     * its own wrapper class.
     */
    public static class AddSearchBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class AddRelationBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class AddIdcodeBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * The task group, task, task_detail, task_homework, task_parsing_task and task_work_detail,
     * uses five separate wrapper types, so each getter result is read through its own getUrl.
     */
    public static class TaskBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Read via getTask_detail().getUrl(); task and task_detail can each be null independently.
     */
    public static class TaskDetailBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Fills course_pay_save. With Gson's default naming the key must match course_pay_save
     * exactly, while course_pay goes to the separate CoursePayBean.
     */
    public static class CoursePaySaveBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Type of the newX field. The class name follows the field, while the JSON key stays new
     * through the annotation on that field.
     */
    public static class NewXBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class NewDetailBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class TaskHomeworkBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class TaskWorkDetailBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class TaskParsingTaskBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * The certificate group spans six fields, certificate, certificate_detail, certificate_image,
     * certificate_list, certificate_report and my_certificate, each with its own wrapper type.
     */
    public static class CertificateBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class CertificateDetailBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class CertificateReportBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * homework_detail sits outside the task_ group and uses this type, distinct from the
     * TaskHomeworkBean used by task_homework.
     */
    public static class HomeworkDetailBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * im_chat, im_invite and im_invite_success each get a wrapper. Nothing here ties an invite
     * entry to its success entry, so either can be set without the other.
     */
    public static class ImInviteBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class ImInviteSuccessBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class ImChatBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class CertificateListBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Holds its url as the only state. equals and hashCode are not overridden, so two DownloadBean
     * objects with the same url are not equal under equals.
     */
    public static class DownloadBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * There is no toString override either, so logging one prints the class name and hash rather
     * than the url; log getUrl() instead.
     */
    public static class MyCertificateBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class AddCreatedBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Named after the revie_wpage field as written. Renaming the class does not affect JSON,
     * because Gson matches on the field name, not the type name.
     */
    public static class RevieWpageBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * getCertificate_image() returns this wrapper, not image data; the url inside is the only
     * value it keeps.
     */
    public static class CertificateImageBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * The last of the wrappers: school uses SchoolBean and school_detail uses this type, so each
     * is read through its own getter.
     */
    public static class SchoolDetailBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
