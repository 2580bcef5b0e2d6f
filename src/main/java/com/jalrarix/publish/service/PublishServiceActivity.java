/*
 * Shows the publish-service list for one house and, for sale listings, a list of preferred agents.
 * preparedCreate injects houseId and isSell through ARouter, inflates the binding and calls
 * request. request starts two independent asynchronous calls: the service list, and, only on the
 * sale path when the feature flag allows, the agent list. Errors from either call are routed by
 * request code into onRxError. The service adapter is handed a callback that reruns request,
 * reloading both lists.
 */
package com.jalrarix.publish.service;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.CallUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.SpannableTextView;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.BrokerInfo;
import com.jalrarix.publish.R;
import com.jalrarix.publish.adapter.PublishServiceAdapter;
import com.jalrarix.publish.databinding.ActivityPublishServiceBinding;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.PublishServiceBean;
import com.jalrarix.taofang.net.model.common.BaseRootList;
import com.jalrarix.taofang.net.service.NewRentTFUrlService;

@Route(path = "/publish/serviceList", extras = 1)
public class PublishServiceActivity extends BaseCompatActivity {
    ActivityPublishServiceBinding binding;
    /**
     * Request codes handed to RxAndroidUtils and returned as the what argument of onRxError, which
     * uses them to tell the two calls apart.
     */
    public static final int REQUEST_LIST = 1;
    public static final int REQUEST_INTERMEDIARY_LIST = 2;

    /**
     * Latest service data from a successful response; a failed response sets it to null and hides
     * the help button that reads it in the same step.
     */
    PublishServiceBean data;

    @Autowired
    String houseId;

    /**
     * Starts as true, so the sale path is the default unless injection overwrites it from the
     * isSell extra.
     */
    @Autowired(name = "isSell")
    boolean isSell = true;


    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        // Injection must run before request, which sends houseId and picks "sell" or "rent" from
        // isSell.
        ARouter.getInstance().inject(this);

        // The binding must exist before request, since both response handlers write to its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_publish_service);

