/*
 * Describes a three-level tree of types under an age group id. Each TypesBean has an id, a name
 * and children; each ChildrenBeanX has a name and its own children; each leaf ChildrenBean has a
 * name and an id. Walking the tree means nested loops over getTypes() and then getChildren()
 * twice. Every level needs a null check, since each list stays null until set.
 */
package com.zaltetra.kmusicstudies.http.response.discover;

import java.io.Serializable;
import java.util.List;

public class LiftTypesBean implements Serializable {

    private String age_group_id;
    private List<TypesBean> types;

    public String getAge_group_id() {
        return age_group_id;
    }

    public void setAge_group_id(String age_group_id) {
        this.age_group_id = age_group_id;
    }

    public List<TypesBean> getTypes() {
        return types;
    }

    public void setTypes(List<TypesBean> types) {
        this.types = types;
    }

    /**
     * Top level of the tree; its children list holds ChildrenBeanX, not ChildrenBean, so the two
     * child types can't be swapped.
     */
    public static class TypesBean implements Serializable {

        private String id;
        private String name;
        private List<ChildrenBeanX> children;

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

        public List<ChildrenBeanX> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBeanX> children) {
            this.children = children;
        }

        /**
         * The middle level carries only a name and no id, unlike both the level above and the leaf
         * below.
         */
        public static class ChildrenBeanX implements Serializable {

            private String name;
            private List<ChildrenBean> children;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            public void setChildren(List<ChildrenBean> children) {
                this.children = children;
            }

            /**
             * Leaf node with no children list of its own, so any walk over the tree stops here.
             */
            public static class ChildrenBean implements Serializable {

                private String name;
                private String id;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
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
}
