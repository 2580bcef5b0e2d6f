/*
 * Shows the title and description of one TalkVideo, passed in through getInstance as a
 * serializable argument and read back when the view is built.
 */
package com.jalrarix.news.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalrarix.newhouse.model.TalkVideo;
import com.jalrarix.news.databinding.FragmentContentVideoBinding;

/**
 * The title and the description of one interview-room video, a page under the player.
 */
public class VideoContentFragment extends Fragment {
    private static final String TALK_VIDEO = "talk_video";

    public static VideoContentFragment getInstance(TalkVideo talkVideo) {
        VideoContentFragment fragment = new VideoContentFragment();
        Bundle args = new Bundle();
        // Kept in the arguments bundle, so the video is still there when the system recreates the
        // fragment.
        args.putSerializable(TALK_VIDEO, talkVideo);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentContentVideoBinding binding = FragmentContentVideoBinding.inflate(inflater, container, false);
        // With no arguments or no stored video, both texts keep the layout's defaults.
        TalkVideo talkVideo = getArguments() == null ? null : (TalkVideo) getArguments().getSerializable(TALK_VIDEO);
        if (talkVideo != null) {
            binding.videoTitle.setText(talkVideo.getPic_video_title());
            binding.videoContent.setText(talkVideo.getPic_video_desc());
        }
        return binding.getRoot();
    }
}
