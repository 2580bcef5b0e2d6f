/*
 * Lets the header ask its host to start an activity for result, passing along the clicked position
 * and adapter.
 */
package com.jalrarix.news.holder;

import android.content.Intent;

import com.jalrarix.news.adapter.NewsRecyclerViewAdapter;

public interface NewsHeaderProxy {
    void startActivitFromHeader(Intent intent, int requestCode, int position, NewsRecyclerViewAdapter adapter);
}
