package com.jalrarix.analytics.pojo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page event of a fragment: it also names the page (activity) it is shown in and, when given,
 * the parent page's name and type.
 */
public class SubPageEvent extends PageEvent {
    private final long parentId;
    private final String parentName;
    private final int parentType;

    public SubPageEvent(long id, String pageName, long parentId) {
        this(id, pageName, parentId, null, 0);
    }

    public SubPageEvent(long id, String pageName, long parentId, String parentName, int parentType) {
        super(id, pageName);
        this.parentId = parentId;
        this.parentName = parentName;
        this.parentType = parentType;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject json = super.toJSONObject();
        try {
            json.put("parentId", parentId);
            if (parentName != null) {
                json.put("pname", parentName);
                json.put("ptype", parentType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
