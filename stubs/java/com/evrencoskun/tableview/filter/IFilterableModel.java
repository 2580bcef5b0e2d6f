// Stand-in for TableView (com.evrencoskun.library:tableview, which no registry serves): a cell that
// rows can be filtered by.
package com.evrencoskun.tableview.filter;

public interface IFilterableModel {
    String getFilterableKeyword();
}
