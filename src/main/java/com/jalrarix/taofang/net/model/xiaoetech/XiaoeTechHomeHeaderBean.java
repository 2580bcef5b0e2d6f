/*
 * Home header payload wrapping one nested object, of a type named list, that carries three
 * resource lists: slides, categories and columns.
 */
package com.jalrarix.taofang.net.model.xiaoetech;

import java.io.Serializable;
import java.util.List;

/**
 * 首页头数据
 */
public class XiaoeTechHomeHeaderBean implements Serializable {


    private list list;

    public list getList() {
        return list;
    }

    public void setList(list list) {
        this.list = list;
    }

    public static class list implements Serializable {
        /**
         * A fixed serialVersionUID keeps Java-serialized copies readable after the class changes,
         * as long as the fields stay compatible.
         */
        private static final long serialVersionUID = 2548795660700689114L;
        /**
         * No SerializedName is given, so under Gson's default naming the key looked up is "Slide"
         * with a capital S.
         */
        private List<XiaoeTechResourceBean> Slide;  //焦点图
        private List<XiaoeTechResourceBean> column; //分类数据
        private List<XiaoeTechResourceBean> columnList;  //专栏

        public List<XiaoeTechResourceBean> getSlide() {
            return Slide;
        }

        public void setSlide(List<XiaoeTechResourceBean> slide) {
            Slide = slide;
        }

        public List<XiaoeTechResourceBean> getColumn() {
            return column;
        }

        public void setColumn(List<XiaoeTechResourceBean> column) {
            this.column = column;
        }

        public List<XiaoeTechResourceBean> getColumnList() {
            return columnList;
        }

        public void setColumnList(List<XiaoeTechResourceBean> columnList) {
            this.columnList = columnList;
        }
    }


    private static final long serialVersionUID = 1858451119030996593L;
}
