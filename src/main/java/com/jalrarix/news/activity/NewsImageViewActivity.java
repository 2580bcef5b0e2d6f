/*
 * Shows a swipeable full-screen gallery of picture URLs passed in the intent, opening at a given
 * index. A header title such as "2/5" and an optional caption from the News extra's scroll images
 * follow the current page. The header's right button saves the current picture through
 * SaveImageAsync.
 */
package com.jalrarix.news.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.adapter.BaseAlbumAdapter;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.util.FileUtil;
import com.jalrarix.core.view.AlbumView;
import com.jalrarix.library.task.SaveImageAsync;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.model.ImageInfo;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.newhouse.model.Photo;
import com.jalrarix.news.R;

import java.util.List;

public class NewsImageViewActivity extends BaseCommonActivity {
    /**
     * Intent key for the list of picture URLs; the list must be present, because initView and
     * initData read it without a null check.
     */
    public static final String INTENT_PICS="pic_list";
    /**
     * Intent key for the start index; the default is 0.
     */
    public static final String INTENT_POSITION="position";
    /**
     * Intent key for an optional News whose scroll images supply the captions.
     */
    public static final String INTENT_NEWS="news";
    private HeadNavigateViewNew headView;
    private BaseAlbumAdapter adapter;
    private AlbumView albumView;
    private List<String> piclist;
    /**
     * Index of the picture shown; it starts from the intent and is updated on every page change,
     * and the save button uses it.
     */
    private int mPosition;
    private TextView descView;
    private News news;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_show_image);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this,-1);
        if(getIntent()!=null){
            piclist=getIntent().getStringArrayListExtra(INTENT_PICS);
            mPosition=getIntent().getIntExtra(INTENT_POSITION,0);
            news= (News) getIntent().getSerializableExtra(INTENT_NEWS);
        }
    }

    @Override
    protected void initView() {
        headView=findViewById(R.id.head_view);
        headView.getBtn_left().setOnClickListener(view ->finish());
        headView.getBtn_right().setOnClickListener(view ->{
            // The save button saves whichever picture is currently on screen.
            String picpath=piclist.get(mPosition);
            // The name is made unique by time, for example tf1700000000000.jpg, so repeated saves
            // do not overwrite each other.
            String picName="tf"+System.currentTimeMillis()+".jpg";
            Photo photo=new Photo(picName,picpath);
            // The save runs only when external storage is mounted; otherwise a toast is shown and
            // nothing is written.
            if(FileUtil.isSDCARDMounted()){
                SaveImageAsync async=new SaveImageAsync(NewsImageViewActivity.this,picName);
                async.execute(photo);
            }else {
                showToast("SD卡不存在或不可用");
            }
        });
        descView=findViewById(R.id.desc);

        albumView=findViewById(R.id.albumView);
        adapter=new BaseAlbumAdapter(this);
        adapter.setResBg(R.drawable.img_default_big);
        adapter.setInitialMaxZoom(3f);
        // Every URL is loaded into the adapter before it is set on the view, so the pages exist
        // when the start position is applied.
        adapter.addAll(piclist);
        adapter.notifyDataSetChanged();
        albumView.setAdapter(adapter);
        // Opens at the intent's index rather than at the first picture.
        albumView.setCurrentPosition(mPosition);
        albumView.setAlbumViewListener(new AlbumView.AlumViewListener() {
            @Override
            public void onChange(int position) {
                mPosition=position;
                // The title is one-based; position 0 of 5 pictures reads "1/5".
                headView.setTvTitleText((mPosition+1)+"/"+piclist.size());
                if(news!=null&&news.getScroll_images()!=null){
                    // Captions are looked up by the same index as piclist, so this relies on
                    // scroll_images lining up with the picture list.
                    ImageInfo imageInfo=news.getScroll_images().get(mPosition);
                    if(!TextUtils.isEmpty(imageInfo.getDesc())){
                        descView.setText(imageInfo.getDesc());
                    }else {
                        descView.setText("");
                    }
                }
            }

            @Override
            public void onFullScreen(boolean fullScreen, int position) {

            }
        });
    }

    @Override
    protected void initData() {
        // Sets the title and caption for the start page, using the same rules as onChange.
        headView.setTvTitleText((mPosition+1)+"/"+piclist.size());
        if(news!=null&&news.getScroll_images()!=null){
            ImageInfo imageInfo=news.getScroll_images().get(mPosition);
            if(!TextUtils.isEmpty(imageInfo.getDesc())){
                descView.setText(imageInfo.getDesc());
            }else {
                descView.setText("");
            }
        }
    }

    @Override
    protected void pageResume() {
        AnalyticsAgent.onEventStart(
                new PageEvent(hashCode(), "com.jalrarix.newhouse.ui.news.NewsImageViewActivity", null,
                        BaseApplicationLike.pageNation++));
    }
}
