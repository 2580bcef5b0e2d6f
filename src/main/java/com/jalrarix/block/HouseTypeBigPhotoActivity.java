/*
 * Shows one floor-plan image full screen, from a serialized image record passed in by start, with
 * its room text as a caption and a download button. A chat button is shown only when a chat
 * account id is passed. preparedCreate binds the layout and initView builds the adapter; initData
 * then reads the extras, wires the click handlers and gives the adapter a one-item list, so it
 * depends on both having run.
 */
package com.jalrarix.block;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.block.databinding.ActivityHouseTypeBigphotoBinding;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.util.FileUtil;
import com.jalrarix.library.task.SaveImageAsync;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.video.AlbumVideoAdapter;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.newhouse.model.Photo;

import java.util.ArrayList;
import java.util.List;

public class HouseTypeBigPhotoActivity extends BaseCommonActivity {
    private final static String IMAGE_INFO = "image_info";
    private final static String BLOCK_NAME = "block_name";
    private final static String ACCID = "accid";
    private AlbumVideoAdapter albumVideoAdapter;

    ActivityHouseTypeBigphotoBinding binding;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_house_type_bigphoto);
    }

    @Override
    protected void initView() {
        albumVideoAdapter = new AlbumVideoAdapter(this, true);
    }

    @Override
    protected void initData() {
        Block.Blockinfo.BlockHouseTypeImg.BlockHouseImages blockHouseImages = (Block.Blockinfo.BlockHouseTypeImg.BlockHouseImages) getIntent().getSerializableExtra(IMAGE_INFO);
        final String accid = getIntent().getStringExtra(ACCID);
        final String block_name = getIntent().getStringExtra(BLOCK_NAME);
        // An empty or missing account id hides the chat button and turns zoom on. Otherwise zoom
        // is turned off, and the chat button opens a text chat whose preset message is the
        // block_big_photo_key string filled with the block name and then the room text.
        if (TextUtils.isEmpty(accid)) {
            binding.tvIm.setVisibility(View.GONE);
            albumVideoAdapter.setCanZoom(true);
        } else {
            albumVideoAdapter.setCanZoom(false);
            binding.tvIm.setOnClickListener(view -> {
                AnalyticsAgent.onCustomClick(HouseTypeBigPhotoActivity.this.getClass().getName(), "esfxq-hxdt-zx", "");
                IMUtils.startTextChatActivity(HouseTypeBigPhotoActivity.this, accid, String.format(getString(R.string.block_big_photo_key), block_name, blockHouseImages.getRoomStr()), "extra_block_big_photo_key","");
            });
        }
        // The adapter takes a list, so the single big-image URL is wrapped in a one-element list.
        List<String> data = new ArrayList<>();
        data.add(blockHouseImages.getBig_image());
        albumVideoAdapter.addAll(data);
        binding.albumView.setAdapter(albumVideoAdapter);
        binding.tvArea.setText(blockHouseImages.getRoomStr());
        binding.ivDown.setOnClickListener(view -> {
            String image_url = blockHouseImages.getBig_image();
            // This is the suffix used when the URL has no usable extension.
            String imageSuffix = ".jpg";
            long mark = System.currentTimeMillis();
            // The suffix runs from the last dot to the end, unless that dot is the final
            // character. For example, "a/b.png?x=1" gives ".png?x=1", which the checks below
            // replace with ".png", while "a/b.jpg" keeps ".jpg".
            if (image_url.contains(".")) {
                int lastPointIndex = image_url.lastIndexOf(".");
                if ((lastPointIndex + 1) < image_url.length()) {
                    imageSuffix = image_url.substring(lastPointIndex);
                }
            }

            if ((image_url.contains(".jpg") || image_url.contains("jpg")) && !image_url.endsWith(".jpg")) {
                imageSuffix = ".jpg";
            }
            // This check runs after the jpg one, so a URL that contains both strings but ends with
            // neither gets ".png".
            if ((image_url.contains(".png") || image_url.contains("png")) && !image_url.endsWith(".png")) {
                imageSuffix = ".png";
            }
            // The millisecond timestamp keeps names distinct across downloads.
            String fileName = "newhouse" + mark + imageSuffix;
            Photo photo = new Photo(fileName, image_url);

            // Saving needs mounted external storage; without it, only a toast is shown.
            if (FileUtil.isSDCARDMounted()) {
                new SaveImageAsync(HouseTypeBigPhotoActivity.this, fileName).execute(photo);
            } else {
                showToast(com.jalrarix.library.R.string.no_sd_info);
            }
        });
    }

    /**
     * Puts the image record, chat account id and block name under the keys that initData reads.
     * The image record goes in as a Serializable extra, and initData casts it back.
     */
    public static void start(Context context, Block.Blockinfo.BlockHouseTypeImg.BlockHouseImages blockHouseImages, String accid, String block_name) {
        Intent intent = new Intent(context, HouseTypeBigPhotoActivity.class);
        intent.putExtra(IMAGE_INFO, blockHouseImages);
        intent.putExtra(ACCID, accid);
        intent.putExtra(BLOCK_NAME, block_name);
        context.startActivity(intent);
    }
}
