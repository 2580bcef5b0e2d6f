package com.jalrarix.rent.ui.lookroommate;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeAdapter;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.popup.dialog.ModalDialog;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.util.ApiUtils;
import com.jalrarix.newhouse.util.RequestBodyUtils;
import com.jalrarix.rent.R;
import com.jalrarix.rent.databinding.ActivityMyLookRoommatePublishListBinding;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.LRDeleteHouse;
import com.jalrarix.taofang.net.model.MyLRPublish;
import com.jalrarix.taofang.net.service.NewRentUrlService;

import java.util.ArrayList;
import java.util.List;

import jellyrefresh.JellyRefreshLayout;
import jellyrefresh.SimpleJellyRefreshListener;

import rx.Observable;

/**
 * @Description: 找室友-我的发布，我的收藏，我的浏览列表
 */
public class MyLookRoommatePublishListActivity extends BaseCommonActivity {

    private ActivityMyLookRoommatePublishListBinding binding;

    public static final String PAGE_TYPE = "page_type";

    public static final int TYPE_MY_PUBLISH = 0;
    public static final int TYPE_MY_COLLECT = 1;
    public static final int TYPE_MY_BROWSE = 2;

    private int currentType = TYPE_MY_PUBLISH;
    private int currentMode = MODE_NORMAL;

    private List<MyLRPublish> mList;
    private CommonAdapter<MyLRPublish> mAdapter;

    public static final int MODE_NORMAL = 1;//正常模式
    public static final int MODE_DELETE = 2;//开启删除模式

    /**
     * 编辑模式切换
     */
    public void changeMode(int mode) {
        if (currentType == TYPE_MY_COLLECT || currentType == TYPE_MY_BROWSE) {
            ((MyLookRoommateTabActivity) getParent()).changeMode(mode);
            if (!CollectionUtil.hasData(mList)) {
                ((MyLookRoommateTabActivity) getParent()).hideRightMenu();
                return;
            }
            if (currentMode == mode) {
                return;
            }
            this.currentMode = mode;
            if (currentMode == MODE_NORMAL) {
                binding.llGroupDelete.setVisibility(View.GONE);
                //普通模式
                ((MyLRCollectAndBrowseAdapter) mAdapter).changeMode(MODE_NORMAL);
            } else if (currentMode == MODE_DELETE) {
                binding.llGroupDelete.setVisibility(View.VISIBLE);
                //打开删除模式
                ((MyLRCollectAndBrowseAdapter) mAdapter).changeMode(MODE_DELETE);
                binding.tvAllSelect.setSelected(false);
            }
        }
    }

