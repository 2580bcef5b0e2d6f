/*
 * Drives a screen for publishing a sell-want request: a price range from two seek bars, one
 * district and one room type from two grids, then a submit call. With a form passed in the Intent,
 * the screen shows that form read-only. Without one, it builds a new form and lets the user edit.
 * preparedCreate injects the extra, picks the mode and calls requestConfig, which asynchronously
 * fills the grids, the ad banner, drawUrl and the remark text. initData then adds the Intent
 * overrides and the listeners. Every handler reads and writes the same form object, and isPublish
 * gates editing.
 */
package com.jalrarix.publish.sellwant;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.config.HouseProfileConfig;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.tool.IntentRedirect;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.MyConvertUtil;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.gallerypick.config.GalleryPick;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.publish.R;
import com.jalrarix.publish.databinding.ActivityPublishSellwantBinding;
import com.jalrarix.publish.model.PublishSellWantForm;
import com.jalrarix.publish.view.SellWantSeekBar;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.http.PublishDrawService;
import com.jalrarix.taofang.net.model.Ad;
import com.jalrarix.taofang.net.model.HProfileTag;
import com.jalrarix.taofang.net.service.NewRentProxyUrlService;
import com.jalrarix.taofang.net.service.NewRentTFUrlService;
import com.van.banner.Banner;
import com.van.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * One form instance is shared by the seek bar listeners, both grid adapters and submit, so a
 * change made anywhere shows up in what is posted.
 */
@Route(path = "/publish/publish_sellwant", extras = 1)
public class PublishSellWantActivity extends BaseCompatActivity {
    /**
     * Intent extra key whose non-empty value overrides form.remark in initData.
     */
    private static final String REMARK = "remark";

    ActivityPublishSellwantBinding binding;

