/*
 * Holds one entry of a three-level location picker: a first-column label with an intent type, a
 * list of second-column entries, and under each of those a list of id/name leaves.
 * IntentLocationHelper builds these lists from server config, using a different type numbering for
 * each picker.
 */
package com.jalrarix.library.ui.newsecond;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import java.util.List;
import java.util.Objects;

public class IntentLocation {
    private String firstColumn;
    /**
     * Null for the "不限" entry built by the helper, which has no lower levels.
     */
    private List<SecondColumn> secondColumnList;
    /**
     * Set by IntentLocationHelper from the first-column label: 0 to 3 in the second-hand list and
     * 0 to 1 in the roommate list, so the same label can carry different numbers.
     */
    private int intentType;

    public static class SecondColumn {
        private String id;
        private String name;
        /**
         * May be null; the roommate builder passes null when a district or line has no sub-items.
         */
        private List<ThirdColumn> thirdColumnList;

        public SecondColumn(String name, String id, List<ThirdColumn> thirdColumnList) {
            this.name = name;
            this.id = id;
            this.thirdColumnList = thirdColumnList;
        }

        /**
         * Leaves id null; the second-hand builder uses this form because its map keys carry only
         * names.
         */
        public SecondColumn(String name, List<ThirdColumn> thirdColumnList) {
            this.name = name;
            this.thirdColumnList = thirdColumnList;
        }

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

        public List<ThirdColumn> getThirdColumnList() {
            return thirdColumnList;
        }

        public void setThirdColumnList(List<ThirdColumn> thirdColumnList) {
            this.thirdColumnList = thirdColumnList;
        }

        public static class ThirdColumn {
            private String id;
            private String name;

            /**
             * Takes the id first and the name second, the reverse of SecondColumn's constructors,
             * so callers must pass the arguments in that order.
             */
            public ThirdColumn(String id, String name) {
                this.id = id;
                this.name = name;
            }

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

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;
                ThirdColumn thirdColumn = (ThirdColumn) o;
                return TextUtils.equals(id, thirdColumn.id) && TextUtils.equals(name, thirdColumn.name);
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public int hashCode() {
                return Objects.hash(id, name);
            }
        }
    }

    public String getFirstColumn() {
        return firstColumn;
    }

    public void setFirstColumn(String firstColumn) {
        this.firstColumn = firstColumn;
    }

    public List<SecondColumn> getSecondColumnList() {
        return secondColumnList;
    }

    public void setSecondColumnList(List<SecondColumn> secondColumnList) {
        this.secondColumnList = secondColumnList;
    }

    public int getIntentType() {
        return intentType;
    }

    public void setIntentType(int intentType) {
        this.intentType = intentType;
    }
}
