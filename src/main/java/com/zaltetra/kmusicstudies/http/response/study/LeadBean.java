/*
 * Gathers several independent blocks in one object: banner, flashes and popups lists, a clock
 * status, the student list, two term strings, the current user id and an update notice.
 * BannerBean, PopupsBean and FlashesBean share the same four fields but are distinct nested types,
 * each with its own ImageBean, so a list of one cannot be assigned to a field typed for another.
 * Nothing is validated, and every list and nested object is null until set.
 */
package com.zaltetra.kmusicstudies.http.response.study;

import java.io.Serializable;
import java.util.List;

public class LeadBean implements Serializable {

    /**
     * getBanner, getFlashes, getPopups and getStudents return the stored lists themselves, so
     * in-place changes, such as clearing one, are seen through this bean.
     */
    private List<BannerBean> banner;
    private ClockBean clock;
    /**
     * current_user_id is a String, so comparing it with a student id must use equals and not ==,
     * since two equal strings can be different objects.
     */
    private String current_user_id;
    private List<FlashesBean> flashes;
    /**
     * life_term_relate and term_relate are separate strings with no link enforced between them, so
     * setting one leaves the other untouched.
     */
    private String life_term_relate;
    private List<PopupsBean> popups;
    private List<StudentsBean> students;
    private String term_relate;
    private UpdateBean update;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public ClockBean getClock() {
        return clock;
    }

    public void setClock(ClockBean clock) {
        this.clock = clock;
    }

    public String getCurrent_user_id() {
        return current_user_id;
    }

    public void setCurrent_user_id(String current_user_id) {
        this.current_user_id = current_user_id;
    }

    public List<FlashesBean> getFlashes() {
        return flashes;
    }

    public void setFlashes(List<FlashesBean> flashes) {
        this.flashes = flashes;
    }

    public String getLife_term_relate() {
        return life_term_relate;
    }

    public void setLife_term_relate(String life_term_relate) {
        this.life_term_relate = life_term_relate;
    }

    public List<PopupsBean> getPopups() {
        return popups;
    }

    public void setPopups(List<PopupsBean> popups) {
        this.popups = popups;
    }

    public List<StudentsBean> getStudents() {
        return students;
    }

    public void setStudents(List<StudentsBean> students) {
        this.students = students;
    }

    public String getTerm_relate() {
        return term_relate;
    }

    public void setTerm_relate(String term_relate) {
        this.term_relate = term_relate;
    }

    public UpdateBean getUpdate() {
        return update;
    }

    public void setUpdate(UpdateBean update) {
        this.update = update;
    }

    /**
     * BannerBean pairs an image with a type and a url. The type string is stored as received, so
     * code choosing an action by type compares it exactly, and a null type matches nothing.
     */
    public static class BannerBean implements Serializable {

        private String id;
        private ImageBean image;
        private String type;
        private String url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public ImageBean getImage() {
            return image;
        }

        public void setImage(ImageBean image) {
            this.image = image;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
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
     * PopupsBean repeats BannerBean's fields but is its own type, so a popup entry cannot be
     * passed where a BannerBean is expected.
     */
    public static class PopupsBean implements Serializable {

        private String id;
        private ImageBean image;
        private String type;
        private String url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public ImageBean getImage() {
            return image;
        }

        public void setImage(ImageBean image) {
            this.image = image;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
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
     * StudentsBean has no name field, only avatar, id, sex and the sel flag.
     */
    public static class StudentsBean implements Serializable {

        private AvatarBean avatar;
        private String id;
        /**
         * sel is a primitive boolean, so it reads false until set, unlike the String fields, which
         * start null. Nothing in this class ties one entry's sel to another's.
         */
        private boolean sel;
        private String sex;

        public AvatarBean getAvatar() {
            return avatar;
        }

        public void setAvatar(AvatarBean avatar) {
            this.avatar = avatar;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public boolean getSel() {
            return sel;
        }

        public void setSel(boolean sel) {
            this.sel = sel;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        /**
         * Each StudentsBean avatar holds only a url, so a null avatar object and an avatar with a
         * null url are two different cases for callers to check.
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
    }

    /**
     * ClockBean keeps clocked as text rather than a boolean, so a done check compares strings and
     * must treat null as its own case.
     */
    public static class ClockBean implements Serializable {

        private String title;
        private String clocked;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getClocked() {
            return clocked;
        }

        public void setClocked(String clocked) {
            this.clocked = clocked;
        }
    }

    /**
     * UpdateBean keeps version as a string, and comparing versions as text misorders them: "1.10"
     * sorts before "1.9". Split the version and parse each part before comparing.
     */
    public static class UpdateBean implements Serializable {

        /**
         * update is a text flag kept apart from version, and nothing here derives one from the
         * other.
         */
        private String update;
        private String version;
        private String desc;
        private String url;

        public String getUpdate() {
            return update;
        }

        public void setUpdate(String update) {
            this.update = update;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * FlashesBean has the same four fields as BannerBean and PopupsBean in a different order, yet
     * it remains a separate type with its own nested ImageBean.
     */
    public static class FlashesBean implements Serializable {

        private ImageBean image;
        private String type;
        private String url;
        private String id;

        public ImageBean getImage() {
            return image;
        }

        public void setImage(ImageBean image) {
            this.image = image;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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
}
