/*
 * Holds an integral total together with a list of ListBean records, each carrying a date, a
 * number, a task description and a type.
 */
package com.zaltetra.kmusicstudies.http.response.grade;

import java.io.Serializable;
import java.util.List;

public class MyIntegralListBean implements Serializable {

    /**
     * The total is a string that is not computed from the list; summing the list's number fields
     * is a separate step, and nothing in this class ties the two together.
     */
    private String integral;
    private List<ListBean> list;

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {

        private String date;
        /**
         * Text form; Integer.parseInt turns "+10" into 10, while "10.5" or null throws
         * NumberFormatException.
         */
        private String number;
        private String task_desc;
        private String type;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getTask_desc() {
            return task_desc;
        }

        public void setTask_desc(String task_desc) {
            this.task_desc = task_desc;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
