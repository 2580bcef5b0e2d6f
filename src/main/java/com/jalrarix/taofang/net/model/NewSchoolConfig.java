/*
 * Three-level tree of school choices: the top list holds SchoolDist groups, each with SchoolType
 * groups, each with SchoolEntity leaves of an id and a name. Only the top list can be replaced,
 * through setSchool; the nested levels have getters only.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

import java.util.List;

public class NewSchoolConfig implements Serializable {
    private List<SchoolDist> school;

    public List<SchoolDist> getSchool() {
        return school;
    }

    public static class SchoolDist implements Serializable {
        /**
         * Stored on its own, not derived from distSchool; isEmpty returns this flag, not the state
         * of the list.
         */
        private boolean empty;
        private String distName;
        private String distId;
        private List<NewSchoolConfig.SchoolDist.SchoolType> distSchool;

        public boolean isEmpty() {
            return empty;
        }

        public String getDistName() {
            return distName;
        }

        public String getDistId() {
            return distId;
        }

        public List<NewSchoolConfig.SchoolDist.SchoolType> getDistSchool() {
            return distSchool;
        }

        /**
         * One type of school within a SchoolDist, holding its typeId, typeName and list of
         * schools.
         */
        public static class SchoolType implements Serializable {
            private String typeId;
            private String typeName;
            private List<NewSchoolConfig.SchoolDist.SchoolType.SchoolEntity> schoolList;

            public String getTypeId() {
                return typeId;
            }

            public String getTypeName() {
                return typeName;
            }

            public List<NewSchoolConfig.SchoolDist.SchoolType.SchoolEntity> getSchoolList() {
                return schoolList;
            }

            public static class SchoolEntity implements Serializable {
                private String schoolId;
                private String schoolName;

                public String getSchoolId() {
                    return schoolId;
                }

                public String getSchoolName() {
                    return schoolName;
                }
            }
        }
    }

    /**
     * Stores the caller's list itself, not a copy.
     */
    public void setSchool(List<SchoolDist> school) {
        this.school = school;
    }
}
