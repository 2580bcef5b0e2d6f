/*
 * Holds a flat list of Group entries and answers the expandable list's queries from it: group
 * count and items come from each Group's header value, child count and items from its child list.
 * Positions serve as ids, declared unstable.
 */
package com.jalrarix.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.jalrarix.core.bean.Group;

import java.util.ArrayList;
import java.util.List;

/**
 * An expandable list adapter over groups; subclasses build the group and child rows.
 */
public abstract class BaseExpandableListAdapter<T, E> extends android.widget.BaseExpandableListAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected List<Group<T, E>> list = new ArrayList<>();

    public BaseExpandableListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Appends without notifying the view; callers must call notifyDataSetChanged after addAll or
     * clear.
     */
    public void addAll(List<Group<T, E>> groups) {
        if (groups != null) {
            list.addAll(groups);
        }
    }

    public void clear() {
        list.clear();
    }

    /**
     * Returns the live backing list, so edits through it change what the adapter reports.
     */
    public List<Group<T, E>> getList() {
        return list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<E> children = list.get(groupPosition).getChildren();
        // A group with a null child list reports zero children, so the list view asks for none of
        // them.
        return children == null ? 0 : children.size();
    }

    @Override
    public T getGroup(int groupPosition) {
        return list.get(groupPosition).getGroup();
    }

    @Override
    public E getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
