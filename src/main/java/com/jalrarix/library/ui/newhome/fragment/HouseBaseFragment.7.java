package com.jalrarix.library.ui.newhome.fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.blankj.utilcode.util.ConvertUtils;
import com.jalrarix.core.util.map.baidu.BaiduMapUtils;
import com.jalrarix.core.view.NoScrollListView;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.databinding.FragmentHouseBaseBinding;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.networkimage.markerphotoview.MarkerFactory;
import com.jalrarix.library.networkimage.markerphotoview.PhotoMarkerInfo;
import com.jalrarix.library.task.GetConsultantListAction;
import com.jalrarix.library.ui.adapter.ShopFeatureAdapter;
import com.jalrarix.library.ui.newhome.adapter.ConsultantListAdapter;
import com.jalrarix.library.ui.newhome.adapter.FlatsPagerAdapter;
import com.jalrarix.library.ui.newhome.adapter.HouseFlatsAdapter;
import com.jalrarix.library.ui.newhome.adapter.HouseFlatsNewAdapter;
import com.jalrarix.library.ui.newhome.adapter.NewHouseAdapter;
import com.jalrarix.library.ui.newhome.adapter.NewHouseAroundAdapter;
import com.jalrarix.library.ui.newhome.adapter.RecommendConsultantAdapter;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxReqErrorListener;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.HouseAround;
import com.jalrarix.newhouse.model.Photo;
import com.jalrarix.taofang.net.model.ConsultantBean;
import com.jalrarix.taofang.net.model.HouseNews;
import com.jalrarix.taofang.net.model.LouDongInfo;
import com.jalrarix.taofang.net.model.LouDongPicInfo;
import com.jalrarix.taofang.net.model.ShopDistribution;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import rx.Subscriber;

