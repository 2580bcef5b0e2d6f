/*
 * Shows questions and answers about publishing listings, with a button that calls customer
 * service. When launched with a PublishQuestionModel extra, the list shows that model's content
 * entries. Otherwise it falls back to the built-in question and answer arrays, paired by index.
 * The static start methods build the launching intent.
 */
package com.jalrarix.publish;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.ui.base.MyBaseCommonActivity;
import com.jalrarix.library.ui.util.CallUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.publish.databinding.ActivityPublishQaBinding;
import com.jalrarix.taofang.net.model.PublishQuestionModel;

import java.util.Arrays;

public class PublishQaActivity extends MyBaseCommonActivity {


    /**
     * Parallel arrays: answers[i] is shown under questions[i], so both must keep the same length
     * and order.
     */
    String[] questions = {"为什么我要发的房源找不到小区？",
            "为什么我发的价格显示过高或者过低发不了？",
            "我发布的房源为什么没有审核通过？",
            "为什么我发布的房源照片不显示？",
            "为什么发布的房源还没有开始审核？",
            "我已经修改了房源信息，为什么前台还是显示以前的信息？",
            "为什么我修改税费修改不了？",
            "上传的证件会不会泄露隐私啊？"};
    String[] answers = {"我们网站可能还没有添加到这个小区，您可以申请添加新小区或者拨打客服热线000-00000000-1咨询。",
            "价格只能发布均价上下浮动30%以内的房源，超过是发布不了",
            "审核未通过的房源个人中心该房源下有审核不通过的原因您可以进行查看。",
            "有其他网站水印LOGO的照片我们网站都不显示的，您可以查看下照片是否有水印。",
            "房源是按照时间顺序审核的，房源多的时候可能会稍慢，晚上20点30之前的房源都会当天审核完成的，请耐心等待。",
            "信息提交可能存在网络延迟，如果长时间还没有显示已修改的信息可以咨询客服热线000-00000000-1。",
            "目前税费只支持后台修改，如果税费有错需要修改的话，您可以联系客服000-00000000-1。",
            "上传的证件仅供个后台审核的，隐私安全您可以放心，我们网站不会泄露您的隐私的。"};
    ActivityPublishQaBinding binding;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColorWithPaddingTop(PublishQaActivity.this, Color.WHITE);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_publish_qa);
        binding.mBack.setOnClickListener(v->finish());
        binding.mService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number dialled depends on FunctionConf; when neither isNJ() nor isWH() is
                // true, the click does nothing.
                if(FunctionConf.isNJ()) {
                    CallUtils.call(PublishQaActivity.this, "00000000000,1");
                }else if(FunctionConf.isWH()){
                    CallUtils.call(PublishQaActivity.this, "4000000000,402");
                }
            }
        });

        // Present only when the two-argument start was given a non-null model.
        PublishQuestionModel listInfo = (PublishQuestionModel) getIntent().getSerializableExtra(LISTINFO);
        if(listInfo != null) {
            binding.mList.setAdapter(new CommonAdapter<PublishQuestionModel.ContentBean>(this, R.layout.item_publish_qa, listInfo.getContent()) {

                @Override
                protected void convert(ViewHolder holder, PublishQuestionModel.ContentBean s, int position) {
                    holder.setText(R.id.m_question, s.getQuestion());
                    holder.setText(R.id.m_answer, s.getAnswer());
                }
            });
        }else{

            // Fallback list built from the built-in arrays; the row position picks the matching
            // answer.
            binding.mList.setAdapter(new CommonAdapter<String>(this, R.layout.item_publish_qa, Arrays.asList(questions)) {

                @Override
                protected void convert(ViewHolder holder, String s, int position) {
                    holder.setText(R.id.m_question, s);
                    holder.setText(R.id.m_answer, answers[position]);
                }
            });
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }


    /**
     * Key shared by start and preparedCreate for passing the model.
     */
    private static final String LISTINFO = "listinfo";

    public static void start(Context context){
        context.startActivity(new Intent(context, PublishQaActivity.class));
    }

    /**
     * A null model yields an intent without the extra, so the screen shows the built-in list.
     */
    public static void start(Context context, PublishQuestionModel model){
        Intent intent = new Intent(context, PublishQaActivity.class);
        if(model != null){
            intent.putExtra(LISTINFO, model);
        }
        context.startActivity(intent);
    }
}
