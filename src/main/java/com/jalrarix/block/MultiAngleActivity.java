/*
 * Loads a block's explanation data by block id and shows it as one RecyclerView list: the block
 * header first, then each explanation followed by its sub-entries. The shared data list feeds both
 * the adapter and a table-of-contents popup built from list positions. After loading, the list
 * scrolls to a requested title. The loaded detail also fills the bottom broker bar, whose call,
 * chat and profile actions pick their chat type and route type from app.
 */
package com.jalrarix.block;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.block.adapter.DwjdChildItem;
import com.jalrarix.block.adapter.DwjdHeadItem;
import com.jalrarix.block.adapter.DwjdItem;
import com.jalrarix.block.databinding.ActivityMultiAngleBinding;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeAdapter;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.util.TelUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.Block.Explain;
import com.jalrarix.newhouse.model.BrokerInfo;
import com.jalrarix.newhouse.model.DwjdDetail;
import com.jalrarix.newhouse.model.SecondHouse;
import com.jalrarix.taofang.net.service.NewRentTFUrlService;

import java.util.ArrayList;
import java.util.List;

public class MultiAngleActivity extends BaseCompatActivity implements View.OnClickListener {
    public static final String BLOCK_ID = "block_id";
    public static final String BLOCK_APP = "block_app";//判断是 新房0  ，二手房1， 租房2
    public static final String MULU_SCROLL_TITLE = "mulu_scroll_title";

    ActivityMultiAngleBinding binding;

