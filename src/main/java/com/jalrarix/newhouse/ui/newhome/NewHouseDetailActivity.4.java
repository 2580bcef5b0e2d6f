/*
 * Fills the new-house detail screen from a House model. ensureUi takes a House, or outlineHouse
 * when none is passed, and stores it in curHouse. It then walks the page section by section:
 * benefit list, recommended ad, activities, sale date, channel and address, features, sales phone,
 * surroundings, intro, sale status, price, room plans, sales news, Q&A, forum threads,
 * recommendations, panorama and video entries, project ad, and the online-purchase and promotion
 * blocks. Each section fills its views from the model or hides them when the data is empty. The
 * click listeners created here read curHouse, flats_photos, h_id and contextId only when clicked,
 * so those fields must stay set after ensureUi returns.
 */
package com.jalrarix.newhouse.ui.newhome;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.util.TextUtil;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.core.view.NoScrollListView;
import com.jalrarix.core.view.layout.FlowLayout;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.interfaces.OnPageReturnListener;
import com.jalrarix.newhouse.interfaces.TaskFinishListener;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.HouseAround;
import com.jalrarix.newhouse.model.HouseQA;
import com.jalrarix.newhouse.model.Photo;
import com.jalrarix.newhouse.model.SaleInfo;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.ui.UrlGetActivity;
import com.jalrarix.newhouse.ui.bbs.adapter.ThreadAdapter;
import com.jalrarix.newhouse.ui.newhome.adapter.FlatsPagerAdapter;
import com.jalrarix.newhouse.ui.newhome.adapter.HouseFlatsAdapter;
import com.jalrarix.newhouse.ui.newhome.adapter.HouseFlatsNewAdapter;
import com.jalrarix.newhouse.ui.newhome.adapter.NewHouseAroundAdapter;
import com.jalrarix.newhouse.ui.newhome.adapter.NewHouseDetailBdtsAdapter;
import com.jalrarix.newhouse.ui.newhome.adapter.RecommendNewHouseAdapter;
import com.jalrarix.newhouse.ui.newhome.adapter.YaoFuLiAdapter;
import com.jalrarix.newhouse.ui.views.ExpandableTextView;
import com.jalrarix.newhouse.ui.views.ExpandableTextViewField;
import com.jalrarix.newhouse.ui.views.OnlinePurchase;
import com.jalrarix.taofang.net.model.Ad;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * The activity serves as its own click listener, as the receiver of CommonResultInfo task results
 * and as a page-return listener.
 */
