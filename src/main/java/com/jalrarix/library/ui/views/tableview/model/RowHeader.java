/*
 * A row header cell that reuses Cell unchanged but takes only String data, which also becomes its
 * filter keyword.
 */
package com.jalrarix.library.ui.views.tableview.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 特制
 */
public class RowHeader extends Cell {
    public RowHeader(@NonNull String id, @Nullable String data) {
        super(id, data);
    }
}
