/*
 * Reads the "urls" string list and the "position" int from the intent, and finishes at once when
 * the list is missing or empty. A horizontal RecyclerView with a PagerSnapHelper acts as the
 * pager. Each URL gets one full-screen SimpleDraweeView, loaded by URI on bind.
 */
package com.lanberen.nimlibrary.ui.activity;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * The pictures of a chat full screen, one a page, starting at "position" of "urls"; a tap closes.
 */
public class NimPreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> urls = getIntent().getStringArrayListExtra("urls");
        // Returning here also skips setContentView, so nothing is drawn before the activity
        // closes.
        if (urls == null || urls.isEmpty()) {
            finish();
            return;
        }
        RecyclerView pager = new RecyclerView(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Snapping makes each fling settle on exactly one page instead of scrolling freely.
        new PagerSnapHelper().attachToRecyclerView(pager);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                SimpleDraweeView image = new SimpleDraweeView(parent.getContext());
                image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // FIT_CENTER shows the whole picture inside the screen and keeps its aspect ratio.
                image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                // Every page gets this listener, so a tap on any picture ends the activity.
                image.setOnClickListener(v -> finish());
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((SimpleDraweeView) holder.itemView).setImageURI(Uri.parse(urls.get(position)));
            }

            @Override
            public int getItemCount() {
                return urls.size();
            }
        });
        setContentView(pager);
        // Clamps the start page into range: with 3 urls, position 7 becomes 2 and -1 becomes 0.
        pager.scrollToPosition(Math.max(0, Math.min(getIntent().getIntExtra("position", 0), urls.size() - 1)));
    }
}
