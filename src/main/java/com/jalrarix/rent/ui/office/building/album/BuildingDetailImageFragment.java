/*
 * Shows a single album image as one page. newInstance stores the page index, and findViews reads
 * it back and asks the host BuildingDetailAlbumActivity for the image URL at that index. That URL
 * goes into an AlbumVideoAdapter on the album view. findViews casts getActivity() to
 * BuildingDetailAlbumActivity, so the fragment works only inside that activity. getData and
 * request are empty, so nothing is loaded after the views are set up.
 */
package com.jalrarix.rent.ui.office.building.album;

import android.content.Intent;
import android.os.Bundle;

import com.jalrarix.library.ui.base.BaseFragment;
import com.jalrarix.library.ui.video.AlbumVideoAdapter;
import com.jalrarix.newhouse.model.BuildingInfo;
import com.jalrarix.rent.R;
import com.jalrarix.rent.databinding.FragmentBuildingDetailImageBinding;
import com.jalrarix.rent.ui.office.building.BuildingDetailAlbumActivity;

import java.util.ArrayList;
import java.util.List;

public class BuildingDetailImageFragment extends BaseFragment {

    private int position = 0;
    private FragmentBuildingDetailImageBinding binding;
    private BuildingInfo.Media media;
    private AlbumVideoAdapter adapter;

    /**
     * The index is stored under "extra_position", and findViews reads it back with the same key,
     * so both places must change together.
     */
    public static BuildingDetailImageFragment newInstance(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_position", position);
        BuildingDetailImageFragment fragment = new BuildingDetailImageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_building_detail_image;
    }

    @Override
    protected void findViews() {
        binding = (FragmentBuildingDetailImageBinding) getBinding();
        position = getArguments().getInt("extra_position");
        media = ((BuildingDetailAlbumActivity)getActivity()).getMedia();

        adapter = new AlbumVideoAdapter(getContext(), false);
        // The list holds exactly one URL, so the album view has one item and position 0 set below
        // is that image.
        List<String> imageUrls = new ArrayList<>();
        imageUrls.add(((BuildingDetailAlbumActivity)getActivity()).getImageUrl(position));
        adapter.addAll(imageUrls);
        binding.albumView.setAdapter(adapter);
        binding.albumView.setCurrentPosition(0);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void request() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