        binding.headView.getBtn_left().setOnClickListener(v->{
            finish();
        });
        request();
    }


    private void request(){
        // Errors reported through the callback arrive in onRxError with REQUEST_LIST, which shows
        // a toast and closes the screen.
        RetrofitSingleton.create(NewRentTFUrlService.class).getPublishServiceList(houseId,isSell?"sell":"rent")
                .compose(RxAndroidUtils.<BaseRoot<PublishServiceBean>>asyncAndDialog(this,"",REQUEST_LIST, (what, isEmpty, errors) -> onRxError(what, isEmpty, errors)))
                .subscribe(root ->{
                    // A result of 0 or no data counts as failure. The toast reads root.getMsg(),
                    // so it is skipped for a null root, which still reaches the empty view.
                    if (root == null || root.getResult()==0 || root.getData()==null){
                        if (root != null){
                            ToastUtils.showShort(root.getMsg());
                        }
                        data = null;
                        binding.mEmpty.setVisibility(View.VISIBLE);
                        binding.mList.setVisibility(View.GONE);
                        binding.mHelp.setVisibility(View.GONE);
                        return;
                    }
                    this.data = root.getData();

                    // An empty title keeps whatever the header already shows.
                    if (!TextUtils.isEmpty(data.title)){
                        binding.headView.getTv_center().setText(data.title);
                    }
                    binding.mHelp.setVisibility(TextUtils.isEmpty(data.introduce_url)?View.GONE:View.VISIBLE);
                    // The handler reads the data field at click time, so after a reload it opens
                    // the newest introduce_url.
                    binding.mHelp.setOnClickListener(v->{
                        UrlGetActivity.start(PublishServiceActivity.this, data.introduce_url);
                    });
                    // A successful response with an empty list shows the empty view but keeps the
                    // title and help button set above.
                    if (data.list==null || data.list.size()==0){
                        binding.mEmpty.setVisibility(View.VISIBLE);
                        binding.mList.setVisibility(View.GONE);
                    }else{
                        binding.mEmpty.setVisibility(View.GONE);
                        // The callback reruns request, which reloads the services and, on the sale
                        // path, the agent list as well.
                        binding.mList.setAdapter(new PublishServiceAdapter(PublishServiceActivity.this,data.list,isSell,houseId,()->{
                            request();
                        }));
                        binding.mList.setVisibility(View.VISIBLE);
                    }
                });

        // The agent section is loaded only for sales when FunctionConf.showIntermediary() allows
        // it; otherwise it is hidden.
        if (isSell && FunctionConf.showIntermediary()){
            RetrofitSingleton.create(NewRentTFUrlService.class).getPreferredIntermediary(houseId)
                    .compose(RxAndroidUtils.<BaseRootList<BrokerInfo>>asyncAndError(PublishServiceActivity.this, REQUEST_INTERMEDIARY_LIST, (what, isEmpty, errors) -> onRxError(what, isEmpty, errors)))
                    .subscribe(response -> {
                        // A result of 0 hides the whole agent section, while a null response or an
                        // empty list keeps the section and shows its empty view instead.
                        if (response != null && response.getResult()==0){
                            binding.mIntermediaryLayout.setVisibility(View.GONE);
                            return;
                        }
                        if (response == null || response.getData()==null || response.getData().size()==0){
                            binding.mEmptyIntermediary.setVisibility(View.VISIBLE);
                            return;
                        }
                        binding.mEmptyIntermediary.setVisibility(View.GONE);
                        // This also hides the service list's empty view; because the two calls run
                        // independently, whichever handler runs last decides that view's
                        // visibility.
                        binding.mEmpty.setVisibility(View.GONE);
                        binding.mIntermediaryList.setAdapter(new CommonAdapter<BrokerInfo>(this,R.layout.item_publish_service_intermediary,response.getData()) {
                            @Override
                            protected void convert(ViewHolder holder, BrokerInfo info, int postion) {
                                //头像
                                ((HouseDraweeView) holder.getView(R.id.m_img)).setImageUrl(info.getSmallphoto());
                                //姓名
                                if (!TextUtils.isEmpty(info.getTruename()) && info.getTruename().length()>4){
                                    // A five-character name becomes its first four characters plus
                                    // "...".
                                    holder.setText(R.id.m_name,info.getTruename().substring(0,4)+"...");
                                }else {
                                    holder.setText(R.id.m_name,info.getTruename());
                                }
                                //认证
                                holder.setVisible(R.id.m_auth, info.realNameAuth==1);
                                //个人简介
                                holder.setVisible(R.id.m_jieshao, !TextUtils.isEmpty(info.selfdesc));
                                SpannableTextView mJeishao = (SpannableTextView) holder.getView(R.id.m_jieshao);
                                //推荐理由
                                SpannableTextView m_liyou = (SpannableTextView) holder.getView(R.id.m_liyou);
                                // Each line is reset to a gray label before the broker's text is
                                // appended, so recycled rows do not accumulate text.
                                mJeishao.setSpannableText(new SpannableTextView.SpannableItem("个人介绍：", Color.parseColor("#888888")));
                                mJeishao.appendSpannable(new SpannableTextView.SpannableItem(info.selfdesc));

                                m_liyou.setSpannableText(new SpannableTextView.SpannableItem("推荐理由：", Color.parseColor("#888888")));
                                m_liyou.appendSpannable(new SpannableTextView.SpannableItem(info.reason));
                                //手机
                                holder.setText(R.id.m_mobile, info.getTelno());
                                //所在门店
                                holder.setText(R.id.m_address, info.agentcodeName);
                                //拨打电话
                                holder.setOnClickListener(R.id.m_mobile, view -> CallUtils.call(view.getContext(), info.getTelno()));
                                holder.setOnClickListener(R.id.m_chat, view -> IMUtils.startUnspecifiedChatActivity(view.getContext(), info.getAccid()));
                            }
                        });
                    });
        }else {
            binding.mIntermediaryLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only what selects the action: a failed service list shows a toast and finishes the activity,
     * a failed agent list just hides its section, and any other code does nothing.
     */
    public void onRxError(int what,boolean isUserRequest, RxAndroidUtils.RxErrorType type) {
        switch (what){
            case REQUEST_LIST:
                ToastUtils.showShort("获取服务失败，请稍后重试");
                finish();
                break;
            case REQUEST_INTERMEDIARY_LIST:
                binding.mIntermediaryLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Loading starts from preparedCreate, so nothing is done here.
     */
    @Override
    protected void initData() {

    }
}
