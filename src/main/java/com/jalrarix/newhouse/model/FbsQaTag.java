/*
 * Serializable tag with tagName and tagId read through getters, plus a nested FbsQaTagNew whose
 * name and id can also be set.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class FbsQaTag implements Serializable {
    private String tagName;
    private String tagId;

    public String getTagName() {
        return tagName;
    }

    public String getTagId() {
        return tagId;
    }

    /**
     * Static and separate from the outer class; it shares no fields with FbsQaTag, so converting
     * between them means copying values by hand.
     */
    public static class FbsQaTagNew implements Serializable {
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
