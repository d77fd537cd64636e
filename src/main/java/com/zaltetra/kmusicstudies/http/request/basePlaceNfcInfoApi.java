package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * The students of a term at one place of a base, with their NFC card and clock-in time there;
 * the reply is a Bean.DataDTO.
 */
public class basePlaceNfcInfoApi implements IRequestApi {
    @Override
    public String getApi() {
        return "lifeSpreader/basePlaceNfcInfo";
    }

    private String base_place_id;
    private String id; // the term

    public basePlaceNfcInfoApi setBase_place_id(String base_place_id) {
        this.base_place_id = base_place_id;
        return this;
    }

    public basePlaceNfcInfoApi setId(String id) {
        this.id = id;
        return this;
    }

    public static class Bean {

        public static class DataDTO {

            private List<StudentsDTO> students;

            public List<StudentsDTO> getStudents() {
                return students;
            }

            public static class StudentsDTO {

                private String name;
                private String nfc_uid; // "" = no card bound
                private String clock_time; // "" = not clocked in at this place yet

                public String getName() {
                    return name;
                }

                public String getNfc_uid() {
                    return nfc_uid;
                }

                public String getClock_time() {
                    return clock_time;
                }
            }
        }
    }
}