public class NewHouseDetailActivity extends BaseCommonActivity implements View.OnClickListener,
        TaskFinishListener<CommonResultInfo>, OnPageReturnListener {

    private String h_id; // 编号ID
    /**
     * Passed to the analytics call and put into the album intents as "contextId".
     */
    private String contextId;
    /**
     * The house currently shown. ensureUi assigns it, and the activities section, the full-plan
     * listener and the promotion listener read it.
     */
    private House curHouse;
    /**
     * Fallback model that ensureUi uses when it is called with a null house.
     */
    private House outlineHouse;
    /**
     * Sales number. It comes from getH_tel(), or from the online-purchase number when isZxgf() is
     * true, and it decides whether view_buttom is shown.
     */
    private String house_sale_phone;
    /**
     * Summary of the newest sales news entry, rendered as HTML into h_dynamic_momo.
     */
    private String saleInfo_momo;
    WindowManager.LayoutParams params;


    private TextView title;


    private TextView text_hot_words;
    private ImageView text_house_sale_state;
    private TextView text_house_price_unit;

    //-----------------
    private LinearLayout house_recommend_layout;
    private ScrollView detail_info_scroll; // 滚动条到顶部。

    private RelativeLayout house_detail_dynamic_layout; // 小区动态布局
    private RelativeLayout house_dynamic_layout;
    private NoScrollListView recommend_listview;   // 推荐的楼盘列表。
    private RelativeLayout more_recommend_layout; // 查看更多。
    private View more_recommend_right_arrow;
    private RecommendNewHouseAdapter recommendAdapter; // 推荐楼盘适配器
    private FlowLayout house_chara_lllrt; // 楼盘特点

    private TextView no_flats_momo, no_dynamic_momo, no_bbs_momo;
    private TextView no_bdts_momo;

    private ExpandableTextView house_project_intro_view; // 楼盘详情
    private TextView h_dynamic_dateline; // 楼盘动态时间
    private ExpandableTextViewField h_dynamic_momo; // 楼盘动态内容

    private TextView h_project_address; // 楼盘地址

    private View view_buttom;

    private TextView tv_discount;

    private LinearLayout yflLayout;

    private YaoFuLiAdapter yflAdapter;


    private HouseDraweeView mImageAdView;
    private RelativeLayout mImageAdLayout;
    private View mBottomView;
    private Ad mImageAD;
    private LinearLayout online;
    /**
     * Room photos from the last ensureUi call. The full-plan click listener reads this field when
     * clicked.
     */
    List<Photo> flats_photos;

    private View house_flats_one;
    private View flats_pager;

    private View layout_house_saledate;
    private TextView tv_house_saledate;
    private View layout_house_sale_address;
    private TextView tv_house_sale_address;


    // -------------------------------以下是楼盘周边信息

    private RelativeLayout btn_map_layout; // 点击打开百度地图。

    private HouseFlatsAdapter mFlatsAdapter;
    private HouseFlatsNewAdapter mFlatsAdapterNew;

    private TextView tv_house_channel;// 楼盘板块

    /**
     * Forum threads of the current house. At most the first two are shown.
     */
    List<com.jalrarix.newhouse.model.Thread> threads;
    private View more_bbs_container;

    private TextView tv_house_look; // 看房团
    private NoScrollListView yaofuli_listview;

    private FlatsPagerAdapter flatsPagerAdapter;
    private ViewPager flats_viewPager;

    private NewHouseAroundAdapter aroundAdapter;
    private NoScrollListView around_listview;

    /**
     * Q&A entries of the current house. At most the first two are shown.
     */
    List<HouseQA> bdts;
    private NoScrollListView bdts_listview;
    private View bdts_container;

    private NewHouseDetailBdtsAdapter bdtsAdapter;

    private ThreadAdapter bbsAdapter;
    private NoScrollListView bbs_listview;

    private TextView qq_group;
    private View qq_group_container;
    private ImageView enter_group;

    private ImageView online_logo;
    /**
     * Image URLs of the room photos. descList holds the matching caption at the same index.
     */
    ArrayList<String> imgList = new ArrayList<String>();
    ArrayList<String> descList = new ArrayList<String>();
    /**
     * Gates the panorama and video entries, both when they are built and again inside their click
     * listeners.
     */
    boolean isShowPic;

    /**
     * Precondition: house or outlineHouse must be non-null, because house is dereferenced right
     * away at getYaofuliData().
     */
    private void ensureUi(House house) {

        if (house == null && outlineHouse != null)
            house = outlineHouse;

        new CouponBackCashTask(thisInstance).execute();
        // curHouse must be assigned before the activities section and the listeners below, which
        // read curHouse rather than the house parameter.
        curHouse = house;


        // ---------------------优惠楼盘
        if (house.getYaofuliData() != null && house.getYaofuliData().size() > 0) {
            yflLayout.setVisibility(View.VISIBLE);
            // A new adapter is built on every call and replaces the one from the previous call.
            yflAdapter = new YaoFuLiAdapter(this, house.getYaofuliData());
            yflAdapter.notifyDataSetChanged();

            yaofuli_listview.setDivider(null);
            yaofuli_listview.setAdapter(yflAdapter);
        } else {
            yflLayout.setVisibility(View.GONE);
        }
        // ---------------------推荐广告
        if (house.getActivity_recommend() != null && house.getActivity_recommend().size() > 0 && !TextUtils.isEmpty(house.getActivity_recommend().get(0).getPic_url())) {
            // The ad appears only when the first recommend entry has a non-empty picture URL. Any
            // later entries are ignored.
            View view = findViewById(R.id.layout_new_house_ad);
            view.setVisibility(View.VISIBLE);
            HouseDraweeView houseDraweeView = (HouseDraweeView) view.findViewById(R.id.new_house_ad_view);
            houseDraweeView.setImageUrl(house.getActivity_recommend().get(0).getPic_url());
            final String linkUrl;
            // linkUrl is final so the anonymous listener can capture it. With an empty link no
            // listener is set and the picture does nothing on tap.
            if (!TextUtils.isEmpty(linkUrl = house.getActivity_recommend().get(0).getActivity_link())) {
                houseDraweeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(NewHouseDetailActivity.this, UrlGetActivity.class);
                        intent.putExtra(UrlGetActivity.INTENT_URL, linkUrl);
                        intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
                        intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
                        startActivity(intent);
                    }
                });
            }

        } else {
            findViewById(R.id.layout_new_house_ad).setVisibility(View.GONE);
        }


        // -------------------------活动
        if (curHouse.getActivedata() != null && curHouse.getActivedata().size() > 0) {
            // The branches overwrite tv_discount and tv_house_look, so the last matching entry of
            // each kind wins.
            for (int i = 0; i < curHouse.getActivedata().size(); i++) {
                if ("group".equals(curHouse.getActivedata().get(i).getE_type())) {
                    // Every matching entry reads getAdl().get(0), so its getAdl() list must be
                    // non-empty.
                    tv_discount.setText("组团砍价：" + curHouse.getActivedata().get(i).getAdl().get(0).getE_join());
                }
                if ("taofanghui".equals(curHouse.getActivedata().get(i).getE_type())) {
                    tv_discount.setText("房价优惠：" + curHouse.getActivedata().get(i).getAdl().get(0).getE_title());
                }

                if ("yykf".equals(curHouse.getActivedata().get(i).getE_type())) {
                    tv_house_look.setText("预约看房：" + curHouse.getActivedata().get(i).getAdl().get(0).getE_title());
                }

                if ("bespeak".equals(curHouse.getActivedata().get(i).getE_type())) {
                    tv_house_look.setText("预约看房：" + curHouse.getActivedata().get(i).getAdl().get(0).getE_title());
                }
                if ("kft".equals(curHouse.getActivedata().get(i).getE_type())) {
                    tv_house_look.setText("看房团：" + curHouse.getActivedata().get(i).getAdl().get(0).getE_title());
                }
            }
        }
        // The sale-date row is shown unless is_zxdf is "1". An empty date shows the
        // indeterminate-time string.
        if (!"1".equals(house.getIs_zxdf())) {
            layout_house_saledate.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(house.getH_saledate())) {

                tv_house_saledate.setText(house.getH_saledate());
            } else {
                tv_house_saledate.setText(R.string.text_time_state_indeterminate);
            }
        }


        if (!TextUtils.isEmpty(house.getH_channel())) {
            tv_house_channel.setText(house.getH_channel());
        } else {
            findViewById(R.id.laytou_house_channel).setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(house.getH_project_address())) {
            tv_house_sale_address.setText(house.getH_project_address());
        } else {
            layout_house_sale_address.setVisibility(View.GONE);
        }

        // Empty hot words become null, so TextUtil.setNullText sees null for both a null value and
        // an empty string.
        String str_hotWords = "";
        if (TextUtils.isEmpty(house.getH_hotWords())) {
            str_hotWords = null;
        } else {
            str_hotWords = house.getH_hotWords();
        }
        TextUtil.setNullText(str_hotWords, text_hot_words);

        setFav(house);

        String charaStr = house.getH_chara(); // 特点
        ArrayList<String> chaList = new ArrayList<String>();
        if (!TextUtils.isEmpty(charaStr)) {
            SpannableString t = new SpannableString(charaStr);
            // Features are split on "、". For example, "A、、B" splits into ["A", "", "B"], the empty
            // piece is skipped, and A and B become links.
            String[] chs = charaStr.split("、");
            for (String cha : chs) {
                if (TextUtils.isEmpty(cha) && TextUtils.isEmpty(cha.trim())) {
                    continue;
                }
                chaList.add(cha);
            }
        }
        populateLinks(house_chara_lllrt, chaList);

        // Scrolls back to the top so that a reloaded page starts at its header.
        detail_info_scroll.smoothScrollTo(0, 0);
        //设置售楼电话
        house_sale_phone = curHouse.getH_tel();
        if (isZxgf()) {
            // For online-purchase houses the number becomes a fixed number, then a comma, then
            // getShort_tel(). That string is never empty, so the bottom bar shows.
            house_sale_phone = "400-0000-000," + curHouse.getZxdf().getShort_tel();
        }
        if (house_sale_phone != null && !TextUtils.isEmpty(house_sale_phone)) {
            view_buttom.setVisibility(View.VISIBLE);
        } else {
            view_buttom.setVisibility(View.GONE);
        }
        // h_id is refreshed here because the panorama and video listeners read it when clicked.
        h_id = house.getH_id();
        title.setText(house.getH_name());
            /*---底部工具栏显示-----*/
        buttomToolInit(house);
        ensureBaseInfoUi(house);
        around_listview.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty(house.getH_bus())) {
            String busText = house.getH_bus();
            HouseAround houseAround = new HouseAround();
            houseAround.setInfo(Html.fromHtml(busText));
            houseAround.setType(1);
        }
        if (!StringUtils.isEmpty(house.getH_subway())) {
            String subText = house.getH_subway();
            HouseAround houseAround = new HouseAround();
            houseAround.setInfo(Html.fromHtml(subText));
            houseAround.setType(2);
        }

        if (!StringUtils.isEmpty(house.getH_school_map())) {
            String schoolText = house.getH_school_map();
            HouseAround houseAround = new HouseAround();
            houseAround.setInfo(Html.fromHtml(schoolText));
            houseAround.setType(3);
        }

        if (!StringUtils.isEmpty(house.getH_other())) {
            String otherText = house.getH_other();
            HouseAround houseAround = new HouseAround();
            houseAround.setInfo(Html.fromHtml(otherText));
            houseAround.setType(4);
            aroundAdapter.addItem(houseAround);
        }

        if (aroundAdapter.getCount() > 0) {
            // The last surroundings item is rendered with null convertView and parent and moved
            // into the list footer. For example, with a count of 3, position 2 becomes the footer
            // and the adapter keeps positions 0 and 1.
            View last = (View) aroundAdapter.getView(aroundAdapter.getCount() - 1, null, null);
            around_listview.addFooterView(last);
            aroundAdapter.remove(aroundAdapter.getCount() - 1);
            aroundAdapter.notifyDataSetChanged();
            around_listview.setAdapter(aroundAdapter);
        } else {
            // This local params shadows the field. With no surroundings the list is hidden and the
            // map button gets a 10 dp bottom margin, converted by dip2px.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btn_map_layout.getLayoutParams();
            params.bottomMargin = dip2px(this, 10);
            btn_map_layout.setLayoutParams(params);
            around_listview.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(house.getH_intro())) {
            house_project_intro_view.setContent(Html.fromHtml(house.getH_intro()));
        } else {
            house_project_intro_view.setVisibility(View.GONE);
        }


        if (house.getH_salestat_str() != null) {
            String salestae = house.getH_salestat_str();
            text_house_sale_state.setVisibility(View.VISIBLE);
            // The status string is matched against localized resource strings. An unmatched value
            // hides the icon, and so does a null one.
            if (salestae.equals(getResources().getString(R.string.text_newhouse_sall_out))) {
                text_house_sale_state.setImageResource(R.drawable.ico_sale_status_out);
            } else if (salestae.equals(getResources().getString(R.string.text_newhouse_new))) {
                text_house_sale_state.setImageResource(R.drawable.ico_sale_status_in);
            } else if (salestae.equals(getResources().getString(R.string.text_newhouse_new_directly))) {
                text_house_sale_state.setImageResource(R.drawable.ico_sale_status_in_directly);
            } else if (salestae.equals(getResources().getString(R.string.text_newhouse_selling))) {
                text_house_sale_state.setImageResource(R.drawable.ico_sale_status_sale);
            } else if (salestae.equals(getResources().getString(R.string.text_newhouse_land))) {
                text_house_sale_state.setImageResource(R.drawable.ico_sale_status_real);
            } else if (salestae.equals(getResources().getString(R.string.text_newhouse_last))) {
                text_house_sale_state.setImageResource(R.drawable.ico_sale_status_last);
            } else {
                text_house_sale_state.setVisibility(View.GONE);
            }
        } else {
            text_house_sale_state.setVisibility(View.GONE);
        }

        // For example, a price of "12000" shows "价格:12000". A null or empty price, or one
        // containing "待定", shows text_pub_no_price instead.
        if (house.getH_price() != null && !TextUtils.isEmpty(house.getH_price()) && house.getH_price().indexOf("待定") == -1) {
            text_house_price_unit.setText("价格:" + house.getH_price());
        } else {
            text_house_price_unit.setText(getResources().getString(R.string.text_pub_no_price));
        }

        // The address goes through a format string even when it is empty. The sale-address row
        // above is hidden in that case.
        h_project_address.setText(getResources().getString(R.string.text_field_address, house.getH_project_address())); // 楼盘地址

        setHousePhoto(house);
        initLouDongView();
        flats_photos = house.getH_rooms();
        // Both adapters are cleared before refilling so that repeated calls do not stack duplicate
        // photos.
        flatsPagerAdapter.clear();
        mFlatsAdapter.clear();
        if (flats_photos != null && flats_photos.size() > 0) {
            //在线购房楼盘相册总数
            if ("1".equals(house.getIs_zxdf())) {
                ((TextView) findViewById(R.id.flats_nums)).setText("(" + house.getH_rooms_count() + ")");
            }

            house_flats_one.setVisibility(View.VISIBLE);
            no_flats_momo.setVisibility(View.GONE);
            flats_pager.setVisibility(View.VISIBLE);

            flatsPagerAdapter.setPhonts(flats_photos);
            flatsPagerAdapter.notifyDataSetChanged();
            flats_viewPager.setAdapter(flatsPagerAdapter);
            // Resets the pager to the first photo after its adapter is replaced.
            flats_viewPager.setCurrentItem(0);

            mFlatsAdapter.addAll(flats_photos);
            mFlatsAdapter.notifyDataSetChanged();
            for (int i = 0; i < flats_photos.size(); i++) {
                imgList.add(flats_photos.get(i).getP_url());
                // The caption is the name, two line breaks, then the tag or "". For example, a
                // name "A" with no tag gives "A\n\n".
                descList.add(flats_photos.get(i).getP_name() + "\n" + "\n" + (TextUtils.isEmpty(flats_photos.get(i).getP_tag()) ? "" : flats_photos.get(i).getP_tag()));
            }
            // The photo-list task starts only when room photos exist.
            new GetHousePhotosList(this).execute();
        } else {
            house_flats_one.setVisibility(View.GONE);
            no_flats_momo.setVisibility(View.VISIBLE);
            flats_pager.setVisibility(View.GONE);
        }

        //新版户型 zxdf和非zxdf都适用
        if (house.getH_hx() != null && !house.getH_hx().isEmpty()) {
            // mFlatsAdapterNew may be null, and then the new-style plans are not filled, although
            // the visibility switch below still happens.
            if (mFlatsAdapterNew != null) {
                mFlatsAdapterNew.addAll(house.getH_hx());
                mFlatsAdapterNew.notifyDataSetChanged();
            }
            // This block decides the final visibility of house_flats_one and overrides what the
            // room-photo branch set above.
            house_flats_one.setVisibility(View.GONE);
            // The null checks let this code run on layouts that lack the new-style plan views.
            if (findViewById(R.id.house_flats_one_new) != null)
                findViewById(R.id.house_flats_one_new).setVisibility(View.VISIBLE);
        } else {
            house_flats_one.setVisibility(View.VISIBLE);
            if (findViewById(R.id.house_flats_one_new) != null)
                findViewById(R.id.house_flats_one_new).setVisibility(View.GONE);
        }

        // The listener is attached only when the layout has this row.
        if (findViewById(R.id.new_more_flats_layout) != null) {
            findViewById(R.id.new_more_flats_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs the click with contextId before any intent is built.
                    AnalyticsAgent.onCustomClick(NewHouseDetailActivity.class.getName(), "xfxqy-qbhx", null, contextId);
                    Intent intent = null;
                    // The full plan list opens when old-style room photos or new-style plans exist.
                    if ((flats_photos != null && flats_photos.size() > 0)
                            || (curHouse.getH_hx() != null && !curHouse.getH_hx().isEmpty())) {
                        // The list opens only when old-style photos or new-style plans exist. The
                        // values are read when clicked, so they come from the latest ensureUi
                        // call.
                        intent = new Intent(NewHouseDetailActivity.this, NewFlatsListActivity.class);
                        intent.putExtra("h_id", curHouse.getH_id());
                        intent.putExtra("channel", curHouse.getH_channel_new());

                        intent.putExtra("data", (Serializable) curHouse.getH_hx_nav());
                        intent.putExtra("house", curHouse);
                        startActivity(intent);
                    }
                }
            });
        }


        List<SaleInfo> info_list = house.getH_news();
        if (info_list != null && info_list.size() > 0) {
            // Only the first news entry is used. A null entry or an empty summary shows the
            // placeholder and disables the news layout.
            SaleInfo last_saleInfo = info_list.get(0);
            if (last_saleInfo == null || last_saleInfo.getSummary() == null || TextUtils.isEmpty(last_saleInfo.getSummary())) {
                no_dynamic_momo.setVisibility(View.VISIBLE);
                house_dynamic_layout.setEnabled(false);
            } else {
                // addtime is formatted as year, month and day through TimeUtil.
                h_dynamic_dateline.setText(TimeUtil.toDateWithFormat(last_saleInfo.getAddtime(), "yyyy年MM月dd日"));
                saleInfo_momo = last_saleInfo.getSummary();
                h_dynamic_momo.setContent(Html.fromHtml(saleInfo_momo));
                h_dynamic_momo.setLink(last_saleInfo); //  设置Link
                house_detail_dynamic_layout.setVisibility(View.VISIBLE);

                house_dynamic_layout.setEnabled(true);
            }
        } else {
            no_dynamic_momo.setVisibility(View.VISIBLE);
            house_dynamic_layout.setEnabled(false);
        }

        bdts = house.getH_bdt();
        bdtsAdapter.clear();
        if (bdts != null && bdts.size() > 0) {
            no_bdts_momo.setVisibility(View.GONE);
            bdts_listview.setVisibility(View.VISIBLE);
            // Shows at most two Q&A entries. For example, 2 entries are all added, while 5 entries
            // give only indices 0 and 1.
            if (bdts.size() < 3)
                bdtsAdapter.addAll(bdts);
            else {
                bdtsAdapter.addItem(bdts.get(0));
                bdtsAdapter.addItem(bdts.get(1));
            }
            bdtsAdapter.notifyDataSetChanged();
            bdts_listview.setAdapter(bdtsAdapter);
        } else {
            no_bdts_momo.setVisibility(View.VISIBLE);

            bdts_listview.setVisibility(View.GONE);
            // Without Q&A entries, the whole container is hidden along with the list.
            bdts_container.setVisibility(View.GONE);
        }

        threads = house.getH_bbs();
        bbsAdapter.clear();
        if (threads != null && threads.size() > 0) {
            no_bbs_momo.setVisibility(View.GONE);
            bbs_listview.setVisibility(View.VISIBLE);

            // The same two-item cap as the Q&A list. Three or more threads show only the first
            // two.
            if (threads.size() < 3)
                bbsAdapter.addAll(threads);
            else {
                bbsAdapter.addItem(threads.get(0));
                bbsAdapter.addItem(threads.get(1));
            }
            bbsAdapter.notifyDataSetChanged();
            bbs_listview.setAdapter(bbsAdapter);
        } else {
            more_bbs_container.setVisibility(View.GONE);
            no_bbs_momo.setVisibility(View.VISIBLE);
            bbs_listview.setVisibility(View.GONE);
        }


            /* 猜你喜欢列表 */
        List<House> recomm_list = house.getH_recomm_houselist();
        recommendAdapter.clear();
        if (recomm_list != null && recomm_list.size() > 0) {
            house_recommend_layout.setVisibility(View.VISIBLE);
            recommendAdapter.addAll(recomm_list);
            // Every recommendation is listed, but the "more" row is disabled and its arrow hidden.
            more_recommend_layout.setEnabled(false);
            more_recommend_right_arrow.setVisibility(View.INVISIBLE);
            recommendAdapter.notifyDataSetChanged();
            recommend_listview.setAdapter(recommendAdapter);
        } else {
            house_recommend_layout.setVisibility(View.GONE);
        }

        markerHouse(house);
        fillConsultantsList(house);


        // Runs after all sections are filled, so it sees the curHouse and h_id of this call.
        saveBrowseHistory(); // 保存浏览记录

        // 如果有全景看房楼盘， 显示条目
        List<Photo> h_qjkf = house.getH_qjkf();
        // The panorama entry needs a non-empty list and isShowPic. The listener checks isShowPic
        // again because the flag can change after the entry is shown.
        if (null == h_qjkf || h_qjkf.size() <= 0 || !isShowPic) {
            findViewById(R.id.h_has_qjkf).setVisibility(View.GONE);
        } else {
            findViewById(R.id.h_has_qjkf).setVisibility(View.VISIBLE);
            findViewById(R.id.h_has_qjkf).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isShowPic)
                        return;
                    Intent intent = new Intent(NewHouseDetailActivity.this, NewHouseAlbumActivity.class);
                    intent.putExtra("h_id", h_id);
                    intent.putExtra("contextId", contextId);
                    intent.putExtra("is_qjkf", true);
                    startActivity(intent);
                }
            });
        }

        // -------------------楼盘视频
        if (null == house.getH_videos() || house.getH_videos().size() <= 0 || !isShowPic) {
            // Hidden under the same rules as the panorama entry, using getH_videos().
            findViewById(R.id.h_has_video).setVisibility(View.GONE);
        } else {
            findViewById(R.id.h_has_video).setVisibility(View.VISIBLE);
            findViewById(R.id.h_has_video).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isShowPic)
                        return;
                    Intent intent = new Intent(NewHouseDetailActivity.this, NewHouseAlbumActivity.class);
                    intent.putExtra("h_id", h_id);
                    intent.putExtra("contextId", contextId);
                    intent.putExtra("is_video", true);
                    startActivity(intent);
                }
            });
        }

        // The divider is shown only when both entries are visible. Nothing here sets it back to
        // GONE.
        if (null != h_qjkf && h_qjkf.size() > 0 && isShowPic && null != house.getH_videos() && house.getH_videos().size() > 0) {
            findViewById(R.id.divider).setVisibility(View.VISIBLE);
        }

        //增加项目广告
        if (null != house.getProject_ad() && house.getProject_ad().size() > 0) {
            // The loop stops after the first ad, so only that ad is shown and kept in mImageAD.
            List<Ad> adList = house.getProject_ad();
            TextView ad_xiaoxu = (TextView) findViewById(R.id.ad_xiaoxu);
            for (Ad ad : adList) {
                mImageAD = ad;
                mImageAdView.setImageUrl(mImageAD.getA_src());
                // An empty getXiaoxu() hides the caption view rather than leaving stale text.
                if (TextUtils.isEmpty(ad.getXiaoxu())) {
                    ad_xiaoxu.setVisibility(View.GONE);
                } else {
                    ad_xiaoxu.setText(ad.getXiaoxu());
                    ad_xiaoxu.setVisibility(View.VISIBLE);
                }
                break;
            }
            mImageAdLayout.setVisibility(View.VISIBLE);
            mBottomView.setVisibility(View.VISIBLE);
        } else {
            mImageAdLayout.setVisibility(View.GONE);
            mBottomView.setVisibility(View.GONE);
        }


       setTextSelectable();
        //在线购房样式
       if("1".equals(curHouse.getIs_zxdf())){
            // A new OnlinePurchase view is appended to online. The sale-date, address and channel
            // rows are hidden, and the consultant section is retitled.
            OnlinePurchase ol = new OnlinePurchase(this,curHouse.getZxdf());
            ol.setContextId(contextId);
            online.addView(ol);
            layout_house_saledate.setVisibility(View.GONE);
            layout_house_sale_address.setVisibility(View.GONE);
            findViewById(R.id.laytou_house_channel).setVisibility(View.GONE);
           ((TextView)findViewById(R.id.consultant_layout_title)).setText
                   ("在线顾问");
            online_logo.setVisibility(View.VISIBLE);
        }
        // The promotion block appears only when getPromotion() is non-null. The join listener
        // reads curHouse's promotion key when clicked.
        if(null!=curHouse.getPromotion()){
            qq_group_container.setVisibility(View.VISIBLE);
            qq_group.setText(curHouse.getPromotion().getPp_msg());
            enter_group.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    joinQQGroup(curHouse.getPromotion().getPp_idkey());
                }
            });
        }

    }

}
