/*
 * Shows one rental apartment's detail page, filled from a single network request. preparedCreate
 * binds the layout and reads the id from the launching intent. initData wires the back button and
 * requests the detail with a loading dialog. On success the response bean is kept in mBean, and
 * updateData builds each section from it in turn: pictures, title, room layouts, facilities,
 * company, check-in rules, map and contact. Each section is shown or hidden depending on whether
 * its data is present, and pageResume reports a page event that carries the id.
 */
package com.jalrarix.rent.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.image.CacheImageUtil;
import com.jalrarix.core.util.map.baidu.BaiduMapUtils;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.library.ui.common.AlbumFullScreenActivity;
import com.jalrarix.library.ui.mazn.AznHouseDetailActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.newhome.loaction.HouseLocationMapActivity;
import com.jalrarix.library.ui.util.CallUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.constant.App;
import com.jalrarix.newhouse.util.ApiUtils;
import com.jalrarix.rent.R;
import com.jalrarix.rent.databinding.ActivitySfapartmentDetailBinding;
import com.jalrarix.rent.model.CheckInKnown;
import com.jalrarix.rent.ui.SFApartmentListActivity;
import com.jalrarix.rent.ui.detail.adapter.ApartmentPicAdapter;
import com.jalrarix.taofang.net.model.ApartmentDetailBean;
import com.jalrarix.taofang.net.service.AznUrlService;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry is through jumpIn, which puts the id under the ID key that preparedCreate reads back.
 */
public class SFApartmentDetailActivity extends BaseCommonActivity {

    /**
     * Created in preparedCreate and used by every later step, so no view access may happen before
     * preparedCreate runs.
     */
    private ActivitySfapartmentDetailBinding binding;
    private static final String TAG = "SFApartmentDetailActivity";

    /**
     * Replaced in preparedCreate by the intent extra, which is null if the extra was not set; it
     * is sent both as the request id and as the analytics dataId.
     */
    private String mId = "";
    /**
     * Set only by a successful response; every init method dereferences it, so they run only from
     * updateData after its null check.
     */
    private ApartmentDetailBean mBean;
    private CommonAdapter<ApartmentDetailBean.LayoutBean> mHouseAdapter;
    /**
     * Holds the first three layouts as a subList view backed by mBean's layout list, used to
     * collapse the list again.
     */
    private List<ApartmentDetailBean.LayoutBean> topThreeHouseData;
    /**
     * False while the list shows three rows and true once expanded; it is flipped after each
     * toggle.
     */
    private boolean moreHouse = false;// 是否查看更多

    public static final String ID = "id";

