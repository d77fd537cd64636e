package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * The signed-in user's staff roles, each with whether it has area study ("area") and life
 * practice ("life") courses: "1" yes, "2" no.
 */
public class TeacherApi implements IRequestApi {
    @Override
    public String getApi() {
        return "my/roles";
    }

    /**
     * A whole reply (not wrapped in HttpData).
     */
    public static class Bean {

        private List<DataData> data;

        public List<DataData> getData() {
            return data;
        }

        public static class DataData {

            private String role; // "tutor", "teacher", "guest" or "assistant"
            private String area;
            private String life;

            public String getRole() {
                return role;
            }

            public String getArea() {
                return area;
            }

            public String getLife() {
                return life;
            }
        }
    }
}
