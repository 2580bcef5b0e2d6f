// Stand-in for TableView (com.evrencoskun.library:tableview, which no registry serves): a cell that
// rows can be sorted by.
package com.evrencoskun.tableview.sort;

public interface ISortableModel {
    String getId();

    Object getContent();
}