    public static void jumpIn(Context context, String id) {
        Intent intent = new Intent(context, SFApartmentDetailActivity.class);
        intent.putExtra(ID, id);
        context.startActivity(intent);
    }


    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // DataBindingUtil inflates the layout, sets it as the content view and returns the binding
        // in one step.
        binding = DataBindingUtil.setContentView(thisInstance, R.layout.activity_sfapartment_detail);

        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);

        // Read before initData runs, so the request below already has the id.
        mId = getIntent().getStringExtra(ID);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        binding.headView.getBtn_left().setOnClickListener(v -> finish());

        // The detail is requested once here; nothing re-requests it on resume.
        requestHouseDetail();
    }

    private void requestHouseDetail() {
        // Sends a fixed "v1.0" version, the stored access token, the configured city constant and
        // mId; compose runs the call off the main thread and shows the loading dialog while it is
        // pending.
        RetrofitSingleton.create(AznUrlService.class)
                .getRentApartmentDetail("v1.0", AppProfile.instance(thisInstance).getAccessToken(), App.AznConstant.CITY, mId)
                .compose(RxAndroidUtils.asyncAndDialog(thisInstance, "房源获取中..."))
                .subscribe(baseRoot -> {
                    // On failure only the server message is shown, so the page stays open with its
                    // sections unfilled.
                    if (ApiUtils.isSuccess(baseRoot)) {
                        mBean = baseRoot.getData();
                        updateData();
                    } else {
                        ToastUtils.showShort(baseRoot.getMsg());
                    }
                });
    }

    private void updateData() {
        // A success response with no data is treated as a failure: the user sees a toast and the
        // page closes.
        if (mBean == null) {
            ToastUtils.showShort("获取房源信息失败");
            finish();
            return;
        }

        // Each section reads mBean independently, so the order below only affects the order in
        // which views are filled, not the results.
        initPicBanner();

        initTitleAndContent();

        initRentList();

        initEquipment();

        initApartmentDetail();

        initCheckIn();

        initLocation();

        initContact();
    }

    private void initPicBanner() {
        // With pictures the pager group is shown; otherwise the no-picture placeholder is shown
        // instead (see the else branch).
        if (CollectionUtil.hasData(mBean.getPublic_area_imgs())) {
            binding.ivNoPic.setVisibility(View.GONE);
            binding.rlGroupPic.setVisibility(View.VISIBLE);
            List<View> views = new ArrayList<>();

            // One list is shared by every page's click listener; the loop fills it completely
            // before any tap can happen, so each tap opens the full album.
            ArrayList<String> picUrls = new ArrayList<>();

            for (int i = 0; i < mBean.getPublic_area_imgs().size(); i++) {
                ApartmentDetailBean.PublicAreaImgsBean picBean = mBean.getPublic_area_imgs().get(i);
                View view = LayoutInflater.from(thisInstance).inflate(R.layout.item_apartment_detail_pic, null);
                HouseDraweeView ivPic = view.findViewById(R.id.iv_pic);
                ivPic.setImageUrl(picBean.getImage());
                TextView tvLabel = view.findViewById(R.id.tv_label);
                if (!TextUtils.isEmpty(picBean.getLabel())) {
                    tvLabel.setText(picBean.getLabel());
                    tvLabel.setVisibility(View.VISIBLE);
                } else {
                    tvLabel.setVisibility(View.GONE);
                }
                picUrls.add(picBean.getImage());
                // Copies the loop counter because the lambda needs an effectively final value for
                // this page's position.
                int index = i;
                view.setOnClickListener(view1 -> {
                    Intent intent = new Intent(thisInstance, AlbumFullScreenActivity.class);
                    // Tapping the third picture, for example, sends pos 2 together with all the
                    // URLs, so the album opens on that picture.
                    intent.putExtra("pos", index);
                    intent.putStringArrayListExtra("piclist", picUrls);
                    startActivity(intent);
                });
                views.add(view);
            }

            ApartmentPicAdapter picAdapter = new ApartmentPicAdapter(views);
            binding.vpPic.setAdapter(picAdapter);
            binding.vpPic.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Java adds position + 1 before joining the string, so a selected position of
                    // 2 with 5 pages shows "3/5".
                    binding.tvPicIndex.setText(position + 1 + "/" + binding.vpPic.getAdapter().getCount());
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            // onPageSelected does not fire for the initial page, so the first label is set here
            // directly.
            binding.tvPicIndex.setText("1/" + binding.vpPic.getAdapter().getCount());
        } else {
            binding.ivNoPic.setVisibility(View.VISIBLE);
            binding.rlGroupPic.setVisibility(View.GONE);
        }
    }

    private void initTitleAndContent() {
        // Joins the company id and the apartment name with a middle dot.
        binding.tvTitle.setText(mBean.getCompany().getCompanyid() + "·" + mBean.getName());
        binding.tvContent.setText(mBean.getXaddress());


        if (!TextUtils.isEmpty(mBean.getRemark())) {
            binding.houseRemarkView.setContent(mBean.getRemark());
        } else {
            binding.houseRemarkView.setContent("暂无房源描述信息");
        }
    }

    private void initRentList() {
        if (CollectionUtil.hasData(mBean.getLayout())) {
            binding.llGroupRentList.setVisibility(View.VISIBLE);
            // The header text is formatted from the layout count and the apartment total.
            binding.tvRentList.setText(getResources().getString(R.string.detail_rent_list, mBean.getCountlid(), mBean.getTotal()));

            binding.rvRentList.setLayoutManager(new LinearLayoutManager(thisInstance, LinearLayoutManager.VERTICAL, false));
            // Starts with an empty list; the rows to show are set below through setmDatas,
            // depending on how many layouts exist.
            mHouseAdapter = new CommonAdapter<ApartmentDetailBean.LayoutBean>(thisInstance, R.layout.item_house_detail, new ArrayList<>()) {
                @Override
                protected void convert(ViewHolder holder, ApartmentDetailBean.LayoutBean layoutBean, int position) {
                    HouseDraweeView imagePic = holder.getView(R.id.iv_pic);
                    imagePic.setImageUrl(layoutBean.getL_list_images());
                    TextView roomType = holder.getView(R.id.tv_room_type);
                    roomType.setText(layoutBean.getL_name());
                    TextView roomDes = holder.getView(R.id.tv_house_des);
                    roomDes.setText(getResources().getString(R.string.house_des,
                            String.valueOf(layoutBean.getL_room()),
                            String.valueOf(layoutBean.getL_hall()),
                            String.valueOf(layoutBean.getL_toilet()),
                            String.valueOf(layoutBean.getL_acreage())));
                    TextView roomPrice = holder.getView(R.id.tv_price);
                    roomPrice.setText(getResources().getString(R.string.house_price_des, String.valueOf(layoutBean.getL_rent_low()), String.valueOf(layoutBean.getL_rent_high())));
                    TextView roomNum = holder.getView(R.id.tv_surplus);
                    // Every row shows the apartment-wide total rather than a figure per layout.
                    roomNum.setText(getResources().getString(R.string.surplus_room_count, mBean.getTotal()));
                }
            };

            mHouseAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    Intent intent = new Intent(thisInstance, AznHouseDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The position indexes mBean's full layout list; this matches the row either
                    // way, because the collapsed view is that list's first three items.
                    bundle.putInt("l_id", Integer.valueOf(mBean.getLayout().get(position).getL_id()));
                    bundle.putInt("house_comefrom", 1);//租房flg
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });

            binding.rvRentList.setAdapter(mHouseAdapter);
            // Nested scrolling is turned off so the list scrolls with the page instead of handling
            // the scroll on its own.
            binding.rvRentList.setNestedScrollingEnabled(false);

            // With 5 layouts, for example, rows 1–3 show with the toggle visible; one tap shows
            // all 5 and reads "收起", and the next tap goes back to 3.
            if (mBean.getLayout().size() > 3) {// 大于三条数据
                // This is a view of the full list, so it stays valid only while that list is not
                // structurally changed.
                topThreeHouseData = mBean.getLayout().subList(0, 3);
                mHouseAdapter.setmDatas(topThreeHouseData);
                mHouseAdapter.notifyDataSetChanged();
                binding.llGroupMoreHouse.setVisibility(View.VISIBLE);
                binding.llGroupMoreHouse.setOnClickListener(v -> {
                    if (!moreHouse) {//更多
                        binding.tvMoreHouse.setText("收起");
                        mHouseAdapter.setmDatas(mBean.getLayout());
                        mHouseAdapter.notifyDataSetChanged();
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_up);
                        binding.tvMoreHouse.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    } else {//收起
                        binding.tvMoreHouse.setText("查看更多房型");
                        mHouseAdapter.setmDatas(topThreeHouseData);
                        mHouseAdapter.notifyDataSetChanged();
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_down);
                        binding.tvMoreHouse.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    }
                    // Flipped after the views are updated, so the flag records the state that was
                    // just displayed.
                    moreHouse = !moreHouse;
                });
            } else {
                binding.llGroupMoreHouse.setVisibility(View.GONE);
                // Three or fewer layouts are shown in full and the toggle stays hidden.
                mHouseAdapter.setmDatas(mBean.getLayout());
                mHouseAdapter.notifyDataSetChanged();
            }
        } else {
            binding.llGroupRentList.setVisibility(View.GONE);
        }
    }

    private void initEquipment() {
        if (CollectionUtil.hasData(mBean.getSupporting_facilities())) {
            binding.llGroupEquipment.setVisibility(View.VISIBLE);

            // Facilities are laid out in a vertical grid of five columns.
            binding.rvEquipment.setLayoutManager(new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false));
            CommonAdapter<ApartmentDetailBean.SupportingFacilitiesBean> adapter = new CommonAdapter<ApartmentDetailBean.SupportingFacilitiesBean>(thisInstance, R.layout.item_equipment, mBean.getSupporting_facilities()) {

                @Override
                protected void convert(ViewHolder holder, ApartmentDetailBean.SupportingFacilitiesBean facilitiesBean, int position) {
                    HouseDraweeView ivMenu = holder.getView(R.id.iv_menu);
                    ivMenu.setImageUrl(facilitiesBean.getIcon());
                    TextView name = holder.getView(R.id.tv_name);
                    name.setText(facilitiesBean.getName());
                    // The name is enabled only when display is 1, so the item layout can style the
                    // other facilities as disabled.
                    name.setEnabled(facilitiesBean.getDisplay() == 1);
                }
            };
            binding.rvEquipment.setAdapter(adapter);
            binding.rvEquipment.setNestedScrollingEnabled(false);

        } else {
            binding.llGroupEquipment.setVisibility(View.GONE);
        }
    }

    private void initApartmentDetail() {
        // Fills the company block from the nested company object; any field on it that is null
        // fails here.
        binding.ivLogo.setImageUrl(mBean.getCompany().getLogo());
        binding.tvApartmentName.setText(mBean.getCompany().getCompanyid());
        binding.tvApartmentDes.setText(getResources().getString(R.string.house_count_des, String.valueOf(mBean.getCompany().getRoom_total())));
        // Opens the company's listing with its cid converted to a string and its company id as the
        // second argument.
        binding.tvFullHouse.setOnClickListener(view -> SFApartmentListActivity.start(this, String.valueOf(mBean.getCompany().getCid()), mBean.getCompany().getCompanyid()));
    }

    private void initCheckIn() {
        // Always builds five rows, using "暂无" for each empty field; the section is hidden only
        // when all five fields are empty, because haveData becomes true as soon as any one has
        // text.
        List<CheckInKnown> data = new ArrayList<>();
        boolean haveData = false;

        if (!TextUtils.isEmpty(mBean.getSublease_des())) {
            data.add(new CheckInKnown(R.drawable.tixing1, "转租规则：", mBean.getSublease_des()));
            haveData = true;
        } else {
            data.add(new CheckInKnown(R.drawable.tixing1, "转租规则：", "暂无"));
        }

        if (!TextUtils.isEmpty(mBean.getRentExchange_des())) {
            data.add(new CheckInKnown(R.drawable.tixing1, "换租规则：", mBean.getRentExchange_des()));
            haveData = true;
        } else {
            data.add(new CheckInKnown(R.drawable.tixing1, "换租规则：", "暂无"));
        }

        if (!TextUtils.isEmpty(mBean.getRetirement_des())) {
            data.add(new CheckInKnown(R.drawable.tixing1, "退租规则：", mBean.getRetirement_des()));
            haveData = true;
        } else {
            data.add(new CheckInKnown(R.drawable.tixing1, "退租规则：", "暂无"));
        }

        if (!TextUtils.isEmpty(mBean.getAge_require())) {
            data.add(new CheckInKnown(R.drawable.nianling, "年龄要求：", mBean.getAge_require()));
            haveData = true;
        } else {
            data.add(new CheckInKnown(R.drawable.nianling, "年龄要求：", "暂无"));
        }

        if (!TextUtils.isEmpty(mBean.getRaising_pets())) {
            data.add(new CheckInKnown(R.drawable.siyangdongwu, "饲养宠物：", mBean.getRaising_pets()));
            haveData = true;
        } else {
            data.add(new CheckInKnown(R.drawable.siyangdongwu, "饲养宠物：", "暂无"));
        }


        if (haveData) {
            binding.llGroupCheckIn.setVisibility(View.VISIBLE);
            binding.rvCheckInList.setLayoutManager(new LinearLayoutManager(thisInstance, LinearLayoutManager.VERTICAL, false));
            CommonAdapter<CheckInKnown> adapter = new CommonAdapter<CheckInKnown>(thisInstance, R.layout.item_check_in, data) {
                @Override
                protected void convert(ViewHolder holder, CheckInKnown checkInKnown, int position) {
                    ImageView ivIcon = holder.getView(R.id.iv_icon);
                    ivIcon.setImageResource(checkInKnown.getIconResId());
                    TextView tvTitle = holder.getView(R.id.tv_title);
                    tvTitle.setText(checkInKnown.getTitle());
                    TextView tvContent = holder.getView(R.id.tv_content);
                    tvContent.setText(checkInKnown.getContent());
                }
            };
            binding.rvCheckInList.setAdapter(adapter);
            binding.rvCheckInList.setNestedScrollingEnabled(false);
        } else {
            binding.llGroupCheckIn.setVisibility(View.GONE);
        }
    }

    private void initLocation() {
        // Both coordinates must be non-empty; if either is missing, the map section is hidden.
        if (!TextUtils.isEmpty(mBean.getLat()) && !TextUtils.isEmpty(mBean.getLng())) {
            binding.llGroupLocation.setVisibility(View.VISIBLE);

            // Builds a static map image URL at zoom 15, sized from the map view's measured size;
            // Double.valueOf throws NumberFormatException if a coordinate is not numeric.
            String mapUrl = BaiduMapUtils.createStaticImageUrl(this, Double.valueOf(mBean.getLat()), Double.valueOf(mBean.getLng()), 15, binding.mapImage.getMeasuredWidth(), binding.mapImage.getMeasuredHeight());
            CorePreferences.DEBUG("Map image url: " + mapUrl);

            // Loads the map image through the cache, with the default big image as its
            // placeholder.
            CacheImageUtil.setCacheImage(binding.mapImage, mapUrl, com.jalrarix.library.R.drawable.img_default_big);


            binding.llGroupLocation.setOnClickListener(v -> gotoMap(mBean));

        } else {
            binding.llGroupLocation.setVisibility(View.GONE);
        }
    }

    private void initContact() {
        binding.tvContactApartment.setOnClickListener(v -> {
            // The click is logged before dialing, even when there is no telephone number and so no
            // call is placed.
            AnalyticsAgent.onCustomClick(thisInstance.getClass().getName(), "ddgyxqy-lxgy", null);
            callHouseLord();
        });
    }


    /**
     * 地图
     */
    private void gotoMap(ApartmentDetailBean rh) {
        // Parsing the coordinates or starting the map screen can both throw; either failure shows
        // the no-map toast instead of crashing.
        try {
            Intent it = new Intent(thisInstance, HouseLocationMapActivity.class);
            // The map screen gets the name and both parsed coordinates under the keys it reads.
            it.putExtra("name", rh.getName());
            it.putExtra("curHouse_lat", Double.valueOf(rh.getLat()));
            it.putExtra("curHouse_lng", Double.valueOf(rh.getLng()));
            startActivity(it);
        } catch (Exception e) {
            showToast(com.jalrarix.library.R.string.no_map_app);
        }
    }

    /**
     * 呼叫
     */
    private void callHouseLord() {
        // Does nothing when the telephone number is empty.
        if (!TextUtils.isEmpty(mBean.getTelephone())) {
            CallUtils.call(this, mBean.getTelephone(), new CallUtils.OnCallListener() {
                @Override
                public void onCall() {
                    // This second event is recorded only when the user confirms the call in the
                    // CallUtils prompt.
                    AnalyticsAgent.onCustomClick(thisInstance.getClass().getName(), "ddgyxqy-lxgy-qdbd", null);
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    @Override
    protected void pageResume() {
        // The event content is fixed to the rent data type and info type 7, plus the current mId.
        JsonObject params = new JsonObject();
        params.addProperty("dataType", "rent");
        params.addProperty("dataId", mId);
        params.addProperty("infoType", "7");
        // Identifies the page by its hash code; pageNation is post-incremented, so this event gets
        // the current value and the shared counter rises by one on each resume.
        PageEvent mPageEvent = new PageEvent(hashCode(), this.getClass().getName(), "",
                BaseApplicationLike.pageNation++);
        // The parameters are stored as one serialized JSON string under "content".
        mPageEvent.put("content", params.toString());
        AnalyticsAgent.onEventStart(mPageEvent);
    }
}