    /**
     * Null on entry selects read-only mode; preparedCreate replaces it with a new form otherwise,
     * and a successful submit sets it back to null.
     */
    @Autowired
    PublishSellWantForm form;
    /**
     * Set only by the draw request in requestConfig; if it is still empty when a publish succeeds,
     * no page is opened.
     */
    String drawUrl;
    /**
     * True only for a new publish; each grid cell's enabled state copies it, so passed-in forms
     * cannot be edited.
     */
    boolean isPublish;
    private static final String crmForm = "158";


    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        // Must run before the form check below, since it is what assigns form from the Intent.
        ARouter.getInstance().inject(this);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_publish_sellwant);
        // Read-only branch: room goes through numberRoomToString first, mirroring the
        // parseRoomToNumber step in submit, before the grids compare it to their labels.
        if (this.form != null) {
            isPublish = false;
            // Integer.parseInt throws on non-numeric prices, and the catch then skips everything
            // after it. For example, price1 "abc" leaves both bars enabled and the submit button
            // visible.
            try {
                form.room = form.numberRoomToString();
                binding.mPriceInterval.setText(form.price1 + "万-" + form.price2 + "万");
                binding.mPriceMin.setProgress(Integer.parseInt(form.price1));
                binding.mPriceMax.setProgress(Integer.parseInt(form.price2));
                binding.mPriceMin.setEnable(false);
                binding.mPriceMax.setEnable(false);
                binding.mSubmit.setVisibility(View.GONE);
            } catch (Exception e) {
                // ignore
            }
        } else {
            // 发布
            binding.mSubmit.setSelected(true); // 禁用提交
            isPublish = true;
            form = new PublishSellWantForm();
            // Seeds the prices from the bars' initial positions so they are set even if the user
            // never drags.
            form.price1 = String.valueOf(binding.mPriceMin.getProgress());
            form.price2 = String.valueOf(binding.mPriceMax.getProgress());
        }
        requestConfig();
    }

    @Override
    protected void initData() {

        // Non-empty extras overwrite form fields; this dereferences form, so it relies on
        // preparedCreate having set it.
        String remark = getIntent().getStringExtra(REMARK);
        String crm_remark = getIntent().getStringExtra("crm_remark");
        if (!TextUtils.isEmpty(remark)){
            this.form.remark = remark;
        }

        if (!TextUtils.isEmpty(crm_remark)) {
            this.form.activename = crm_remark;
        }


        binding.mNavagator.getBtn_left().setOnClickListener(v -> finish());
        binding.mSubmit.setOnClickListener(v -> submit());

        binding.mPriceMin.setOnSeekBarChangeListener(new SellWantSeekBar.SimpleOnSeekBarChange() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Keeps max at least one above min. With max at 5, dragging min to 5 sets max to
                // 6; that nested max callback then sees a gap of 1 and changes nothing.
                if (binding.mPriceMax.getProgress() - progress < 1) {  // 价格: 最小区间为 1 万
                    binding.mPriceMax.setProgress(progress + 1);
                }
                showSeekBarPrice();
            }
        });

        binding.mPriceMax.setOnSeekBarChangeListener(new SellWantSeekBar.SimpleOnSeekBarChange() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Mirror rule: with min at 3, dragging max to 3 moves min to 2.
                if (progress - binding.mPriceMin.getProgress() < 1) {
                    binding.mPriceMin.setProgress(progress - 1);
                }
                showSeekBarPrice();
            }
        });

        GridLayoutManager layoutManager = (GridLayoutManager) binding.mAreaGrid.getLayoutManager();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The first district cell spans four columns and every other cell spans one.
                return position == 0 ? 4 : 1;
            }
        });
    }


    /**
     * 显示所选价格区间
     */
    private void showSeekBarPrice() {
        int p1 = binding.mPriceMin.getProgress();
        int p2 = binding.mPriceMax.getProgress();
        // A progress of 0 is stored and shown as 1, so min 0 and max 1 read "1万-1万".
        form.price1 = String.valueOf(p1 == 0 ? 1 : p1);
        form.price2 = String.valueOf(p2 == 0 ? 1 : p2);
        binding.mPriceInterval.setText(form.price1 + "万-" + form.price2 + "万");
    }

    private void submit() {
        // Returns without any message when isValid fails.
        if (!form.isValid()) {
            return;
        }
        // room is posted in numeric form; the callback converts it back so the grid check marks
        // still match after a failed publish.
        form.room = form.parseRoomToNumber();

        // Every form field becomes a request parameter, plus the user's mobile number as telno.
        Map<String, String> params = MyConvertUtil.obj2Map(form);
        params.put("telno", UserProfile.instance().getMobile());

        // A day_egg value of "1" overwrites activename, including any value set from crm_remark.
        if ("1".equals(getIntent().getStringExtra("day_egg"))) {
            params.put("active_form","551");
            params.put("activename","彩蛋活动");
        }

        // asyncAndDialog shows the "正在发布" progress dialog and routes errors to onRxError.
        RetrofitSingleton.create(NewRentProxyUrlService.class)
                .publishSellWant(params)
                .compose(RxAndroidUtils.asyncAndDialog(this, "正在发布", 1, this::onRxError))
                .subscribe(baseRoot -> {
                    form.room = form.numberRoomToString();

                    // Result 0 means success. Any other result keeps the form and shows the server
                    // message.
                    if (baseRoot.getResult() == 0) {
                        PublishSellWantForm.clear();
                        form = null;
                        ToastUtils.showShort("发布成功");
                        // The draw page opens only if the draw request finished before the publish
                        // succeeded.
                        if (!TextUtils.isEmpty(drawUrl)) {
                            UrlGetActivity.start(PublishSellWantActivity.this, drawUrl);
                        }
                        finish();
                    } else {
                        ToastUtils.showShort(baseRoot.getMsg());
                    }
                });
    }

    /**
     * Shows the same message for every error, ignoring code, authorization and type.
     */
    public void onRxError(int code, boolean authorized, RxAndroidUtils.RxErrorType type) {
        ToastUtils.showShort("发布失败，请稍后重试");
    }


    /**
     * 请求配置数据
     */
    private void requestConfig() {
        HouseProfileConfig.getHouseProfile(PublishSellWantActivity.this, false)
                .subscribe(houseProfile -> {
                    List<String> areaList = new ArrayList<>();
                    List<String> houseList = new ArrayList<>();
                    // A missing profile, section or list falls back to the single option "不限".
                    if (houseProfile != null && houseProfile.getSecondsell() != null) {
                        if (houseProfile.getSecondsell().getDistrict() != null && houseProfile.getSecondsell().getDistrict().size() != 0) {
                            areaList.addAll(houseProfile.getSecondsell().getDistrict());
                        } else {
                            areaList.add("不限");
                        }
                        if (houseProfile.getSecondsell().getRooms() != null && houseProfile.getSecondsell().getRooms().size() != 0) {
                            // Observable.from with no scheduler emits synchronously, so houseList
                            // is full before its adapter is built below.
                            Observable.from(houseProfile.getSecondsell().getRooms())
                                    .map(HProfileTag::getTag_name)
                                    .toList()
                                    .subscribe(strings -> houseList.addAll(strings));
                        } else {
                            houseList.add("不限");
                        }
                    } else {
                        areaList.add("不限");
                        houseList.add("不限");
                    }

                    binding.mAreaGrid.setAdapter(new CommonAdapter<String>(PublishSellWantActivity.this, R.layout.item_sellwant_grid, areaList) {
                        @Override
                        protected void convert(ViewHolder holder, String data, int position) {
                            // The first cell gets 61/360 of the screen width (1080 px gives 183
                            // px); the others get -1, which is MATCH_PARENT.
                            holder.getConvertView().getLayoutParams().width = position == 0 ? ScreenUtils.getScreenWidth() * 61 / 360 : -1; // 首项宽度为屏幕宽度的 61/360，其它为 -1
                            holder.setText(R.id.m_text, data);
                            holder.setChecked(R.id.m_text, data.equals(form.district));
                            holder.getView(R.id.m_text).setEnabled(isPublish);
                            holder.getConvertView().setOnClickListener(v -> {
                                // Tapping the selected district again clears it to "". The submit
                                // flag stays selected while either choice is empty, and
                                // notifyDataSetChanged redraws the check marks.
                                form.district = data.equals(form.district) ? "" : data;
                                binding.mSubmit.setSelected(TextUtils.isEmpty(form.district) || TextUtils.isEmpty(form.room));
                                notifyDataSetChanged();
                            });
                        }
                    });


                    binding.mHuxingGrid.setAdapter(new CommonAdapter<String>(PublishSellWantActivity.this, R.layout.item_sellwant_grid, houseList) {
                        @Override
                        protected void convert(ViewHolder holder, String data, int position) {
                            holder.setText(R.id.m_text, data);
                            holder.setChecked(R.id.m_text, data.equals(form.room));
                            holder.getView(R.id.m_text).setEnabled(isPublish);
                            holder.getConvertView().setOnClickListener(v -> {
                                // Same toggle as the district grid; both handlers recompute the
                                // submit flag from both fields.
                                form.room = data.equals(form.room) ? "" : data;

                                binding.mSubmit.setSelected(TextUtils.isEmpty(form.district) || TextUtils.isEmpty(form.room));
                                notifyDataSetChanged();
                            });
                        }
                    });
                });

        // 请求广告
        RetrofitSingleton.create(BaseUrlService.class)
                .getAdListNew("app_usercenter_want_buy_banner", 5)
                .compose(RxAndroidUtils.asyncAndError(this))
                .subscribe(list -> {
                    // An empty or null list returns before mAdLayout is made visible.
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    ArrayList<String> images = new ArrayList<>();
                    List<Ad> shownAds = new ArrayList<>();
                    // Ads without an image source are dropped, keeping images and shownAds the
                    // same length.
                    Observable.from(list).forEach(ad -> {
                        if (!TextUtils.isEmpty(ad.getA_src())) {
                            images.add(ad.getA_src());
                            shownAds.add(ad);
                        }
                    });

                    if (images.size() == 0) {
                        return;
                    }

                    binding.mAdLayout.setVisibility(View.VISIBLE);
                    binding.mBanner.setImages(images)
                            .setImageType(Banner.BannerImageType.RADIUS)
                            .setImageLoader(GalleryPick.getInstance().getGalleryConfig().getImageLoader())
                            .setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {
                                    // The click position indexes the ads with an image, which
                                    // line up with images.
                                    if (shownAds.get(position).getExtras() != null && !TextUtils.isEmpty(shownAds.get(position).getExtras().getTFRouteType())) {

                                        RouteUtils.routeToFromEncode(PublishSellWantActivity.this,shownAds.get(position).getExtras().getTFRouteType(),shownAds.get(position).getExtras().getTFRouteParm());
                                    }else {
                                        IntentRedirect.adLink(5, shownAds.get(position), PublishSellWantActivity.this);
                                    }

                                }

                                @Override
                                public void OnBannerScroll(int position) {

                                }
                            })
                            .start();
                });

        // drawUrl is fetched only when FunctionConf.showPublishDraw is true; a null response
        // leaves it unset.
        if (FunctionConf.showPublishDraw())
            RetrofitSingleton.create(PublishDrawService.class)
                    .getSecondRedPacket()
                    .compose(RxAndroidUtils.async())
                    .subscribe(base -> {
                    if (base!=null){
                        drawUrl = base.getData();
                    }
            });

        RetrofitSingleton.create(NewRentTFUrlService.class)
                .getSellWantMark()
                .compose(RxAndroidUtils.async())
                .subscribe(base -> {
                    // The remark view is shown only for a non-null response with non-empty data.
                    if (base!=null  && !TextUtils.isEmpty(base.getData())) {
                        binding.mRemark.setVisibility(View.VISIBLE);
                        binding.mRemark.setText(base.getData());
                    }
                });
    }

}
