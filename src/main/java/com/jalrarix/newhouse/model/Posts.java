/*
 * Parses one JSON page of posts into a Serializable holder: the optional "total", "isfav" and
 * "forum" keys, and a "posts" array in which each element becomes a Post in array order. Callers
 * then read the parsed values through getters only.
 */
package com.jalrarix.newhouse.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Posts implements Serializable {
    private static final long serialVersionUID = 1L;
    private int total;
    private int isfav;
    /**
     * Initialised at declaration, so getPosts returns an empty list rather than null when the JSON
     * has no "posts" key.
     */
    private List<Post> posts = new ArrayList<Post>();
    private Forum forum;

    /**
     * Missing keys leave total and isfav at 0 and forum null. The total is read as given and is
     * not checked against the number of parsed posts.
     */
    public Posts(JsonElement elem) {
        JsonObject jsonObj = elem.getAsJsonObject();
        if (jsonObj.has("total")) {
            this.total = jsonObj.get("total").getAsInt();
        }
        if (jsonObj.has("forum")) {
            this.forum = new Forum(jsonObj.get("forum"));

        }
        if (jsonObj.has("isfav")) {
            this.isfav = jsonObj.get("isfav").getAsInt();
        }

        // Each array element must be a JSON object, because the Post constructor calls
        // getAsJsonObject on it.
        if (jsonObj.has("posts")) {
            JsonArray jsonArray = jsonObj.get("posts").getAsJsonArray();
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonElement postElem = jsonArray.get(i);
                posts.add(new Post(postElem));
            }
        }

    }

    public int getTotal() {
        return total;
    }

    public int getIsfav() {
        return isfav;
    }

    public List<Post> getPosts() {
        return posts;
    }

    public Forum getForum() {
        return forum;
    }
}