    @Override
    protected void preparedCreate(@Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_look_roommate_publish_list);
        currentType = getIntent().getIntExtra(PAGE_TYPE, TYPE_MY_PUBLISH);
    }

    @Override
    protected void initView() {
        binding.tvPublish.setOnClickListener(v -> {
            ARouter.getInstance().build("/rent/rentPublishSelect").navigation();
        });

        binding.rvList.setLayoutManager(new LinearLayoutManager(thisInstance, LinearLayoutManager.VERTICAL, false));
        ((DefaultItemAnimator) binding.rvList.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.rvList.setHasFixedSize(true);
        binding.rvList.setNestedScrollingEnabled(false);
        mList = new ArrayList<>();

        if (currentType == TYPE_MY_PUBLISH) {
            mAdapter = new MyLRPublishAdapter(thisInstance, mList);
            mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    switch (mList.get(position).getStatus()) {
                        case 1:
                            //已审核
                            ARouter.getInstance().build("/rent/lookRoommateDetail").withString("houseId", mList.get(position).getHouse_id()).navigation();
                            break;
                        case 2:
                            //审核不通过
                            ToastUtils.showLong("审核不通过不能查看房源详情");
                            break;
                        case 4:
                            //已失效
                            ToastUtils.showLong("房源已失效无法查看房源详情");
                            break;
                        case 0:
                        case 3:
                            //审核中、编辑中
                            ToastUtils.showLong("审核通过后才能查看房源详情");
                            break;
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        } else {
            mAdapter = new MyLRCollectAndBrowseAdapter(thisInstance, mList);
            mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    switch (((MyLRCollectAndBrowseAdapter) mAdapter).getCurrentMode()) {
                        case MODE_NORMAL:
                            //普通模式，跳转找室友详情
                            switch (mList.get(position).getStatus()) {
                                case 1:
                                    //已审核
                                    ARouter.getInstance().build("/rent/lookRoommateDetail").withString("houseId", mList.get(position).getHouse_id()).navigation();
                                    break;
                                case 2:
                                    //审核不通过
                                    ToastUtils.showLong("审核不通过不能查看房源详情");
                                    break;
                                case 5:
                                case 4:
                                    //已失效
                                    ToastUtils.showLong("房源已失效无法查看房源详情");
                                    break;
                                case 0:
                                case 3:
                                    //审核中、编辑中
                                    ToastUtils.showLong("审核通过后才能查看房源详情");
                                    break;
                            }
                            break;
                        case MODE_DELETE:
                            //进入了删除模式，点击修改单个列表项的选择状态
                            mList.get(position).setSelected(!mList.get(position).isSelected());//同时更新选择状态
                            mAdapter.notifyItemChanged(position);
                            break;
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            binding.tvAllSelect.setOnClickListener(v -> {
                //切换列表项全选与非全选状态
                if (binding.tvAllSelect.isSelected()) {
                    //现在全选状态，切换为全不选
                    ((MyLRCollectAndBrowseAdapter) mAdapter).setAllItemState(false);
                    binding.tvAllSelect.setSelected(false);
                } else {
                    //现在非全选状态，切换为全选
                    ((MyLRCollectAndBrowseAdapter) mAdapter).setAllItemState(true);
                    binding.tvAllSelect.setSelected(true);
                }
            });
            binding.tvClearInvalid.setOnClickListener(v -> {
                //编辑页面，清除已失效按钮点击，传入列表中已失效房源的house_id
                List<String> invalidList = ((MyLRCollectAndBrowseAdapter) mAdapter).getInvalidHouseIds();
                if (!CollectionUtil.hasData(invalidList)) {
                    ToastUtils.showShort("当前无已失效房源");
                } else {
                    ((MyLRCollectAndBrowseAdapter) mAdapter).showInvalidHouse();
                    ModalDialog dialog = new ModalDialog.Builder().content("确定要清除吗？").left("取消").light(ModalDialog.LightType.RIGHT).right("确定").rightClick(view -> {
                        // 浏览列表传2，其余传1
                        int type = 1;
                        if (currentType == TYPE_MY_BROWSE) {
                            type = 2;
                        }
                        LRDeleteHouse deleteHouse = new LRDeleteHouse(UserProfile.instance().getUserId(), type, invalidList);
                        RetrofitSingleton.create(NewRentUrlService.class)
                                .deleteMyHouse(new RequestBodyUtils<LRDeleteHouse>().create(deleteHouse))
                                .compose(RxAndroidUtils.<BaseRoot>asyncAndDialog(thisInstance, "清除无效房源中..."))
                                .subscribe(root -> {
                                    if (ApiUtils.isSuccess(root)) {
                                        changeMode(MODE_NORMAL);
                                        binding.mRef.startRefreshing(true);
                                    } else
                                        ToastUtils.showShort(root.getMsg());
                                });
                    }).build(thisInstance);
                    dialog.show();
                }
            });
            binding.tvDelete.setOnClickListener(v -> {
                //编辑页面，删除按钮点击，传入列表中选中状态的house_id
                List<String> selectList = ((MyLRCollectAndBrowseAdapter) mAdapter).getSelectedHouseIds();
                if (!CollectionUtil.hasData(selectList)) {
                    ToastUtils.showShort("请至少选择一条房源");
                } else {
                    ModalDialog dialog = new ModalDialog.Builder().content("确定要删除吗？").left("取消").light(ModalDialog.LightType.RIGHT).right("确定").rightClick(view -> {
                        // 浏览列表传2，其余传1
                        int type = 1;
                        if (currentType == TYPE_MY_BROWSE) {
                            type = 2;
                        }
                        LRDeleteHouse deleteHouse = new LRDeleteHouse(UserProfile.instance().getUserId(), type, selectList);
                        RetrofitSingleton.create(NewRentUrlService.class)
                                .deleteMyHouse(new RequestBodyUtils<LRDeleteHouse>().create(deleteHouse))
                                .compose(RxAndroidUtils.<BaseRoot>asyncAndDialog(thisInstance, "删除房源中..."))
                                .subscribe(root -> {
                                    if (ApiUtils.isSuccess(root)) {
                                        changeMode(MODE_NORMAL);
                                        binding.mRef.startRefreshing(true);
                                    } else
                                        ToastUtils.showShort(root.getMsg());
                                });
                    }).build(thisInstance);
                    dialog.show();
                }
            });
        }

        binding.rvList.setAdapter(mAdapter);

        binding.mRef.setRefreshListener(new SimpleJellyRefreshListener() {
            @Override
            public void onRefresh(JellyRefreshLayout refreshLayout, boolean fromRetry) {
                requestData();
            }
        });
    }

    @Override
    protected void initData() {
        binding.mRef.postDelayed(() -> binding.mRef.startRefreshing(true), 150);
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.mRef.postDelayed(() -> binding.mRef.startRefreshing(true), 150);
    }

    //网络请求数据
    private void requestData() {
        Observable<BaseRoot<List<MyLRPublish>>> observable = null;
        if (currentType == TYPE_MY_PUBLISH) {
            observable = RetrofitSingleton.create(NewRentUrlService.class).getLRMyPublish(UserProfile.instance().getUserId());
        } else if (currentType == TYPE_MY_COLLECT) {
            observable = RetrofitSingleton.create(NewRentUrlService.class).getLRMyCollect(UserProfile.instance().getUserId());
        } else if (currentType == TYPE_MY_BROWSE) {
            observable = RetrofitSingleton.create(NewRentUrlService.class).getLRMyBrowse(UserProfile.instance().getUserId());
        } else {
            //不会走，防空
            setData(null);
            return;
        }
        if (observable != null) {
            observable.compose(RxAndroidUtils.<BaseRoot<List<MyLRPublish>>>asyncAndError(thisInstance, -1, (errorCode, shouldTryAgain, errorType) -> {
                        if (binding.mRef.isRefreshing()) {
                            binding.mRef.finishRefreshing();
                        }
                    })).subscribe(root -> {
                        if (binding.mRef.isRefreshing()) {
                            binding.mRef.finishRefreshing();
                        }
                        if (ApiUtils.isSuccess(root)) {
                            setData(root.getData());
                            changeMode(MODE_NORMAL);//数据刷新后，普通模式
                        } else
                            ToastUtils.showShort(root.getMsg());
                    });
        }
    }

    //加载数据
    private void setData(List<MyLRPublish> list) {
        if (mList != null) {
            mList.clear();
        }
        if (!CollectionUtil.hasData(list)) {
            binding.rvList.setVisibility(View.GONE);
            binding.llNoData.setVisibility(View.VISIBLE);
            if (currentType == TYPE_MY_PUBLISH) {
                binding.tvNodata.setText("还没有发布找室友信息？");
                binding.tvPublish.setVisibility(View.VISIBLE);
            } else if (currentType == TYPE_MY_COLLECT) {
                binding.tvNodata.setText("您暂未收藏过房源");
                binding.tvPublish.setVisibility(View.GONE);
            } else if (currentType == TYPE_MY_BROWSE) {
                binding.tvNodata.setText("您暂未浏览过房源");
                binding.tvPublish.setVisibility(View.GONE);
            }
        } else {
            binding.rvList.setVisibility(View.VISIBLE);
            binding.llNoData.setVisibility(View.GONE);
            if (mList == null) {
                mList = new ArrayList<>();
            } else {
                mList.clear();
            }
            mList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }

}
