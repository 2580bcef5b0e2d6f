/*
 * Shows the details of one school. actionActivity starts the screen with a school name and id, and
 * initData sends a background request for the school record. initInfo then fills a photo flipper,
 * feature tags, a grid of basic facts, up to three linked residential blocks, expandable text
 * sections, an HTML admissions section in a web view, and a map preview. initData's task binds
 * into views that initView looks up, so those lookups must already have run when the result
 * arrives. The shown photo is tracked in currentCount, which the swipe handler, the "n / total"
 * counter and the full-screen album index all share. Any failed or cancelled load closes the
 * activity.
 */
package com.jalrarix.newhouse.ui.secondsell;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.application.BaseApplication;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.map.baidu.BaiduMapUtils;
import com.jalrarix.core.view.NoScrollGridView;
import com.jalrarix.core.view.NoScrollListView;
import com.jalrarix.core.view.ObservableWebView;
import com.jalrarix.core.view.ScrollViewHorzFling;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.adapter.ArrayAdapter;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.newhouse.ui.UrlGetActivity;
import com.jalrarix.newhouse.ui.common.AlbumFullScreenActivity;
import com.jalrarix.newhouse.ui.community.CommunityUtils;
import com.jalrarix.newhouse.ui.im.IMUtils;
import com.jalrarix.newhouse.ui.newhome.loaction.HouseLocationMapActivity;
import com.jalrarix.newhouse.ui.views.AutoLineFeedLayout;
import com.jalrarix.newhouse.ui.views.ExpandableTextViewSchool;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.SchoolScribingVillageList;
import com.jalrarix.taofang.net.model.SecondSellHouseSchool;

import java.util.ArrayList;
import java.util.List;

public class SecondSellSchoolDetailActivity extends BaseCommonActivity implements android.view.View.OnClickListener {

    private TextView title;
    private Button btn_left, btn_share;
    private ScrollViewHorzFling mScrollView;
    private static final boolean DEBUG = false;
    private static final String TAG = "SecondSellSchool";
    /**
     * Intent extra keys that actionActivity writes and initData reads back, so the two must stay
     * in step.
     */
    private static final String EXTRA_SCHOOL_NAME = "extra_school_name";
    private static final String EXTRA_SCHOOL_ID = "extra_school_id";
    private ViewFlipper vf;
    private RelativeLayout detail_photo_layout;
    private ViewGroup school_basic_info_lin;
    private AutoLineFeedLayout alflTags;
    private NoScrollGridView school_basic_gridview;
    private TextView tv_block_address;
    private TextView tv_navigation;
    private ExpandableTextViewSchool b_other_view;
    TextView house_title;
    TextView room_type;
    private SecondSellHouseSchool house_detail;
    /**
     * Holds at most three blocks at a time. The block item click handler reads entries back from
     * it by list position, so its order must match the list view's rows.
     */
    private SchoolScribingVillageAdapter schoolAdapter;
    private NoScrollListView scribing_village_listview;
    /**
     * Feeds the basic-info grid with lines that are already formatted. It is created in initData
     * and filled once in initInfo.
     */
    protected ArrayAdapter<String> adapter0;
    private LinearLayout more_scribing_village_container;
    private TextView tv_scribing_village_count;
    private RelativeLayout more_bbs_layout;
    private ExpandableTextViewSchool district_scope;
    private ExpandableTextViewSchool school_intro;
    private ObservableWebView stu_rules;
    private LinearLayout district_container;
    private LinearLayout school_intro_container;
    private LinearLayout school_rules_container;

    /**
     * Each grid cell shows one finished string in the item text view, and the view passed in is
     * returned after its text is set.
     */
    private ArrayAdapter<String> createAdapter() {
        return new ArrayAdapter<String>(this, R.layout.item_secondsell_school_detail_list) {

            @Override
            public View attachDataToView(int position, String item, View view) {
                TextView tv = (TextView) view.findViewById(R.id.item_popup_menu_list_text);
                tv.setText(item);
                return view;
            }
        };
    }

    /**
     * 1-based index of the photo shown in the flipper, starting at the first photo. The swipe
     * handler keeps it between 1 and the photo count, and getCurrentIndex turns it into a 0-based
     * position for the album.
     */
    private int currentCount = 1;
    private NewHouseApplication mApplication;
    /**
     * Copied from the application's image setting in initView. When it is false, only a
     * placeholder image goes into the flipper, and neither the counter listener nor the swipe
     * listener is attached.
     */
    boolean isShowPic;
    /**
     * Image URLs found in the admissions HTML by bindContent. The web view tap handler matches a
     * tapped image against this list to pick the album start position. It stays null until rules
     * content is bound.
     */
    private List<String> imgList;
    /**
     * Set only when the response has a non-empty block list. It stays null otherwise, which makes
     * initInfo hide the block section.
     */
    private List<SchoolScribingVillageList> schoolVillageList;

