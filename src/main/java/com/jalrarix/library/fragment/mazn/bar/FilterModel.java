package com.jalrarix.library.fragment.mazn.bar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One block of the apartment filter: a title, the options laid out in a grid of column columns,
 * how many may be chosen (1 = single choice), and the current single or multiple result.
 */
public class FilterModel implements Serializable {
    private String title;
    private int column = 4;
    private int maxChoose = 1;
    private List<KeyValue> content = new ArrayList<>();
    private KeyValue singleResult;
    private List<KeyValue> multResult;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public int getMaxChoose() {
        return maxChoose;
    }

    public void setMaxChoose(int maxChoose) {
        this.maxChoose = maxChoose;
    }

    public List<KeyValue> getContent() {
        return content;
    }

    public void setContent(List<KeyValue> content) {
        this.content = content == null ? new ArrayList<>() : content;
    }

    public KeyValue getSingleResult() {
        return singleResult;
    }

    public void setSingleResult(KeyValue singleResult) {
        this.singleResult = singleResult;
    }

    public List<KeyValue> getMultResult() {
        return multResult;
    }

    public void setMultResult(List<KeyValue> multResult) {
        this.multResult = multResult;
    }

    /**
     * One option: the key sent to the server and the text shown; isChosen marks it checked.
     */
    public static class KeyValue implements Serializable {
        public long key;
        public String value;
        public boolean isChosen;
        /** The bounds typed for a custom range (the area bar's own entry). */
        private int min;
        private int max;

        public KeyValue(long key, String value) {
            this.key = key;
            this.value = value;
        }

        public int getMin() {
            return min;
        }

        public void setMin(int min) {
            this.min = min;
        }

        public int getMax() {
            return max;
        }

        public void setMax(int max) {
            this.max = max;
        }
    }
}
