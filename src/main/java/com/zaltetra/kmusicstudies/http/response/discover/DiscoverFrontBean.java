/*
 * Models a front page made of many sections. Each list field holds the entries of one section,
 * beside a top-level id, title, image and url_type/url_value pair. Gson matches JSON keys to field
 * names by reflection. Where a field is named idX, titleX, typeX or imageX, @SerializedName maps
 * the plain key (id, title, type or image) onto it for both reading and writing. Several sections
 * declare their own nested ImageBean, so that simple name means a different class depending on
 * where it is written. Fields missing from the JSON stay null, lists included.
 */
package com.zaltetra.kmusicstudies.http.response.discover;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class DiscoverFrontBean implements Serializable {

    /**
     * With Gson's default handling, this is null, not empty, when the JSON has no banners key.
     * Code that iterates it must check for null first, and the same holds for every list field
     * below.
     */
    private List<BannersBean> banners;
    private List<BasesBean> bases;
    private List<CityClassesBean> city_classes;
    private List<CooperationBean> cooperation;
    private List<ExpertsBean> experts;
    private List<GrowthBean> growth;
    /**
     * id, title, url_type and url_value belong to the top-level object. They are independent of
     * the id held by each nested entry.
     */
    private String id;
    /**
     * This field is typed as the top-level DiscoverFrontBean.ImageBean. In this file it is the
     * only field using that class, because the sections that write ImageBean declare their own.
     */
    private ImageBean image;
    private List<ImprintsBean> imprints;
    private List<InformationBean> information;
    private List<LessonGuidesBean> lesson_guides;
    private List<LessonsBean> lessons;
    /**
     * Each LiveBean holds another list, also named live, of LiveBeanX. The JSON therefore nests a
     * live array inside every element of this live array.
     */
    private List<LiveBean> live;
    private List<ServicesBean> services;
    private List<StoriesBean> stories;
    private String title;
    /**
     * url_type and url_value are a pair of strings that this class never checks against each
     * other. Code that reads one should take the other from the same object.
     */
    private String url_type;
    private String url_value;

    public List<BannersBean> getBanners() {
        return banners;
    }

    public void setBanners(List<BannersBean> banners) {
        this.banners = banners;
    }

    public List<BasesBean> getBases() {
        return bases;
    }

    public void setBases(List<BasesBean> bases) {
        this.bases = bases;
    }

    public List<CityClassesBean> getCity_classes() {
        return city_classes;
    }

    public void setCity_classes(List<CityClassesBean> city_classes) {
        this.city_classes = city_classes;
    }

    public List<CooperationBean> getCooperation() {
        return cooperation;
    }

    public void setCooperation(List<CooperationBean> cooperation) {
        this.cooperation = cooperation;
    }

    public List<ExpertsBean> getExperts() {
        return experts;
    }

    public void setExperts(List<ExpertsBean> experts) {
        this.experts = experts;
    }

    public List<GrowthBean> getGrowth() {
        return growth;
    }

    public void setGrowth(List<GrowthBean> growth) {
        this.growth = growth;
    }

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

    public List<ImprintsBean> getImprints() {
        return imprints;
    }

    public void setImprints(List<ImprintsBean> imprints) {
        this.imprints = imprints;
    }

    public List<InformationBean> getInformation() {
        return information;
    }

    public void setInformation(List<InformationBean> information) {
        this.information = information;
    }

    public List<LessonGuidesBean> getLesson_guides() {
        return lesson_guides;
    }

    public void setLesson_guides(List<LessonGuidesBean> lesson_guides) {
        this.lesson_guides = lesson_guides;
    }

    public List<LessonsBean> getLessons() {
        return lessons;
    }

    public void setLessons(List<LessonsBean> lessons) {
        this.lessons = lessons;
    }

    public List<LiveBean> getLive() {
        return live;
    }

    public void setLive(List<LiveBean> live) {
        this.live = live;
    }

    public List<ServicesBean> getServices() {
        return services;
    }

    public void setServices(List<ServicesBean> services) {
        this.services = services;
    }

    public List<StoriesBean> getStories() {
        return stories;
    }

    public void setStories(List<StoriesBean> stories) {
        this.stories = stories;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl_type() {
        return url_type;
    }

    public void setUrl_type(String url_type) {
        this.url_type = url_type;
    }

    public String getUrl_value() {
        return url_value;
    }

    public void setUrl_value(String url_value) {
        this.url_value = url_value;
    }

    /**
     * type, id and url are plain strings. image uses BannersBean.ImageBean, because inside this
     * class the simple name ImageBean resolves to the nested class declared here, not to
     * DiscoverFrontBean.ImageBean.
     */
    public static class BannersBean implements Serializable {

        private String type;
        private String id;
        private String url;
        private ImageBean image;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public ImageBean getImage() {
            return image;
        }

        public void setImage(ImageBean image) {
            this.image = image;
        }

        /**
         * This class shadows the outer ImageBean within BannersBean. The two have the same shape
         * but are not assignable to each other, so code copying an image between them copies the
         * url string.
         */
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

    public static class BasesBean implements Serializable {

        /**
         * authenticated is text, so a caller testing it compares strings rather than booleans.
         */
        private String authenticated;
        /**
         * The annotation fixes the JSON key, so renaming the Java field does not affect parsing.
         * Without the annotation, Gson would look for a key named idX and leave this field null.
         */
        @SerializedName("id")
        private String idX;
        @SerializedName("image")
        private ImageXBean imageX;
        private String name;

        public String getAuthenticated() {
            return authenticated;
        }

        public void setAuthenticated(String authenticated) {
            this.authenticated = authenticated;
        }

        /**
         * Returns the value Gson read from the key id. Because Gson's toJson honours the same
         * annotation, a serialized BasesBean writes it back under id.
         */
        public String getIdX() {
            return idX;
        }

        public void setIdX(String idX) {
            this.idX = idX;
        }

        public ImageXBean getImageX() {
            return imageX;
        }

        public void setImageX(ImageXBean imageX) {
            this.imageX = imageX;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Holds only a url, unlike GrowthBean.ImageXBean, which adds thumbnail fields and an id.
         * The two share a name but are unrelated classes.
         */
        public static class ImageXBean implements Serializable {

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    public static class CityClassesBean implements Serializable {

        private String desc;
        @SerializedName("id")
        private String idX;
        private ImageBean image;
        private String name;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getIdX() {
            return idX;
        }

        public void setIdX(String idX) {
            this.idX = idX;
        }

        public ImageBean getImage() {
            return image;
        }

        public void setImage(ImageBean image) {
            this.image = image;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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
     * titleX is a List<String> filled from the JSON key title, so that key must hold an array. A
     * single string there makes Gson throw JsonSyntaxException, and the whole fromJson call fails,
     * not just this entry.
     */
    public static class ExpertsBean implements Serializable {

        private AvatarBean avatar;
        private String name;
        @SerializedName("title")
        private List<String> titleX;
        /**
         * typeX reads the key type. The avatar url sits one level down, inside AvatarBean.
         */
        @SerializedName("type")
        private String typeX;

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

        public List<String> getTitleX() {
            return titleX;
        }

        public void setTitleX(List<String> titleX) {
            this.titleX = titleX;
        }

        public String getTypeX() {
            return typeX;
        }

        public void setTypeX(String typeX) {
            this.typeX = typeX;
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
     * idX and titleX come from the keys id and title. video holds both duration and url, unlike
     * LessonGuidesBean.VideoBean, which has only duration, so the two VideoBean classes cannot
     * stand in for each other.
     */
    public static class ImprintsBean implements Serializable {

        @SerializedName("id")
        private String idX;
        private ImageBean image;
        /**
         * played_count is a string, so a value such as "1200" has to be parsed before any
         * arithmetic. It stays null when the key is absent.
         */
        private String played_count;
        @SerializedName("title")
        private String titleX;
        private VideoBean video;

        public String getIdX() {
            return idX;
        }

        public void setIdX(String idX) {
            this.idX = idX;
        }

        public ImageBean getImage() {
            return image;
        }

        public void setImage(ImageBean image) {
            this.image = image;
        }

        public String getPlayed_count() {
            return played_count;
        }

        public void setPlayed_count(String played_count) {
            this.played_count = played_count;
        }

        public String getTitleX() {
            return titleX;
        }

        public void setTitleX(String titleX) {
            this.titleX = titleX;
        }

        public VideoBean getVideo() {
            return video;
        }

        public void setVideo(VideoBean video) {
            this.video = video;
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

        public static class VideoBean implements Serializable {

            /**
             * duration is kept as text, and this class fixes no unit for it. Any arithmetic on it
             * has to parse it first.
             */
            private String duration;
            private String url;

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    /**
     * Holds only flat strings: id, link and title map to keys of the same names, with no nested
     * bean and no annotations.
     */
    public static class InformationBean implements Serializable {

        private String id;
        private String link;
        private String title;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * views_count is a String. image and video are this class's own nested types, so
     * LessonGuidesBean.ImageBean is distinct from every other ImageBean in the file.
     */
    public static class LessonGuidesBean implements Serializable {

        private String id;
        private ImageBean image;
        private String name;
        private VideoBean video;
        private String views_count;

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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public VideoBean getVideo() {
            return video;
        }

        public void setVideo(VideoBean video) {
            this.video = video;
        }

        public String getViews_count() {
            return views_count;
        }

        public void setViews_count(String views_count) {
            this.views_count = views_count;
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

        /**
         * Only duration is read here. A url key inside the JSON video object is skipped, because
         * Gson by default ignores keys that match no field.
         */
        public static class VideoBean implements Serializable {

            private String duration;

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }
        }
    }

    /**
     * price, days and term_count are strings. A price such as "199.00" arrives as text and has to
     * be parsed, for example with BigDecimal, before any sum. cover and pic are two separate url
     * holders.
     */
    public static class LessonsBean implements Serializable {

        private String area;
        private String authenticated;
        private CoverBean cover;
        private String days;
        private String name;
        private PicBean pic;
        private String price;
        private String term_count;
        /**
         * Although declared last, this field is still bound to the key id. Field order does not
         * change how Gson matches keys.
         */
        @SerializedName("id")
        private String idX;

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getAuthenticated() {
            return authenticated;
        }

        public void setAuthenticated(String authenticated) {
            this.authenticated = authenticated;
        }

        public CoverBean getCover() {
            return cover;
        }

        public void setCover(CoverBean cover) {
            this.cover = cover;
        }

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public PicBean getPic() {
            return pic;
        }

        public void setPic(PicBean pic) {
            this.pic = pic;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTerm_count() {
            return term_count;
        }

        public void setTerm_count(String term_count) {
            this.term_count = term_count;
        }

        public String getIdX() {
            return idX;
        }

        public void setIdX(String idX) {
            this.idX = idX;
        }

        public static class PicBean implements Serializable {

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        public static class CoverBean implements Serializable {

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
     * Carries the same url_type and url_value pair as the top level, plus id, name and its own
     * ImageBean.
     */
    public static class ServicesBean implements Serializable {

        private String id;
        private ImageBean image;
        private String name;
        private String url_type;
        private String url_value;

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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl_type() {
            return url_type;
        }

        public void setUrl_type(String url_type) {
            this.url_type = url_type;
        }

        public String getUrl_value() {
            return url_value;
        }

        public void setUrl_value(String url_value) {
            this.url_value = url_value;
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
     * url is a nested UrlBean, not a string, so the JSON url key must be an object with its own
     * url key. Reading the link takes getUrl().getUrl(), and getUrl() returns null when the key is
     * missing.
     */
    public static class StoriesBean implements Serializable {

        private String content;
        @SerializedName("id")
        private String idX;
        @SerializedName("title")
        private String titleX;
        private UrlBean url;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getIdX() {
            return idX;
        }

        public void setIdX(String idX) {
            this.idX = idX;
        }

        public String getTitleX() {
            return titleX;
        }

        public void setTitleX(String titleX) {
            this.titleX = titleX;
        }

        public UrlBean getUrl() {
            return url;
        }

        public void setUrl(UrlBean url) {
            this.url = url;
        }

        public static class UrlBean implements Serializable {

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
     * Wraps has_live and a nested list named live of LiveBeanX. The JSON key live therefore
     * appears at two levels.
     */
    public static class LiveBean implements Serializable {

        private List<LiveBeanX> live;
        /**
         * has_live is a string, so a test on it is a text comparison. It is stored independently
         * of the inner list, so its value and whether that list is empty are not tied together
         * here.
         */
        private String has_live;

        public List<LiveBeanX> getLive() {
            return live;
        }

        public void setLive(List<LiveBeanX> live) {
            this.live = live;
        }

        public String getHas_live() {
            return has_live;
        }

        public void setHas_live(String has_live) {
            this.has_live = has_live;
        }

        /**
         * One inner entry. date, started_at and ended_at are stored exactly as received, with no
         * parsing or ordering check in this class.
         */
        public static class LiveBeanX implements Serializable {

            /**
             * is_appoint is text, compared as a string by whatever reads it.
             */
            private String is_appoint;
            private String id;
            private String title;
            private CoverBean cover;
            private String date;
            private String started_at;
            private String ended_at;

            public String getIs_appoint() {
                return is_appoint;
            }

            public void setIs_appoint(String is_appoint) {
                this.is_appoint = is_appoint;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public CoverBean getCover() {
                return cover;
            }

            public void setCover(CoverBean cover) {
                this.cover = cover;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getStarted_at() {
                return started_at;
            }

            public void setStarted_at(String started_at) {
                this.started_at = started_at;
            }

            public String getEnded_at() {
                return ended_at;
            }

            public void setEnded_at(String ended_at) {
                this.ended_at = ended_at;
            }

            /**
             * The full name of this class is DiscoverFrontBean.LiveBean.LiveBeanX.CoverBean. It is
             * distinct from LessonsBean.CoverBean even though both hold one url.
             */
            public static class CoverBean implements Serializable {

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

    /**
     * Because the innermost declaration wins, sections that write ImageBean inside their own body
     * get their own class instead of this one.
     */
    public static class ImageBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Holds three counts as strings, with no id or nested bean. For example, schools_count "30"
     * must be parsed to 30 before it can be added to a parsed bases_count.
     */
    public static class CooperationBean implements Serializable {

        private String schools_count;
        private String bases_count;
        private String terms_count;

        public String getSchools_count() {
            return schools_count;
        }

        public void setSchools_count(String schools_count) {
            this.schools_count = schools_count;
        }

        public String getBases_count() {
            return bases_count;
        }

        public void setBases_count(String bases_count) {
            this.bases_count = bases_count;
        }

        public String getTerms_count() {
            return terms_count;
        }

        public void setTerms_count(String terms_count) {
            this.terms_count = terms_count;
        }
    }

    /**
     * idX and imageX map to the keys id and image, while learn_count, subject_name and name match
     * their keys directly. Its ImageXBean carries more than a url: thumbnail_url, thumbnail sizes,
     * size and its own id.
     */
    public static class GrowthBean implements Serializable {

        @SerializedName("id")
        private String idX;
        @SerializedName("image")
        private ImageXBean imageX;
        private String learn_count;
        private String subject_name;
        private String name;

        public String getIdX() {
            return idX;
        }

        public void setIdX(String idX) {
            this.idX = idX;
        }

        public ImageXBean getImageX() {
            return imageX;
        }

        public void setImageX(ImageXBean imageX) {
            this.imageX = imageX;
        }

        public String getLearn_count() {
            return learn_count;
        }

        public void setLearn_count(String learn_count) {
            this.learn_count = learn_count;
        }

        public String getSubject_name() {
            return subject_name;
        }

        public void setSubject_name(String subject_name) {
            this.subject_name = subject_name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public static class ImageXBean implements Serializable {

            /**
             * thumbnail_url and url are separate strings. A null thumbnail_url does not fall back
             * to url anywhere in this class.
             */
            private String thumbnail_url;
            private String url;
            /**
             * This idX is the image's own id, read from the id key inside the nested image object.
             * It is separate from GrowthBean.idX, which comes from the outer object.
             */
            @SerializedName("id")
            private String idX;
            /**
             * thumbnail_height and thumbnail_width are strings. An aspect ratio means parsing
             * both: height "300" over width "200" gives 1.5, and a zero or null width has to be
             * handled before dividing.
             */
            private String thumbnail_height;
            private String thumbnail_width;
            /**
             * size is text, with no unit fixed here. It has to be parsed before any comparison by
             * magnitude.
             */
            private String size;

            public String getThumbnail_url() {
                return thumbnail_url;
            }

            public void setThumbnail_url(String thumbnail_url) {
                this.thumbnail_url = thumbnail_url;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getIdX() {
                return idX;
            }

            public void setIdX(String idX) {
                this.idX = idX;
            }

            public String getThumbnail_height() {
                return thumbnail_height;
            }

            public void setThumbnail_height(String thumbnail_height) {
                this.thumbnail_height = thumbnail_height;
            }

            public String getThumbnail_width() {
                return thumbnail_width;
            }

            public void setThumbnail_width(String thumbnail_width) {
                this.thumbnail_width = thumbnail_width;
            }

            public String getSize() {
                return size;
            }

            public void setSize(String size) {
                this.size = size;
            }
        }
    }
}