    private String schoolId;
    private String schoolName;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // Render timing starts here. onAfterDoInBackgroup records the end time and reports it
        // once, while isFirst is still true.
        isFirst = true;
        rStartTime = System.currentTimeMillis() + "";
        setContentView(R.layout.activity_secondsell_school_detail_layout);
        mApplication = (NewHouseApplication) getApplication();
        // Created here because the block item click handler set in initView reads items from this
        // adapter.
        schoolAdapter = new SchoolScribingVillageAdapter(this);
    }

    /**
     * Entry point for callers. The name becomes the title and part of the analytics context id.
     * The id is sent with the detail request and passed on to the full block list screen.
     */
    public static void actionActivity(Activity mActivity, String schoolName, String schoolId) {
        Intent intent = new Intent(mActivity, SecondSellSchoolDetailActivity.class);
        intent.putExtra(EXTRA_SCHOOL_NAME, schoolName);
        intent.putExtra(EXTRA_SCHOOL_ID, schoolId);
        mActivity.startActivity(intent);
    }

    @Override
    protected void initView() {
        title = (TextView) findViewById(R.id.title);
        btn_left = (Button) findViewById(R.id.top_left_btn);
        btn_share = (Button) findViewById(R.id.share_button);
        btn_share.setVisibility(View.GONE);
        school_basic_info_lin = (LinearLayout) findViewById(R.id.school_basic_info_lin);
        btn_left.setOnClickListener(this);
        mScrollView = (ScrollViewHorzFling) findViewById(R.id.scrollView);
        mScrollView.smoothScrollTo(0, -8);
        detail_photo_layout = (RelativeLayout) findViewById(R.id.detail_photo_layout);
        more_h_pic = (TextView) findViewById(R.id.more_h_pic);
        room_type = (TextView) findViewById(R.id.room_type);
        room_type.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        vf = (ViewFlipper) findViewById(R.id.house_pic_flipper);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // Sizes the flipper to a 4:3 box across the screen width, using integer division. For
        // example, a 1080 px wide screen gives 1080 * 3 / 4 = 810 px of height.
        int height = screenWidth * 3 / 4;
        vf.getLayoutParams().width = screenWidth;
        vf.getLayoutParams().height = height;
        // Read before initInfo runs, because initInfo branches on it both for adding pictures and
        // for wiring the swipe listener.
        isShowPic = mApplication.isEnableImg();
        if (!isShowPic) {
            vf.setEnabled(false);
        }

        tv_block_address = (TextView) findViewById(R.id.tv_block_address);
        house_title = (TextView) findViewById(R.id.house_title);
        tv_navigation = (TextView) findViewById(R.id.tv_navigation);
        block_address_layout = (View) findViewById(R.id.block_address_layout);
        title_block_address_layout = (View) findViewById(R.id.title_block_address_layout);
        b_other_view = (ExpandableTextViewSchool) findViewById(R.id.b_other_view);
        alflTags = (AutoLineFeedLayout) findViewById(R.id.alfl_tags);

        // Walks the scroll tree and makes each non-clickable text view selectable. Clickability is
        // checked at this moment, so views that get click listeners later in this method are still
        // walked.
        setSelectable(mScrollView);
        school_basic_gridview = (NoScrollGridView) findViewById(R.id.school_basic_gridview);
        more_scribing_village_container = (LinearLayout) findViewById(R.id.more_scribing_village_container);
        tv_scribing_village_count = (TextView) findViewById(R.id.tv_scribing_village_count);
        more_bbs_layout = (RelativeLayout) findViewById(R.id.more_bbs_layout);
        // Opens the full block list for this school, using the name and id that initData read from
        // the intent.
        more_bbs_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScribingVillageListActivity.actionActivity(SecondSellSchoolDetailActivity.this, schoolName, schoolId);
            }
        });
        scribing_village_listview = (NoScrollListView) findViewById(R.id.scribing_village_listview);
        scribing_village_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position maps straight into the adapter, which holds only the first one
                // to three blocks.
                SchoolScribingVillageList schoolList = (SchoolScribingVillageList) schoolAdapter.getItem(position);
                if (schoolList != null && schoolList.getBlockid() != null) {
                    // A block id of "0" shows a toast instead of opening the listing. A null item
                    // or a null id does nothing at all.
                    if (!"0".equals(schoolList.getBlockid())) {
                        // contextId is only set in pageResume and can still be null when this is
                        // reported.
                        AnalyticsAgent.onCustomClick(SecondSellSchoolDetailActivity.this.getClass().getName(), "School-Detail-04", schoolList.getBlockid(), contextId);
                        Intent intent = new Intent(SecondSellSchoolDetailActivity.this, SecondSellBlockListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("app", "sell");
                        bundle.putString("blockid", schoolList.getBlockid());
                        bundle.putString("b_name", schoolList.getBlockname());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        showToast(R.string.block_no_sellhouse);
                    }
                }
            }
        });

        district_container = (LinearLayout) findViewById(R.id.district_container);
        district_scope = (ExpandableTextViewSchool) findViewById(R.id.district_scope);
        school_intro = (ExpandableTextViewSchool) findViewById(R.id.school_intro);
        school_intro_container = (LinearLayout) findViewById(R.id.school_intro_container);
        school_rules_container = (LinearLayout) findViewById(R.id.school_rules_container);


        stu_rules = (ObservableWebView) findViewById(R.id.stu_rules);
        // On API 14 and above the text is scaled to 88% of normal. Older versions fall back to the
        // normal text size preset.
        stu_rules.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        if (Build.VERSION.SDK_INT >= 14) {
            stu_rules.getSettings().setTextZoom(88);
        } else {
            stu_rules.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        }
        // Consuming the long click stops the web view's default long-press handling, such as text
        // selection.
        stu_rules.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // Installs the link and image-tap handling before any HTML is loaded into this view.
        setClickWebViewImage(stu_rules);


    }

    @Override
    protected void initData() {
        // Either extra may be null. The title then shows empty text, and the request sends an
        // empty id.
        if (getIntent() != null) {
            schoolName = getIntent().getStringExtra(EXTRA_SCHOOL_NAME);
            schoolId = getIntent().getStringExtra(EXTRA_SCHOOL_ID);
        }
        title.setText(schoolName);
        // The grid adapter must exist before the task finishes, because initInfo adds the fact
        // lines to it.
        adapter0 = createAdapter();
        school_basic_gridview.setAdapter(adapter0);

        // Loads the school record in the background behind a loading dialog. The outcome is
        // handled in onAfterDoInBackgroup or in the error callbacks.
        new GetSchoolInfoTask(this, R.string.school_info_load).execute();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initInfo(final SecondSellHouseSchool house_detail) {
        if (house_detail != null) {
            List<String> pic_list = house_detail.getPics();
            // With images enabled and a non-empty list, one view is added per URL. Otherwise a
            // single placeholder view is added, so the flipper always has a child.
            if (pic_list != null && !pic_list.isEmpty() && isShowPic) {
                for (int i = 0; i < pic_list.size(); i++) {
                    HouseDraweeView iv = new HouseDraweeView(this);
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    iv.setImageUrlWebp(pic_list.get(i));
                    iv.setDefaultImageResId(R.drawable.img_default_big);
                    iv.setErrorImageResId(R.drawable.img_default_big);
                    vf.addView(iv);
                }
            } else {
                HouseDraweeView iv = new HouseDraweeView(this);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setImageUrl("");
                iv.setDefaultImageResId(R.drawable.img_default_big);
                iv.setErrorImageResId(R.drawable.img_default_big);
                vf.addView(iv);
            }

            /**
             * 有图片的话，显示图片布局；反之，隐藏该布局。
             */
            if (house_detail.getPics() != null && house_detail.getPics().size() != 0) {
                detail_photo_layout.setVisibility(View.VISIBLE);
            } else {
                detail_photo_layout.setVisibility(View.GONE);
            }
            // The counter and the swipe handling need a non-null list and images enabled. The
            // album is opened from the counter only when the list is non-empty.
            if (house_detail.getPics() != null && isShowPic) {
                more_h_pic.setVisibility(View.VISIBLE);
                int photoSize = house_detail.getPics().size();
                // The counter starts at the first photo, matching currentCount's initial value.
                // For example, five photos show "1 / 5".
                more_h_pic.setText(String.format("%d / %d", 1, photoSize));
                more_h_pic.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (house_detail.getPics() == null || house_detail.getPics().isEmpty()) {
                            return;
                        }
                        openAlbumFullScreenActivity(house_detail);
                    }
                });
                vf.setOnTouchListener(new View.OnTouchListener() {
                    private int downX, upX;
                    // The photo count is captured once, when the listener is created, and is not
                    // re-read during swipes.
                    private int count = house_detail.getPics().size();

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Returning true for the down event is what lets this listener receive the
                        // matching up event.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            downX = (int) event.getX();
                            return true;
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            upX = (int) event.getX();
                            // A horizontal move of more than 100 px is a swipe. Right-to-left
                            // moves forward and left-to-right moves back. For example, down at
                            // x=400 and up at x=250 gives 150 > 100, so the next photo shows if
                            // currentCount < count. A move of 100 px or less counts as a tap and
                            // opens the full-screen album.
                            if (downX - upX > 100) {
                                // 显示下一张
                                if (currentCount < count) {
                                    vf.showNext();
                                    currentCount++;
                                    more_h_pic.setText(String.format("%d / %d", currentCount, count));
                                }
                            } else if (upX - downX > 100) {
                                // 显示上一张
                                if (currentCount > 1) {
                                    vf.showPrevious();
                                    currentCount--;
                                    more_h_pic.setText(String.format("%d / %d", currentCount, count));
                                }
                            } else {
                                /** 进入查看大图 */
                                AnalyticsAgent.onCustomClick(SecondSellSchoolDetailActivity.this.getClass().getName(), "School-Detail-01", null, contextId);

                                if (house_detail.getPics() == null || house_detail.getPics().isEmpty()) {
                                    return true;
                                }
                                openAlbumFullScreenActivity(house_detail);
                            }
                            return true;
                        }
                        // Other actions, such as moves, are not consumed here.
                        return false;
                    }
                });
            }

            house_title.setText(!StringUtils.isEmpty(house_detail.getSchoolname()) ? house_detail.getSchoolname() : "");

            if (house_detail.getFeatures() != null && !house_detail.getFeatures().isEmpty()) {
                List<String> hotWords = house_detail.getFeatures();
                int length = hotWords.size();
                alflTags.setVisibility(View.VISIBLE);
                for (int i = 0; i < length; i++) {
                    TextView childView = (TextView) LayoutInflater.from(this).inflate(R.layout.item_house_hot_word, null);
                    childView.setText(hotWords.get(i));
                    alflTags.addView(childView);
                }
            } else {
                alflTags.setVisibility(View.GONE);
            }

            // Each fact is added only when it is non-empty and not "0", so "0" is treated like a
            // missing value. The string resources format the raw value into a labelled line.
            List<String> list = new ArrayList<String>();
            if (!StringUtils.isEmpty(house_detail.getSchooltype()) && !"0".equals(house_detail.getSchooltype())) {
                list.add(getResources().getString(R.string.school_type, house_detail.getSchooltype()));
            }

            if (!StringUtils.isEmpty(house_detail.getIspublic()) && !"0".equals(house_detail.getIspublic())) {
                list.add(getResources().getString(R.string.school_ispublic, house_detail.getIspublic()));
            }
            if (!StringUtils.isEmpty(house_detail.getRank()) && !"0".equals(house_detail.getRank())) {
                list.add(getResources().getString(R.string.school_rank, house_detail.getRank()));
            }
            if (!StringUtils.isEmpty(house_detail.getDistrict()) && !"0".equals(house_detail.getDistrict())) {
                list.add(getResources().getString(R.string.school_district, house_detail.getDistrict()));
            }
            if (!StringUtils.isEmpty(house_detail.getClass_number()) && !"0".equals(house_detail.getClass_number())) {
                list.add(getResources().getString(R.string.school_classnumber, house_detail.getClass_number()));
            }
            if (!StringUtils.isEmpty(house_detail.getStudent_number()) && !"0".equals(house_detail.getStudent_number())) {
                list.add(getResources().getString(R.string.school_studentnumber, house_detail.getStudent_number()));
            }
            if (!StringUtils.isEmpty(house_detail.getSchool_area()) && !"0".equals(house_detail.getSchool_area())) {
                list.add(getResources().getString(R.string.school_area, house_detail.getSchool_area()));
            }
            if (!StringUtils.isEmpty(house_detail.getSchool_year()) && !"0".equals(house_detail.getSchool_year())) {
                list.add(getResources().getString(R.string.school_year, house_detail.getSchool_year()));
            }

            // The section is only made visible here. Nothing in this method hides it when no fact
            // qualifies.
            if (!list.isEmpty()) {
                school_basic_info_lin.setVisibility(View.VISIBLE);
                adapter0.addAll(list);
            }
            if (house_detail.getBlocks() != null && house_detail.getBlocks().getList() != null && !house_detail.getBlocks().getList().isEmpty()) {
                schoolVillageList = house_detail.getBlocks().getList();
                // The count falls back to 0 when it is blank. The number shown can be larger than
                // the three rows listed below it.
                tv_scribing_village_count.setText(getResources().getString(R.string.scribing_village, StringUtils.isEmpty(house_detail.getBlocks().getCount()) ? 0 : house_detail.getBlocks().getCount()));
            }

            // Cleared before refilling, so only this record's blocks appear.
            schoolAdapter.clear();
            if (schoolVillageList != null && schoolVillageList.size() > 0) {
                more_scribing_village_container.setVisibility(View.VISIBLE);
                scribing_village_listview.setVisibility(View.VISIBLE);
                // At most three blocks are listed inline. For example, five blocks show the first
                // three, and the rest are reached through the more link, which opens the full list
                // screen.
                if (schoolVillageList.size() <= 3) {
                    schoolAdapter.addAll(schoolVillageList);
                } else {
                    schoolAdapter.addItem(schoolVillageList.get(0));
                    schoolAdapter.addItem(schoolVillageList.get(1));
                    schoolAdapter.addItem(schoolVillageList.get(2));
                }
                schoolAdapter.notifyDataSetChanged();
                scribing_village_listview.setAdapter(schoolAdapter);
            } else {
                more_scribing_village_container.setVisibility(View.GONE);
                scribing_village_listview.setVisibility(View.GONE);
            }
            // The range text is normalised to HTML line breaks by ignoreEndLine before
            // Html.fromHtml parses it. When it is empty, the section is hidden and a fallback
            // message is still set.
            String districtScope = ignoreEndLine(house_detail.getSchool_range(), null, "normal");
            if (!StringUtils.isEmpty(districtScope)) {
                district_container.setVisibility(View.VISIBLE);
                district_scope.setContent(Html.fromHtml(districtScope));
            } else {
                district_container.setVisibility(View.GONE);
                district_scope.setContent("暂无学区范围");
            }

            // The introduction and the teacher text are joined with a line break when both exist.
            // Either one alone is shown by itself.
            String schoolIntro = ignoreEndLine(house_detail.getIntroduction(), house_detail.getTeacher_intro(), "normal");
            if (!StringUtils.isEmpty(schoolIntro)) {
                school_intro_container.setVisibility(View.VISIBLE);
                school_intro.setContent(Html.fromHtml(schoolIntro));
            } else {
                school_intro_container.setVisibility(View.GONE);
                school_intro.setContent("暂无学校简介");
            }
            // The rules must be non-blank after trimming. The steps below remove empty paragraphs,
            // collapse runs of line breaks, and strip non-breaking spaces, bracket markers, tabs
            // and paragraph tags before the HTML goes into the web view.
            if (!(StringUtils.isEmpty(house_detail.getSchool_rules())) && !StringUtils.isEmpty(house_detail.getSchool_rules().trim())) {
                school_rules_container.setVisibility(View.VISIBLE);
                String html = house_detail.getSchool_rules().trim();
                // Each indexOf check only skips a replace that would change nothing. The order
                // matters because later steps act on the output of earlier ones.
                if (html.indexOf("<p>\r\n\t<br />\r\n</p>") != -1) {
                    html = html.replace("<p>\r\n\t<br />\r\n</p>", "");
                }
                if (html.indexOf("<p><br /></p>") != -1) {
                    html = html.replace("<p><br /></p>", "");
                }
                if (html.indexOf("<br />\r\n<br />") != -1) {
                    html = html.replace("<br />\r\n<br />", "<br />");
                }
                if (html.indexOf("\r\n") != -1) {
                    // Worked case: "\r\n\r\n" becomes "\r\r" here, the "\n\n" step finds nothing,
                    // and the "\r\r" step below reduces it to "\r".
                    html = html.replace("\r\n", "\r");
                }
                if (html.indexOf("\n\n") != -1) {
                    html = html.replace("\n\n", "\n");
                }
                if (html.indexOf("\r\r") != -1) {
                    html = html.replace("\r\r", "\r");
                }
                if (html.indexOf("\n\r") != -1) {
                    html = html.replace("\n\r", "\r");
                }
                // These replaces run unconditionally. With the paragraph tags removed, the
                // separate paragraphs run together apart from any line breaks left between them.
                html = html.replace("&nbsp;", "");
                html = html.replace("[P]", "");
                html = html.replace("[/P]", "");
                html = html.replace("\t", "");
                html = html.replace("<p>", "");
                html = html.replace("</p>", "");
                bindContent(html);
            } else {
                school_rules_container.setVisibility(View.GONE);
                // A fallback message is loaded so the web view is not blank, even though its
                // container is hidden.
                stu_rules.loadDataWithBaseURL(null, "暂无学校招生简章", "text/html", "UTF-8", null);
            }

            /**
             * 地图部分，其中包括：公交线路和地铁线路信息
             */
            if (!(house_detail.getAddress() == null)) {
                // The address section is updated only when the field is present at all, and an
                // empty address shows a no-data message. The "special" flag makes ignoreEndLine
                // put label prefixes on the bus and subway text.
                if (!StringUtils.isEmpty(house_detail.getAddress())) {
                    tv_block_address.setText(house_detail.getAddress());
                } else {
                    tv_block_address.setText("暂无数据");
                }
                String other = ignoreEndLine(house_detail.getBus_lines(), house_detail.getSubway(), "special");
                if (!StringUtils.isEmpty(other)) {
                    b_other_view.setVisibility(View.VISIBLE);
                    b_other_view.setContent(Html.fromHtml(other));
                } else {
                    b_other_view.setVisibility(View.GONE);
                }
            }
            // The map needs both coordinates to be positive. Otherwise the image, both address
            // rows and the address text are hidden. The static image request uses zoom 15 and the
            // image view's current measured size; y is passed before x.
            if (house_detail.getB_map_y() > 0d && house_detail.getB_map_x() > 0d) {
                ImageView mapImage = (ImageView) findViewById(R.id.map_image);
                String mapImageUrl = BaiduMapUtils.createStaticImageUrl(this, house_detail.getB_map_y(),
                        house_detail.getB_map_x(), 15, mapImage.getMeasuredWidth(), mapImage.getMeasuredHeight());
                CorePreferences.DEBUG("Map image url: " + mapImageUrl);
                setImage(mapImage, mapImageUrl, R.drawable.img_default_big, 1);
            } else {
                findViewById(R.id.map_image).setVisibility(View.GONE);
                block_address_layout.setVisibility(View.GONE);
                title_block_address_layout.setVisibility(View.GONE);
                tv_block_address.setVisibility(View.GONE);
            }
            // All three address views open the map through gotoMap, which checks the school id
            // first. The listeners are attached even when the views were hidden above.
            block_address_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoMap(house_detail);
                }
            });
            tv_navigation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoMap(house_detail);
                }
            });
            title_block_address_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoMap(house_detail);
                }
            });

        }
    }

    /**
     * Fetches the record off the main thread through CommonAsyncTask. The result goes to
     * onAfterDoInBackgroup. Network, HTTP and parse errors, and cancelling the dialog, each end in
     * finish.
     */
    private class GetSchoolInfoTask extends CommonAsyncTask<SecondSellHouseSchool> {
        CustomProgressDialog dialog;

        public GetSchoolInfoTask(Context context, int loadingresid) {
            super(context, loadingresid);
            dialog = new CustomProgressDialog(this.context, R.style.dialog);
            this.loadingresid = loadingresid;
            initLoadDialog(this.loadingresid);
        }

        private void initLoadDialog(int loadingresid) {
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                this.loadingresid = 0;
            }
            // A non-zero resource id sets the dialog's message and registers the dialog as this
            // task's loading dialog.
            if (loadingresid != 0) {
                dialog.setResId(loadingresid);
                this.setLoadingDialog(dialog);
            }
        }

        @Override
        public void onAfterDoInBackgroup(SecondSellHouseSchool v) {
            // A null result (no data, or an exception caught in onDoInBackgroup) shows an error
            // toast and closes the screen. Otherwise the record is stored in the field and bound.
            if (v == null) {
                ActivityUtil.showToast(context, R.string.school_info_load_error);
                finish();
            } else {
                house_detail = v;
                initInfo(house_detail);
            }
            // Render time is reported once, after the first result, whether or not it succeeded.
            if (isFirst) {
                rEndTime = System.currentTimeMillis() + "";
                AnalyticsAgent.onPageRender(SecondSellSchoolDetailActivity.class.getName(), rStartTime, rEndTime);
                isFirst = false;
            }
        }

        @Override
        public SecondSellHouseSchool onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
            try {

                // A blank id is sent as an empty string. Any exception from the request is caught
                // and logged here, which yields a null result.
                BaseRoot<SecondSellHouseSchool> result = NewHouseApplication.getInstance().getOkHttpApi().getSchoolDetailInfo(StringUtils.isEmpty(schoolId) ? "" : schoolId);
                if (result != null) {
                    SecondSellHouseSchool data = result.getData();
                    if (data != null) {
                        return data;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onDialogCancel() {
            // Cancelling the loading dialog leaves the screen, since there is nothing to show
            // without the record.
            finish();
        }

        @Override
        protected void onNetworkUnavailable() {
            Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG).show();
            finish();
        }

        @Override
        protected void onHttpRequestError() {
            super.onHttpRequestError();
            finish();
        }

        @Override
        protected void onParseError() {
            Toast.makeText(context, R.string.school_info_load_error, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Passes the current photo's 0-based index, so the album opens on the picture the flipper
     * shows, together with the full picture list.
     */
    private void openAlbumFullScreenActivity(SecondSellHouseSchool house_detail) {
        Intent intent = new Intent(SecondSellSchoolDetailActivity.this, AlbumFullScreenActivity.class);
        intent.putExtra("com.jalrarix.newhouse.ui.common.AlbumFullScreenActivity.Intent_Extra_Webp", true);
        intent.putExtra("pos", getCurrentIndex());
        intent.putStringArrayListExtra("piclist", (ArrayList<String>) house_detail.getPics());
        startActivity(intent);
    }

    /**
     * Scroll position saved in onPause and restored in onResume.
     */
    private int x, y;

    @Override
    protected void onPause() {
        super.onPause();
        if (mScrollView != null) {
            x = mScrollView.getScrollX();
            y = mScrollView.getScrollY();
        }
    }

    TextView more_h_pic;
    /**
     * Analytics context in the form "name-id". It is built in pageResume only when both parts are
     * non-empty, and stays null until then.
     */
    private String contextId;

    @Override
    protected void onResume() {
        super.onResume();
        if (mScrollView != null) {
            mScrollView.scrollTo(x, y);
        }
    }

    @Override
    protected void pageResume() {
        // The report receives the shared counter's current value, and the counter then moves up by
        // one.
        if (!TextUtils.isEmpty(schoolName) && !TextUtils.isEmpty(schoolId)) {
            contextId = schoolName + "-" + schoolId;
        }
        AnalyticsAgent.onActivityResume(this, contextId, BaseApplication.pageNation++);
    }

    /**
     * Converts the 1-based currentCount to a 0-based album position, clamped at 0. For example,
     * currentCount 3 gives 2.
     */
    public int getCurrentIndex() {
        int index = currentCount - 1;
        if (index < 0)
            index = 0;
        return index;
    }


    View block_address_layout;
    View title_block_address_layout;

    private String rStartTime;
    private String rEndTime;
    private boolean isFirst = true;

    /**
     * Every finish in this class goes through here, including load failures, dialog cancel and the
     * back button, so IMUtils.exit always runs with this activity.
     */
    @Override
    public void finish() {
        super.finish();
        IMUtils.exit(this);
    }

    @Override
    public void onClick(View v) {
        // Only the top-left button is registered with this listener, so it is the only case
        // handled.
        switch (v.getId()) {
            case R.id.top_left_btn:
                finish();
                break;

            default:
                break;
        }
    }

    private void gotoMap(SecondSellHouseSchool house_detail) {
        // A null or "0" school id shows a no-map toast. Otherwise the map screen gets the name and
        // the coordinates, with y sent as latitude and x as longitude.
        if ("0".equals(house_detail.getId()) || house_detail.getId() == null) {
            showToast(R.string.school_no_map);
        } else {
            Intent intent = new Intent(SecondSellSchoolDetailActivity.this,
                    HouseLocationMapActivity.class);
            intent.putExtra("name", house_detail.getSchoolname());
            intent.putExtra("curHouse_lat", house_detail.getB_map_y());
            intent.putExtra("curHouse_lng", house_detail.getB_map_x());
            startActivity(intent);
        }
    }

    /**
     * 将布局中未设置点击的文本控件设为可长按选择文字。
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setSelectable(View view) {
        // Recursion stops at any clickable view, so text inside a clickable container stays
        // unselectable. Making text selectable needs API 11 or above.
        if ((view instanceof TextView) && !view.isClickable()) {
            if (Build.VERSION.SDK_INT >= 11)
                ((TextView) view).setTextIsSelectable(true);
        } else if ((view instanceof ViewGroup) && !view.isClickable()) {
            int count = ((ViewGroup) view).getChildCount();
            for (int i = 0; i < count; i++) {
                View childView = ((ViewGroup) view).getChildAt(i);
                setSelectable(childView);
            }
        }
    }

    /**
     * 处理WebView中链接的跳转以及点击图片查看大图
     */
    public void setClickWebViewImage(WebView webView) {
        // Non-image link loads open in a separate URL screen with back navigation. Returning true
        // means the web view itself never navigates, whether the URL is an image or not.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                WebView.HitTestResult hr = view.getHitTestResult();
                if (hr != null && (hr.getType() == WebView.HitTestResult.IMAGE_TYPE || hr.getType() == WebView.HitTestResult.IMAGE_ANCHOR_TYPE || hr.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
                } else {
                    Intent intent = new Intent(SecondSellSchoolDetailActivity.this, UrlGetActivity.class);
                    intent.putExtra(UrlGetActivity.INTENT_URL, url);
                    intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
                    intent.putExtra(UrlGetActivity.INTENT_SUPPORT_GO_BACK, true);
                    startActivity(intent);
                }
                return true;
            }
        });
        webView.setOnTouchListener(new View.OnTouchListener() {
            long downTime, upTime;
            float x = 0, y = 0;


            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // A tap counts only if it is shorter than 500 ms and moves less than 50 px on each
                // axis. The down time and position are stored here and compared on the up event.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downTime = System.currentTimeMillis();
                        x = (int) event.getX();
                        y = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        upTime = System.currentTimeMillis();
                        // 短按且几乎未移动时，视为点击
                        if ((upTime - downTime) < 500 && (Math.abs(x - event.getX())) < 50
                                && (Math.abs(y - event.getY())) < 50) {
                            // Only taps on images open the album. Taps on other content, including
                            // plain text, are left to the web view.
                            WebView.HitTestResult hr = ((WebView) view).getHitTestResult();
                            if (hr != null && (hr.getType() == WebView.HitTestResult.IMAGE_TYPE || hr.getType() == WebView.HitTestResult.IMAGE_ANCHOR_TYPE || hr.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
                                String picUrl = hr.getExtra();
                                int positionClick = -1;
                                if (imgList != null) {
                                    for (int i = 0; i < imgList.size(); i++) {
                                        // Matching is by substring, so the first imgList entry
                                        // contained in the tapped URL wins. For example, a URL
                                        // containing entry 2 opens the album at position 2. With
                                        // no match the value stays -1 and nothing opens.
                                        if (picUrl.contains(imgList.get(i))) {
                                            positionClick = i;
                                            break;
                                        }
                                    }
                                }

                                if (positionClick != -1) {
                                    Intent intent = new Intent(SecondSellSchoolDetailActivity.this, AlbumFullScreenActivity.class);
                                    intent.putExtra("fromNews", true);
                                    intent.putExtra("pos", positionClick);
                                    intent.putStringArrayListExtra("piclist", (ArrayList<String>) imgList);
                                    startActivity(intent);
                                }
                            }
                        }
                        break;
                }
                // Not consuming the event leaves scrolling and link clicks to the web view.
                return false;
            }
        });
    }

    /**
     * Images are capped at the view width with automatic height, object elements are hidden, and
     * pre text wraps. Image URLs are collected from the content as it was before these edits. The
     * HTML is loaded as UTF-8 with a null base URL.
     */
    private void bindContent(String msgContent) {
        String processedContent = msgContent.replace("<img", "<img style='max-width:100%;height:auto;'").replace("<object", "<object hidden").replace("<pre", "<pre style='white-space:pre-wrap;'");
        imgList = CommunityUtils.getAllImageUrl(msgContent);
        stu_rules.loadDataWithBaseURL(null, processedContent, "text/html", "UTF-8", null);
    }

    /**
     * Trims each non-blank part and drops one trailing CRLF. It then turns every CR and LF into a
     * placeholder, collapses runs, converts them to "<br >" and removes tabs. With the flag
     * "special", each part gets a label prefix. Both parts present gives them joined by "<br >",
     * one gives that part alone, and neither gives an empty string.
     */
    private String ignoreEndLine(String temp1, String temp2, String flag) {
        int count = 0;
        StringBuilder strBuf = new StringBuilder("");
        if (!StringUtils.isEmpty(temp1) && !StringUtils.isEmpty(temp1.trim())) {
            count++;
            // 静态信息中末尾存在换行的去除
            temp1 = temp1.trim();
            if (temp1.lastIndexOf("\r\n") != -1 && temp1.lastIndexOf("\r\n") == (temp1.length() - 2)) {
                temp1 = temp1.substring(0, temp1.lastIndexOf("\r\n"));
            }
            // Worked case: "a\r\n\r\nb" becomes four placeholders in a row. The collapse passes
            // take that to 2, then 1, then 1, giving "a<br >b". Each pass halves a run, so up to 8
            // consecutive breaks end as one.
            temp1 = temp1.replaceAll("\\\r", "#replace#");
            temp1 = temp1.replaceAll("\\\n", "#replace#");
            temp1 = temp1.replaceAll("#replace##replace#", "#replace#");
            temp1 = temp1.replaceAll("#replace##replace#", "#replace#");
            temp1 = temp1.replaceAll("#replace##replace#", "#replace#");
            temp1 = temp1.replaceAll("#replace#", "<br >");
            temp1 = temp1.replaceAll("\\\t", "");
            if ("special".equals(flag)) {
                temp1 = "公交线路：" + temp1;
            }
            strBuf.append(temp1);
        }
        if (!StringUtils.isEmpty(temp2) && !StringUtils.isEmpty(temp2.trim())) {
            count++;
            temp2 = temp2.trim();
            if (temp2.lastIndexOf("\r\n") != -1 && temp2.lastIndexOf("\r\n") == (temp2.length() - 2)) {
                temp2 = temp2.substring(0, temp2.lastIndexOf("\r\n"));
            }
            temp2 = temp2.replaceAll("\\\r", "#replace#");
            temp2 = temp2.replaceAll("\\\n", "#replace#");
            temp2 = temp2.replaceAll("#replace##replace#", "#replace#");
            temp2 = temp2.replaceAll("#replace##replace#", "#replace#");
            temp2 = temp2.replaceAll("#replace##replace#", "#replace#");
            temp2 = temp2.replaceAll("#replace#", "<br >");
            temp2 = temp2.replaceAll("\\\t", "");
            if ("special".equals(flag)) {
                temp2 = "地铁：" + temp2;
            }
            strBuf.append(temp2);
        }
        // When both parts are present, the buffer is rebuilt so a line break separates them
        // instead of the plain concatenation built above.
        if (count == 2) {
            strBuf.delete(0, strBuf.length());
            strBuf.append(temp1).append("<br >").append(temp2);
        }
        return strBuf.toString();
    }
}
