/*
 * Backs a list view with a caller-supplied list of string maps plus a key string. Its row count
 * follows that list's size.
 */
package com.jalrarix.library.ui.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalrarix.library.R;

import java.util.HashMap;
import java.util.List;

public class SearchAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Holds the caller's list reference, so getCount reflects later changes the caller makes to
     * that list.
     */
    private List<HashMap<String, String>> search_data;
    private String key;

    public SearchAdapter(Context context, List<HashMap<String, String>> search_data, String key) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.search_data = search_data;
        this.key = key;
    }

    @Override
    public int getCount() {
        return search_data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * Uses the row position itself as the id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            inflater.inflate(R.layout.search_keyword, null);
        }
        return null;
    }

}