public class HouseBaseFragment extends BaseHouseFragment implements
        View.OnClickListener, RxReqErrorListener {
    private AutoClearedValue<FragmentHouseBaseBinding> binding;
    /*社区*/
    //community
    private LinearLayout vHouseRecommend;
    private RelativeLayout vMoreRecommend;
    private View vMoreRecommendIcon;
    private NoScrollListView vRecommendListView;
    private BaseCommentFragment baseCommentFragment;

    /*道购*/
    //daogou
    private RelativeLayout vHouseDaoGou;
    private ImageView vDaoGouArrow;
    private TextView vDaoGouTitle;
    private TextView vDaoGouMomo;
    private TextView vDaoGouTip;
    private LinearLayout vHouseDetailDaoGou;
    private HouseNews houseNews;
    private RecyclerView vRecommendConsultanRecyclerView;
    private View vRecommendConsultantLay;
    /*楼盘信息*/
    //房源
    //house info
    //主力房源
    //main flats

    private View vHouseFlats;
    private NoScrollListView around_listview;
    private LinearLayout detail_info_around;
    private TextView h_project_address;
    private TextView h_sales_office_address;
    private RelativeLayout project_address_layout;
    private RelativeLayout btn_map_layout;
    private TextView tv_navigation;
    private HouseDraweeView mapImage;
    private NewHouseAdapter recommendAdapter;
    private NewHouseAroundAdapter aroundAdapter;
    private ConsultantListAdapter consultantNewAdapter;
    private RecommendConsultantAdapter recommendConsultantAdapter;
    private String type;

    private HouseFlatsAdapter mFlatsAdapter;
    private FlatsPagerAdapter flatsPagerAdapter;
    private ViewPager vFlatsViewPager;
    private TextView vNoFlats;
    private View vFlatPager;
    private TextView vHouseTypeTitle;
    private HouseFlatsNewAdapter mFlatsAdapterNew;
    private View vHouseDaoGouLay;
    private View vHouseFlatsNew;
    private List<Photo> flatsPhotoList;
    private ArrayList<String> imgList = new ArrayList<>();
    private ArrayList<String> descList = new ArrayList<>();

    private void setMap() {
        if (houseData == null) {
            return;
        }
        // A null or empty address hides its row instead of showing the label with a blank value.
        if (houseData.getH_project_address() != null
                && !houseData.getH_project_address().equals("")) {
            h_project_address.setVisibility(View.VISIBLE);
            h_project_address.setText(getResources().getString(R.string.text_field_address, houseData.getH_project_address()));
        } else {
            h_project_address.setVisibility(View.GONE);
        }

        if (houseData.getH_sale_address() != null
                && !houseData.getH_sale_address().equals("")) {
            h_sales_office_address.setVisibility(View.VISIBLE);
            h_sales_office_address.setText(getResources().getString(R.string.text_sale_address, houseData.getH_sale_address()));
        } else {
            h_sales_office_address.setVisibility(View.GONE);
        }

        View.OnClickListener listener = new LineClickListener("xfxq-wzjzbgdan");
        // A latitude or longitude of exactly 0 is treated as "no location", and the map block is
        // hidden.
        if (houseData.getH_lat() != 0 && houseData.getH_long() != 0) {

            // The static map is requested at zoom 15, with the width set to the screen width minus
            // 35dp and the height set to 130dp. For example, a 1080px screen at 3x density gives
            // 1080 - 105 = 975px.
            String imgUrl = BaiduMapUtils.createStaticImageUrl(getActivity(), houseData.getH_lat(), houseData.getH_long(),
                    15, HouseTinkerApplicationLike.getInstance().getScreenWidth() - ConvertUtils.dp2px(35), ConvertUtils.dp2px(130));
            mapImage.setDefaultImageResId(R.drawable.img_default_middle);
            mapImage.setErrorImageResId(R.drawable.img_default_middle);
            mapImage.setImageUrl(imgUrl, true);
            mapImage.setScaleType(ImageView.ScaleType.FIT_XY);
        /*
         * 需要事件统计的事件
		 */
            project_address_layout.setOnClickListener(listener);
            btn_map_layout.setOnClickListener(listener);
            tv_navigation.setOnClickListener(listener);
            binding.get().getRoot().findViewById(R.id.map_image_nodate).setVisibility(View.GONE);
        } else {
            btn_map_layout.setVisibility(View.GONE);
        }
    }

    private void setAround() {
        if (houseData == null) {
            return;
        }
        aroundAdapter = new NewHouseAroundAdapter(getActivity(), "new");
        aroundAdapter.setDescCanClick(true);
        // Clicking a description or a row forwards to the navigation button, so all of them reach
        // the same listener set in setMap. If setMap has not attached one, performClick has no
        // listener to run.
        aroundAdapter.setOnClickDescListener(() -> {
            if (tv_navigation != null) {
                tv_navigation.performClick();
            }
        });
        around_listview.setOnItemClickListener((parent, view, position, id) -> {
            if (tv_navigation != null) {
                tv_navigation.performClick();
            }
        });
        around_listview.setVisibility(View.VISIBLE);
        // Bundled text is parsed as HTML and added as a type-4 entry. If it is empty and the
        // adapter has no other items, the whole around section is hidden.
        if (!StringUtils.isEmpty(houseData.getH_bundledstr())) {
            String desc = houseData.getH_bundledstr();
            HouseAround around = new HouseAround();
            around.setInfo(Html.fromHtml(desc));
            around.setType(4);
            aroundAdapter.addItem(around);
        }

        // The last adapter item is moved out of the list and shown as a footer. It is inflated
        // with getView before being removed, so the footer shows what was the last row.
        if (aroundAdapter.getCount() > 0) {
            // 最后一项改为列表尾部显示
            View footer = aroundAdapter.getView(aroundAdapter.getCount() - 1, null, null);
            // The footer is added before setAdapter, so it is in place when the list first binds.
            around_listview.addFooterView(footer);
            aroundAdapter.remove(aroundAdapter.getCount() - 1);
            aroundAdapter.notifyDataSetChanged();
            around_listview.setAdapter(aroundAdapter);
        } else {
            detail_info_around.setVisibility(View.GONE);
        }

    }

    /**
     * 道购展示
     *
     * @param dgHouses
     */
    private void daogouHouse(List<HouseNews> dgHouses) {
        // A null or empty list hides the guide section and returns before any text is bound.
        if (dgHouses == null || dgHouses.isEmpty()) {
            vHouseDaoGouLay.setVisibility(View.GONE);
            return;
        }
        vHouseDaoGouLay.setVisibility(View.GONE);
        if (isShopType) {
            vDaoGouTip.setText("商铺导购");
        }
        // Only the first guide article is shown. When both its title and description are empty,
        // the section is hidden.
        houseNews = dgHouses.get(0);
        String title = houseNews.getTitle();
        String momo = houseNews.getDescription();
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(momo)) {
            vHouseDaoGouLay.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(title)) {
            vHouseDetailDaoGou.setVisibility(View.VISIBLE);
            vDaoGouTitle.setVisibility(View.GONE);
            vDaoGouMomo.setText(Html.fromHtml(momo));
            vHouseDaoGou.setEnabled(true);
            vHouseDetailDaoGou.setOnClickListener(this);
        } else if (TextUtils.isEmpty(momo)) {
            vHouseDetailDaoGou.setVisibility(View.VISIBLE);
            vDaoGouTitle.setText(title);
            vDaoGouMomo.setVisibility(View.GONE);
            vHouseDaoGou.setEnabled(true);
            vHouseDetailDaoGou.setOnClickListener(this);

        } else {
            vHouseDetailDaoGou.setVisibility(View.VISIBLE);
            vDaoGouTitle.setText(title);
            vDaoGouMomo.setText(Html.fromHtml(momo));
            vHouseDaoGou.setEnabled(true);
            vHouseDetailDaoGou.setOnClickListener(this);

        }

        // With exactly one article there is nothing more to browse, so the arrow is hidden and the
        // header is disabled.
        if (dgHouses.size() == 1) {
            vDaoGouArrow.setVisibility(View.GONE);
            vHouseDaoGou.setEnabled(false);
        }
    }

    /**
     * 根据不同户型显示不同区域
     */
    private void shwoFlatsByType(List<House.ShopHouse> shopHouses) {

        // Main flats are shown for every house type. The shop distribution list is shown only for
        // shop-type houses.
        mainFlats();

        if (isShopType) {
            // For a shop-type house with no shop list, the distribution layout keeps whatever
            // visibility it already had.
            if (shopHouses != null && !shopHouses.isEmpty()) {
                binding.get().lvShopDistribution.layShopDistribution.setVisibility(View.VISIBLE);
                binding.get().lvShopDistribution.rlMoreShopDistribution.setOnClickListener(this);

                ShopFeatureAdapter featureAdapter = new ShopFeatureAdapter(getActivity());
                binding.get().lvShopDistribution.recyclerView.setAdapter(featureAdapter);
                featureAdapter.setmDataList(shopHouses);
                featureAdapter.notifyDataSetChanged();
            }
        } else {
            binding.get().lvShopDistribution.layShopDistribution.setVisibility(View.GONE);
        }
    }


    /**
     * 主力户型
     */
    private void mainFlats() {
        if (houseData == null) {
            return;
        }
        // flatsPhotoList is reset on each call, so photos from an earlier house are not reused.
        flatsPhotoList = null;
        if (houseData.getH_hx() == null || houseData.getH_hx().isEmpty()) {
            if (vHouseFlatsNew != null) {
                vHouseFlatsNew.setVisibility(View.GONE);
            }
            if (flatsPhotoList != null && flatsPhotoList.size() > 0) {
                vHouseFlats.setVisibility(View.VISIBLE);
                vNoFlats.setVisibility(View.GONE);
                vFlatPager.setVisibility(View.VISIBLE);
                flatsPagerAdapter.setPhonts(flatsPhotoList);
                flatsPagerAdapter.notifyDataSetChanged();
                vFlatsViewPager.setAdapter(flatsPagerAdapter);
                vFlatsViewPager.setCurrentItem(0);
                mFlatsAdapter.addAll(flatsPhotoList);
                mFlatsAdapter.notifyDataSetChanged();
                // 初始化大图所需数据
                for (int i = 0; i < flatsPhotoList.size(); i++) {
                    imgList.add(flatsPhotoList.get(i).getP_url());
                    StringBuilder sb = new StringBuilder();
                    sb.append(flatsPhotoList.get(i).getP_name())
                            .append("\n")
                            .append("\n")
                            .append(TextUtils.isEmpty(flatsPhotoList.get(i).getP_tag()) ? "" : flatsPhotoList.get(i).getP_tag());
                    descList.add(sb.toString());
                }
            } else {
                vHouseFlats.setVisibility(View.GONE);
                vFlatPager.setVisibility(View.GONE);
            }
        } else {
            // A positive h_hx_count goes into the numbered title. Zero or less uses the plain
            // title instead.
            if (houseData.getH_hx_count() > 0) {
                vHouseTypeTitle.setText(String.format(
                        getString(R.string.text_main_flats_title),
                        houseData.getH_hx_count()));
            } else {
                vHouseTypeTitle.setText(R.string.text_simple_flats_title);
            }
            if (mFlatsAdapterNew != null) {
                mFlatsAdapterNew.setData(houseData.getH_hx());
                mFlatsAdapterNew.notifyDataSetChanged();
            }
            vHouseFlats.setVisibility(View.GONE);
            if (vHouseFlatsNew != null) {
                vHouseFlatsNew.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 置业顾问主方法
     */
    private void adaptConsultant(List<ConsultantBean> consultant) {
        if (consultant == null || consultant.isEmpty()) {
            binding.get().layHouseConsultant.getRoot().setVisibility(View.GONE);
            return;
        }

        // The title counts every consultant received, even though at most three are shown.
        binding.get().layHouseConsultant.consultantTitle.setText(String.format(
                getString(R.string.text_main_consultant_title),
                consultant.size()));
        List<ConsultantBean> newConsultantList = new ArrayList<>();
        newConsultantList.addAll(consultant);
        if (!newConsultantList.isEmpty()) {
            List<ConsultantBean> consultantBeanList = null;
            // subList is a view on the copied list, not on the caller's list, so later changes to
            // the input do not affect the adapter.
            if (newConsultantList.size() > 3) {
                consultantBeanList = newConsultantList.subList(0, 3);
            } else {
                consultantBeanList = newConsultantList;
            }
            binding.get().layHouseConsultant.getRoot().setVisibility(View.VISIBLE);
            consultantNewAdapter.setCurHouse(houseData);
            consultantNewAdapter.setDataList(consultantBeanList);
            consultantNewAdapter.notifyDataSetChanged();
        } else {
            binding.get().layHouseConsultant.getRoot().setVisibility(View.GONE);
        }
    }

    /**
     * This does nothing unless isZygwDisplay() allows consultants to be shown.
     */
    private void loadConsultantList1() {
        if (!isZygwDisplay()) {
            return;
        }
        GetConsultantListAction action = new GetConsultantListAction(getActivity(), hId, channel,
                consultants -> adaptConsultant1(consultants));
        // On a request error the handler passes null, so adaptConsultant1 returns early and
        // houseData keeps whatever consultant it already had.
        rx.Observable.unsafeCreate(action).compose(RxAndroidUtils.asyncAndError(HouseBaseFragment.this, -1, (e, useNet, type) -> {
            adaptConsultant1(null);
        })).subscribe((Subscriber) action);
    }

    /**
     * 获取专属顾问，和顾问列表接口数据一样
     *
     * @param plist
     */
    private void adaptConsultant1(List<ConsultantBean> plist) {
        // Only the first consultant is kept, as the house's dedicated consultant. A null or empty
        // list leaves houseData unchanged.
        if (plist == null || plist.isEmpty()) {
            return;
        }
        ConsultantBean entity = plist.get(0);
        if (houseData != null) {
            houseData.setConsultantBean(entity);
        }
    }

    private void recommendConsultantShow() {
        // The section is hidden first, so every early return below leaves it hidden.
        vRecommendConsultantLay.setVisibility(View.GONE);

        if (houseData == null) {
            return;
        }
        // All conditions must hold to show the section: hgs and its entry are present, is_hgs is
        // "1", and the recommend list is non-empty.
        if (houseData.getHgs() == null || houseData.getHgs().getEntry() == null
                || !"1".equals(houseData.getIs_hgs())
                || houseData.getHgsRecommend() == null || houseData.getHgsRecommend().getList() == null || houseData.getHgsRecommend().getList().isEmpty()) {
            return;
        }
        vRecommendConsultantLay.setVisibility(View.VISIBLE);
        List<House.HouseHgs.Entity> plist = houseData.getHgsRecommend().getList();
        recommendConsultantAdapter.setData(plist);
        vRecommendConsultanRecyclerView.setAdapter(recommendConsultantAdapter);


    }

    /**
     * 楼盘线图
     */
    private void louDongShow() {
        // This returns early when the distribution layout binding has no loudong view or there is
        // no house data.
        if (houseData == null || binding.get().layHouseDistribution.louDongLayout == null) {
            return;
        }
        //商铺分布
        if (isShopType) {
            binding.get().layoutShopDistribution.houseShopLayout.setVisibility(View.VISIBLE);
            binding.get().layHouseDistribution.louDongLayout.setVisibility(View.GONE);
            //商铺楼盘
            if (houseData.getFb_airscape() == null || TextUtils.isEmpty(houseData.getFb_airscape().getA_pic())) {
                binding.get().layoutShopDistribution.houseShopLayout.setVisibility(View.GONE);
                return;
            }

            binding.get().layoutShopDistribution.tvDistributionTitle.setText("商铺分布");
            if (!TextUtils.isEmpty(houseData.getFb_airscape().getA_description())) {
                binding.get().layoutShopDistribution.layShopDistributionDesc.setVisibility(View.VISIBLE);
                binding.get().layoutShopDistribution.tvShopDesc.setText(houseData.getFb_airscape().getA_description());
            } else {
                binding.get().layoutShopDistribution.layShopDistributionDesc.setVisibility(View.GONE);
            }
            binding.get().layoutShopDistribution.shopMallMarkerView.setVisibility(View.VISIBLE);
            binding.get().layoutShopDistribution.shopMallMarkerView.setPhotoUrl(houseData.getFb_airscape().getA_pic());
            binding.get().layoutShopDistribution.houseShopLayout.setOnClickListener(this);

            //只有一张图，不需要显示点击
            if (houseData.getFb_airscape().getA_blocks() == null || houseData.getFb_airscape().getA_blocks().isEmpty()) {
                binding.get().layoutShopDistribution.houseShopLayout.setEnabled(false);
                binding.get().layoutShopDistribution.moreFlatsRightArrow.setVisibility(View.INVISIBLE);
                return;
            }
            binding.get().layoutShopDistribution.shopMallMarkerView.setEnableZoom(false);

            //循环画点
            binding.get().layoutShopDistribution.shopMallMarkerView.setCoordinateTotalWidth(1000);
            binding.get().layoutShopDistribution.shopMallMarkerView.setCoordinateTotalHeight(1000);
            // This is a raw List so it can be passed to setMarkerList with markers typed by
            // ShopFenBu.
            List markerInfoList = new ArrayList<>(houseData.getFb_airscape().getA_blocks().size());
            for (ShopDistribution.ShopFenBu info : houseData.getFb_airscape().getA_blocks()) {
                // Each block is parsed on its own. A missing or non-numeric coordinate throws, and
                // the empty catch drops only that marker while the others are still drawn.
                try {
                    double x = Double.valueOf(info.getB_x());
                    // Marker coordinates live on a 1000 x 1000 grid, so the fraction from the
                    // server is scaled by 1000 and cut to a whole number. For example, b_x "0.25"
                    // gives 250.
                    long coordinateX = (long) (1000 * x);
                    double y = Double.valueOf(info.getB_y());
                    // The y value is flipped (1 - y) before scaling, so the server's fraction is
                    // read from the bottom edge while the marker view counts from the top. For
                    // example, b_y "0.2" gives 800.
                    long coordinateY = (long) (1000 * (1 - y));
                    markerInfoList.add(new PhotoMarkerInfo.Builder<ShopDistribution.ShopFenBu>()
                            .positionX(coordinateX)
                            .positionY(coordinateY)
                            .drawable(MarkerFactory.createShopMarker(getActivity().getLayoutInflater(), getResources(), info.getB_name()))
                            .markerInfo(info)
                            .build());
                } catch (Exception exception) {

                }
            }
            binding.get().layoutShopDistribution.shopMallMarkerView.setMarkerList(markerInfoList);
            binding.get().layoutShopDistribution.houseShopLayout.setEnabled(true);
            binding.get().layoutShopDistribution.moreFlatsRightArrow.setVisibility(View.VISIBLE);
        } else {
            binding.get().layoutShopDistribution.houseShopLayout.setVisibility(View.GONE);
            binding.get().layHouseDistribution.louDongLayout.setVisibility(View.VISIBLE);
            //楼盘分布
            if (houseData.getAirscapelist() == null || houseData.getAirscapelist().isEmpty()) {
                binding.get().layHouseDistribution.louDongLayout.setVisibility(View.GONE);
                return;
            }
            binding.get().layHouseDistribution.louDongLayout.setVisibility(View.VISIBLE);

            LouDongPicInfo defaultPic = null;
            // Only the first picture flagged default_disp "1" is used. If none is flagged, the
            // whole distribution section is hidden below.
            for (LouDongPicInfo pic : houseData.getAirscapelist()) {
                if ("1".equals(pic.getDefault_disp())) {
                    defaultPic = pic;
                    break;
                }
            }

            if (defaultPic == null || TextUtils.isEmpty(defaultPic.getPic())) {
                binding.get().layHouseDistribution.louDongLayout.setVisibility(View.GONE);
                return;
            }

            binding.get().layHouseDistribution.louDongMarkerView.setEnableZoom(false);

            //循环画楼栋点
            binding.get().layHouseDistribution.louDongMarkerView.setCoordinateTotalWidth(1000);
            binding.get().layHouseDistribution.louDongMarkerView.setCoordinateTotalHeight(1000);
            binding.get().layHouseDistribution.louDongMarkerView.setPhotoUrl(defaultPic.getPic());
            binding.get().layHouseDistribution.louDongInfo.setText(defaultPic.getName());
            // A picture with no blocks shows the image and name but gets no click listener and no
            // markers.
            if (defaultPic.getBlocklist() == null || defaultPic.getBlocklist().isEmpty()) {
                return;
            }
            binding.get().layHouseDistribution.louDongLayout.setOnClickListener(this);
            List<PhotoMarkerInfo<LouDongInfo>> markerInfoList = new ArrayList<>(defaultPic.getBlocklist().size());
            LouDongInfo defaultValue = null;
            for (LouDongInfo info : defaultPic.getBlocklist()) {
                // If several blocks are flagged "1", each is drawn as checked, but defaultValue
                // ends up as the last one seen.
                boolean isDefault = "1".equals(info.getDefault_disp());
                if (isDefault) {
                    defaultValue = info;
                }
                // A block whose coordinates fail to parse is left out of the marker list. It can
                // still set defaultValue, because that assignment runs before the parse.
                try {
                    double x = Double.valueOf(info.getX());
                    // Same 1000-unit grid as the shop markers. For example, x "0.5" gives 500.
                    long coordinateX = (long) (1000 * x);
                    double y = Double.valueOf(info.getY());
                    // The y axis is flipped here too. For example, y "0.1" gives 900.
                    long coordinateY = (long) (1000 * (1 - y));
                    PhotoMarkerInfo<LouDongInfo> markerInfo = new PhotoMarkerInfo.Builder<LouDongInfo>()
                            .positionX(coordinateX)
                            .positionY(coordinateY)
                            .drawable(MarkerFactory.createLouDongMarker(getActivity().getLayoutInflater(), getResources(), info.getName(), info.getSalestat_str(), isDefault))
                            .markerInfo(info)
                            .build();
                    markerInfo.setChecked(isDefault);
                    markerInfoList.add(markerInfo);
                } catch (Exception exception) {

                }
            }

            // The summary text uses the default block's own fields. Without a default block, the
            // caption set from defaultPic.getName() above is hidden.
            if (defaultValue != null) {
                String desc = defaultValue.getName() + "：共" + defaultValue.getCount_unit() + "单元 " + defaultValue.getMax_floor() + "层 " + defaultValue.getStaircase();
                binding.get().layHouseDistribution.louDongInfo.setText(desc);
            } else {
                binding.get().layHouseDistribution.louDongInfo.setVisibility(View.GONE);
            }
            binding.get().layHouseDistribution.louDongMarkerView.setMarkerList(markerInfoList);

        }

    }

    /**
     * 点评
     */
    private void showHouseComment() {
        // 点评
        baseCommentFragment = baseCommentFragment == null ? BaseCommentFragment.newInstance(channel, hId, contextId) : baseCommentFragment;
        // The child fragment is created once and then reused. When it is already attached it only
        // reloads data, so a second copy is never added to the container.
        if (baseCommentFragment.isAdded()) {
            baseCommentFragment.refreshCommentData();
        } else {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.layout_new_house_comment, baseCommentFragment);
            // commitAllowingStateLoss lets this run after the state has been saved without
            // throwing. The cost is that the add can be lost if the activity is restored.
            transaction.commitAllowingStateLoss();
        }
    }

    private void recommendHouse() {
        if (houseData == null) {
            return;
        }

        List<House> plist = houseData.getH_recomm_houselist();
        // The adapter is cleared before filling, so repeated calls do not append duplicate houses.
        recommendAdapter.clear();
        if (plist != null && plist.size() > 0) {
            vHouseRecommend.setVisibility(View.GONE);
            List<House> sub = null;
            // At most three houses are shown. The "more" entry is disabled and its icon hidden,
            // whatever the list size.
            if (plist.size() > 3) {// 如房源数量大于 3 ，做取前 3 处理，去掉“全部”按钮
                sub = plist.subList(0, 3);
            } else {
                sub = plist;
            }
            recommendAdapter.addAll(sub);
            vMoreRecommend.setEnabled(false);
            vMoreRecommendIcon.setVisibility(View.INVISIBLE);
            recommendAdapter.notifyDataSetChanged();
            vRecommendListView.setAdapter(recommendAdapter);
        } else {
            vHouseRecommend.setVisibility(View.GONE);
        }
    }

}