    /**
     * Three delegates, chosen per item type, render the header, explanation and sub-entry rows
     * from data.
     */
    MultiItemTypeAdapter mAdatper;
    List<Object> data;
    private LinearLayoutManager mLayoutManager;
    private DwjdPopMenu vPopMulu;
    /**
     * This is null until a request succeeds, and the click handlers read it.
     */
    DwjdDetail detail;
    int app;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_multi_angle);

        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);

        initHeadView();

        // The cast requires the layout to give rvList a LinearLayoutManager, which is used both
        // for scrolling and for the first-visible lookup.
        mLayoutManager = (LinearLayoutManager) binding.rvList.getLayoutManager();
        binding.ivMulu.setOnClickListener(this);

    }

    //头部
    private void initHeadView() {

        binding.ivBack.setOnClickListener(this);
        binding.ivShare.setOnClickListener(this);
        binding.zxCallImg.setOnClickListener(this);
        binding.zxImImg.setOnClickListener(this);
        binding.personPhoto.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        data = new ArrayList<>();
        mAdatper = new MultiItemTypeAdapter<>(thisInstance, data);
        mAdatper.addItemViewDelegate(new DwjdHeadItem());
        mAdatper.addItemViewDelegate(new DwjdItem());
        mAdatper.addItemViewDelegate(new DwjdChildItem());
        binding.rvList.setAdapter(mAdatper);

        // Defaults to 0 when the extra is missing, which the broker-detail branch treats as new
        // house.
        // the route /block/multievent (the block detail's explanation rows) names the block, its app
        // type and the explanation to scroll to by its own extras
        app = getIntent().getIntExtra(BLOCK_APP, getIntent().getIntExtra("block_app_type", 0));

        request();
    }


    private void request() {
        // The block id comes from BLOCK_ID when that extra is present, otherwise from
        // "intent_block_id".
        String block_id = getIntent().hasExtra(BLOCK_ID) ? getIntent().getStringExtra(BLOCK_ID) : getIntent().getStringExtra("intent_block_id");
        RetrofitSingleton.create(NewRentTFUrlService.class)
                .getDwjdDetail(block_id)
                .compose(RxAndroidUtils.asyncAndDialog(this, "数据加载中..."))
                .subscribe(root -> {
                    // Only result 1 counts as success; any other result, or a null body, shows a
                    // toast and closes the screen.
                    if (root != null && root.getResult() == 1) {

                        detail = root.getData();

                        data.clear();
                        // The block goes in first, tagged with app, so it sits at position 0 ahead
                        // of the explanations.
                        if (root.getData().getBlock() != null) {
                            root.getData().getBlock().setApp(app);
                            data.add(root.getData().getBlock());
                        }
                        parseExplant(root.getData().getExplain());
                        mAdatper.notifyDataSetChanged();

                        // An "explain_id" extra that matches an explanation's id overrides the
                        // title extra, and the last matching explanation wins. The start method
                        // sets neither extra, so the title is "" and the list scrolls to 0 unless
                        // some explanation's title is "".
                        String scrollTitle = getIntent().hasExtra(MULU_SCROLL_TITLE) ? getIntent().getStringExtra(MULU_SCROLL_TITLE) : "";
                        for (Object o : data) {
                            if (o instanceof Explain && String.valueOf(((Explain) o).getId()).equals(getIntent().getStringExtra("explain_id"))) {
                                scrollTitle = ((Explain) o).getTitle();
                            }
                        }
                        String muluTitle = scrollTitle;
                        // The delay gives the list time to lay out the new items before scrolling.
                        // The title is copied into an effectively final local so the lambda can
                        // capture it.
                        binding.rvList.postDelayed(() -> mLayoutManager.scrollToPosition(getPositionByName(muluTitle)), 500);
                        initBroker(root.getData().getBroker());
                    } else {
                        ToastUtils.showShort("多维解读数据加载失败");
                        finish();
                    }

                });

    }

    /**
     * Flattens the explanations into data, each parent marked as not a child and followed by its
     * children marked as children. Menu entries point at data positions. With the block at 0,
     * parent A with children a1 and a2 puts A at 1, a1 at 2 and a2 at 3, giving entries (A,a1,2)
     * and (A,a2,3); a childless B then sits at 4 with entry (B,4). Parents that have children get
     * no entry of their own.
     */
    private void parseExplant(List<Explain> explains) {
        if (explains == null || explains.size() == 0) {

            // With nothing to list, the menu button is hidden and vPopMulu stays null, which the
            // menu click checks for.
            binding.ivMulu.setVisibility(View.GONE);

        } else {

            List<DwjdPopMenu.MuluItem> muluList = new ArrayList<>();

            for (Explain explain : explains) {
                explain.setChild(false);
                data.add(explain);

                if (explain.getChild() != null && explain.getChild().size() > 0) {

                    for (Explain exChild : explain.getChild()) {
                        exChild.setChild(true);
                        data.add(exChild);

                        // indexOf runs after the add, so it finds the position of the item just
                        // inserted.
                        muluList.add(new DwjdPopMenu.MuluItem(explain.getTitle(), exChild.getSubtitle(), data.indexOf(exChild)));
                    }

                } else {

                    muluList.add(new DwjdPopMenu.MuluItem(explain.getTitle(), data.indexOf(explain)));

                }

            }

            initMulu(muluList);

        }
    }

    private void initBroker(BrokerInfo brokerInfo) {
        if (brokerInfo == null) {

            // With no broker, the whole bottom bar is hidden.
            binding.layBottomBar.setVisibility(View.GONE);

        } else {

            binding.personPhoto.setImageUrl(brokerInfo.getSmallphoto());
            binding.zxPersonName.setText(brokerInfo.getTruename());
            binding.personDetailTv.setText(brokerInfo.getAgentshortname());
            // A star level that does not parse as an integer leaves the rating unchanged.
            try {
                binding.starBar.setRating(Integer.parseInt(brokerInfo.getStarlevel()));
            } catch (Exception e) {

            }
        }

    }


    //初始化目录
    private void initMulu(List<DwjdPopMenu.MuluItem> muluItems) {
        vPopMulu = new DwjdPopMenu(this, muluItems);
        // Dismissing the popup restores the full window brightness that was dimmed when it opened.
        vPopMulu.setOnDismissListener(() -> backgroundAlpha(1.0f));
        vPopMulu.setOnMuluSelectListenr(position -> onMuluSelect(position));
    }

    private void onMuluSelect(int position) {
        mLayoutManager.scrollToPosition(position);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.iv_back) {//返回

            finish();

        } else if (id == R.id.iv_share) {//分享

            // Sharing uses the block's picture, so it is skipped when no block was loaded.
            if(detail.getBlock()!=null)
                ShareOperation.shareDwjd(this, findViewById(android.R.id.content), detail.getShareUrl(), detail.getBlock().getPic());

        } else if (id == R.id.iv_mulu) {//目录

            if (vPopMulu == null || data == null) return;

            // Position 0 holds the block header when one was loaded, so it is moved to 1 to hand
            // the popup an explanation row that marks where the reader is.
            int first = mLayoutManager.findFirstVisibleItemPosition();
            if (first == 0) first = 1;

            //背景变暗
            backgroundAlpha(0.7f);
            if (first >= data.size()) return;
            vPopMulu.show(getCurrentFocus().getRootView(), (Explain) data.get(first));

        } else if (id == R.id.zx_call_img) {//电话

            //埋点
            AnalyticsAgent.onCustomClick(MultiAngleActivity.class.getName(), "dwjdy-dhzx", null);


            if (detail.getBroker() == null) return;

            // The call always uses the sell type, whatever app is; any exception is printed and
            // ignored.
            try {
                TelUtil.getCallIntent(detail.getBroker().getTelno(), this,"sell");
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (id == R.id.zx_im_img) {//联系我

            //埋点
            AnalyticsAgent.onCustomClick(MultiAngleActivity.class.getName(), "dwjdy-zxzx", null);


            if (detail.getBroker() == null) return;

            String info = detail.getBroker().getTruename() + "_" +
                    detail.getBroker().getTelno();

            if (TextUtils.isEmpty(detail.getBroker().getAccid())) {
                showToast("未获取到对方信息，请重试");
            } else {
                // Rent screens (app 2) use the rent chat type; new-house and second-hand screens
                // both use the sell type.
                String imType = MultiAngleActivity.this.app == 2 ? "rentHouseIMNormal" : "sellHouseIMNormal";
                IMUtils.startTipsChatActivity(this, detail.getBroker().getAccid(), true, imType);
            }
        } else if (id == R.id.person_photo) {

            AnalyticsAgent.onCustomClick(MultiAngleActivity.class.getName(), "dwjdy-jjrxxgdrk", null);


            SecondHouse secondHouse = new SecondHouse();
            secondHouse.setBrokerinfo(detail.getBroker());
            if (detail.getBlock() != null)
                secondHouse.setTitle(detail.getBlock().getBlockname());

            // Maps app to the route type: 1 gives sell, 2 gives rent and 0 gives newhouse, while
            // any other value keeps sell.
            String type = "sell";
            if (app == 1)
                type = "sell";
            else if (app == 2)
                type = "rent";
            else if (app == 0)
                type = "newhouse";

            ARouter.getInstance().build("/block/brokerDetail")
                    .withSerializable("broker", detail.getBroker())
                    .withSerializable("house", secondHouse)
                    .withString("type", type)
                    .navigation();

        }

    }

    //改变背景亮度
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Sets the alpha of the window's own attributes, so the whole window is dimmed.
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Returns the index of the first Explain whose title or subtitle equals muluTitle. When
     * nothing matches or data is null, it returns 0, the top of the list. muluTitle must not be
     * null.
     */
    private int getPositionByName(String muluTitle) {
        int position;
        if (data == null) return 0;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) instanceof Explain) {

                position = i;

                if (muluTitle.equals(((Explain) data.get(i)).getTitle()) ||
                        muluTitle.equals(((Explain) data.get(i)).getSubtitle())) {
                    return position;
                }

            }
        }
        return 0;
    }

    /**
     * After loading, muluScrollTitle is matched against explanation titles and subtitles to pick
     * the starting position.
     */
    public static void startToPosition(Context context, String blockId, String muluScrollTitle,int app) {
        Intent intent = new Intent(context, MultiAngleActivity.class);
        intent.putExtra(MULU_SCROLL_TITLE, muluScrollTitle);
        intent.putExtra(BLOCK_ID, blockId);
        intent.putExtra(BLOCK_APP,app);
        context.startActivity(intent);
    }

    /**
     * Passes an empty title, so the list normally opens at the top.
     */
    public static void start(Context context, String blockId,int app) {

        startToPosition(context, blockId, "",app);

    }

}
