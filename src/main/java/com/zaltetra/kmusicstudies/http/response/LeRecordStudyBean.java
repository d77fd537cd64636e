package com.zaltetra.kmusicstudies.http.response;

import java.util.List;

/**
 * The student's growth profile: level bar figures and the radar chart model.
 */
public class LeRecordStudyBean {

    private String name;
    private Avatar avatar;
    private String can_practice_record;
    private String service_end_at; // "" while the service is not open
    private String level_name;
    private String level_min; // parsed with toInt()
    private String level_max;
    private String exp;
    private Model model;

    public String getName() {
        return name;
    }

    public Avatar getAvatar() {
        return avatar;
    }

    public String getCan_practice_record() {
        return can_practice_record;
    }

    public String getService_end_at() {
        return service_end_at;
    }

    public String getLevel_name() {
        return level_name;
    }

    public String getLevel_min() {
        return level_min;
    }

    public String getLevel_max() {
        return level_max;
    }

    public String getExp() {
        return exp;
    }

    public Model getModel() {
        return model;
    }

    public static class Avatar {

        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class Model {

        private String maxvalue; // radar scale maximum, parsed with toFloat()
        private List<LegendNames> legend_names; // one per spoke, in spoke order
        private List<TableData> table_data;

        public String getMaxvalue() {
            return maxvalue;
        }

        public List<LegendNames> getLegend_names() {
            return legend_names;
        }

        public List<TableData> getTable_data() {
            return table_data;
        }

        public static class LegendNames {

            private String name;

            public String getName() {
                return name;
            }
        }

        public static class TableData {

            private String type; // "1" or "2": which of the two data sets
            private List<Dimension> dimension; // one value per spoke, same order as legend_names

            public String getType() {
                return type;
            }

            public List<Dimension> getDimension() {
                return dimension;
            }

            public static class Dimension {

                private String value;

                public String getValue() {
                    return value;
                }
            }
        }
    }
}
