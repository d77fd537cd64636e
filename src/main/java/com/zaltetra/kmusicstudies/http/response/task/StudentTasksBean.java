/*
 * Two-level serializable structure: the top bean wraps a list of entries, and each entry pairs one
 * LessonBean with a list of TasksBean. All leaf values are strings. Getters and setters store and
 * return references as given, so a caller that edits a list obtained from getData or getTasks
 * changes the bean's own list. Nothing checks that tasks_count matches the size of the tasks list,
 * since the two are set independently.
 */
package com.zaltetra.kmusicstudies.http.response.task;

import java.io.Serializable;
import java.util.List;

public class StudentTasksBean implements Serializable {

    /**
     * java.util.List is not itself Serializable, so serializing this bean succeeds only when the
     * list implementation placed here and its elements are serializable. Null is allowed and means
     * no list was set.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A static nested class has no hidden reference to an outer instance, so it can be built and
     * serialized on its own.
     */
    public static class DataBean implements Serializable {

        private LessonBean lesson;
        private List<TasksBean> tasks;

        public LessonBean getLesson() {
            return lesson;
        }

        public void setLesson(LessonBean lesson) {
            this.lesson = lesson;
        }

        public List<TasksBean> getTasks() {
            return tasks;
        }

        public void setTasks(List<TasksBean> tasks) {
            this.tasks = tasks;
        }

        /**
         * All four fields are strings, and type is kept as raw text that nothing here restricts.
         */
        public static class TasksBean implements Serializable {

            private String id;
            private String name;
            private String task_group_name;
            private String type;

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

            public String getTask_group_name() {
                return task_group_name;
            }

            public void setTask_group_name(String task_group_name) {
                this.task_group_name = task_group_name;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }

        /**
         * started_at, ended_at, period_time, times and tasks_count are kept as text. A caller
         * needing numbers or times must parse them and handle null or malformed values itself.
         */
        public static class LessonBean implements Serializable {

            private String started_at;
            private String type;
            private String ended_at;
            private String period_time;
            private String times;
            private String name;
            /**
             * This count is independent of the tasks list in the enclosing DataBean. For example,
             * it could read "3" while tasks holds two entries, and nothing here reconciles them.
             */
            private String tasks_count;
            private String id;

            public String getStarted_at() {
                return started_at;
            }

            public void setStarted_at(String started_at) {
                this.started_at = started_at;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getEnded_at() {
                return ended_at;
            }

            public void setEnded_at(String ended_at) {
                this.ended_at = ended_at;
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

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTasks_count() {
                return tasks_count;
            }

            public void setTasks_count(String tasks_count) {
                this.tasks_count = tasks_count;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
