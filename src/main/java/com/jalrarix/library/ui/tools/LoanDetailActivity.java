/*
 * Shows a month-by-month repayment table for a loan, made of a five-column header grid over a
 * RecyclerView of rows. initView fills the header labels and works out each column's width.
 * initData reads the launch extras and wires the repayment-mode radio group. When from_type is
 * "refound", it also requests the detail rows, using the loan_url map as parameters. fetchData
 * keeps the response list, and invalidateTable copies one entry's row list into the adapter, so
 * switching repayment mode redraws from stored data without another request.
 */
package com.jalrarix.library.ui.tools;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.databinding.ActivityLoanDetailBinding;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.tools.adapter.LoanDetailAdapter;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.RecyclerDividerDecoration;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.LoanResultDetail;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.AtomicConfig;
import com.jalrarix.taofang.net.model.common.BaseRootList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LoanDetailActivity extends BaseCompatActivity {
    private int pageCode;
    private String fromType;
    /**
     * Read from the loantype value of the request map. When it is 3, the mode radio layout stays
     * visible, and both the listener and the request below are skipped.
     */
    private int loanType = 0;
    /**
     * Repayment mode from pay_mode. A value of 0 preselects rb_bx and any other value rb_bj, and
     * the value is then used directly as the baseDetail index once the rows arrive.
     */
    private int refundType = 0;
    private int loanRefundType = 0;
    /**
     * Header cell width in pixels: the screen width divided by the five labels using integer
     * division, e.g. 1080 / 5 = 216.
     */
    private int columnWidth;
    private LoanDetailAdapter adapter;
    /**
     * Keyed by column position 0 to 4, and read by GridViewAdapter for both the cell count and
     * each cell's text.
     */
    private SparseArray<String> headerArray;
    /**
     * One entry per repayment mode, stored by fetchData for any type other than 1. invalidateTable
     * reads entry position when it is given -1 as the loan type index.
     */
    private List<LoanResultDetail.ResultDetail> baseDetail;
    /**
     * Stored by fetchData for type 1. Each entry holds per-loan-type details that invalidateTable
     * indexes first by position, then by loan type.
     */
    private List<LoanResultDetail> groupDetail;
    ActivityLoanDetailBinding binding;

    @Override
    protected void preparedCreate(@Nullable Bundle savedInstanceState) {
        binding= DataBindingUtil.setContentView(this,R.layout.activity_loan_detail);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this,Color.WHITE);
    }

    @Override
    protected void initView() {
        headerArray=new SparseArray<>();
        headerArray.put(0,"月份");
        headerArray.put(1,"月供总额");
        headerArray.put(2,"月供本金");
        headerArray.put(3,"月供利息");
        headerArray.put(4,"剩余");
        columnWidth= ScreenUtil.getScreenWidth(this)/headerArray.size();
    }

    @Override
    protected void initData() {
        binding.headView.getBtn_left().setOnClickListener(v -> finish());
        if (getIntent()!=null){
            fromType=getIntent().getStringExtra("from_type");
            refundType=getIntent().getIntExtra("pay_mode",0);
            // Parameters for the detail call. Without this map, none of the adapters, listeners or
            // the request below are set up.
            HashMap<String, Object> hashMap=(HashMap<String, Object>) getIntent().getSerializableExtra("loan_url");
            if (hashMap!=null){
                if (hashMap.get("loantype")!=null){
                    // The value may arrive as a number or as text, so it is turned into a string
                    // before parsing. Non-numeric text throws NumberFormatException.
                    loanType=Integer.parseInt(String.valueOf(hashMap.get("loantype")));
                }
                // The request sent below carries paylist=1 in addition to the caller's parameters.
                hashMap.put("paylist",1);
                binding.gvTabHeader.setAdapter(new GridViewAdapter());
                adapter=new LoanDetailAdapter();
                binding.rvTab.setAdapter(adapter);
                binding.rvTab.setLayoutManager(new LinearLayoutManager(this));
                binding.rvTab.addItemDecoration(new RecyclerDividerDecoration(Color.parseColor("#eeeeee"), ScreenUtil.dip2px(getApplicationContext(),1)));

                // The radio is checked before its listener is attached, so this preselection
                // triggers no redraw.
                if (refundType==0){
                    binding.rglLayout.radioGroup.check(R.id.rb_bx);
                }else {
                    binding.rglLayout.radioGroup.check(R.id.rb_bj);
                }
                if (loanType!=3){
                    binding.llRgbLayout.setVisibility(View.GONE);
                    // Mode switches map rb_bx to row list 0 and rb_bj to row list 1. Passing -1
                    // makes invalidateTable read baseDetail.
                    binding.rglLayout.radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                        if (checkedId==R.id.rb_bx){
                            invalidateTable(0,-1);
                        }else if (checkedId==R.id.rb_bj){
                            invalidateTable(1,-1);
                        }
                    });
                    if ("refound".equals(fromType)) {
                        RetrofitSingleton.create(BaseUrlService.class).calculateLoanDetail(hashMap)
                                .compose(RxAndroidUtils.asyncAndDialog(this))
                                .compose(LifecycleBinder.subscribeUtilEvent(this,LifecycleEvent.ON_DESTROYED))
                                .subscribe(baseRootList -> {
                                    // Stores the rows first, then draws the mode chosen by
                                    // pay_mode. If fetchData rejected the response, baseDetail
                                    // keeps its earlier value (initially null), and the table does
                                    // not change.
                                    fetchData(baseRootList,0);
                                    invalidateTable(refundType,-1);
                                });
                    }
                }
            }
        }
    }

    /**
     * Header grid adapter that builds a new centred 12sp TextView on every call, sized columnWidth
     * by 33dp. It does not reuse convertView.
     */
    class GridViewAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return headerArray.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView=new TextView(getBaseContext());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            textView.setTextColor(ContextCompat.getColor(getBaseContext(),R.color.text_black_color));
            textView.setLayoutParams(new AbsListView.LayoutParams(columnWidth, ScreenUtil.dip2px(getBaseContext(),33)));
            textView.setText(headerArray.get(position));
            return textView;
        }
    }

    /**
     * Accepts the response only when result is 1 and the data list is non-empty. Type 1 stores it
     * as groupDetail and any other type as baseDetail. Otherwise it shows the server message, or a
     * default failure text when that message is empty, and keeps the lists it already had.
     */
    private void fetchData(BaseRootList baseRootList,int type){
        if (baseRootList != null && baseRootList.getResult() == 1
                && baseRootList.getData() != null && baseRootList.getData().size() > 0) {
            if (type == 1) {
                groupDetail = baseRootList.getData();
            } else {
                baseDetail = baseRootList.getData();
            }
        } else {
            if (!TextUtils.isEmpty(baseRootList.getMsg())) {
                showToast(baseRootList.getMsg());
            } else {
                showToast("获取月供详情失败");
            }
        }
    }

    /**
     * position picks the repayment-mode entry. The loanType parameter (not the field) picks a
     * sub-entry inside groupDetail when it is above -1, e.g. (1, 2) shows
     * groupDetail[1].data[2].list. Missing or empty lists leave the current rows on screen. The
     * adapter receives a new ArrayList rather than the stored list.
     */
    private void invalidateTable(int position,int loanType) {
        List<AtomicConfig.Config_4> list = null;
        if (loanType > -1) {
            if (groupDetail != null && groupDetail.size() > 0) {
                List<LoanResultDetail.ResultDetail> detail =groupDetail.get(position).getData();
                if (detail != null && detail.size()>loanType) {
                    list = detail.get(loanType).getList();
                    if (list != null && list.size() > 0) {
                        List<AtomicConfig.Config_4> listConfig=new ArrayList<>();
                        listConfig.addAll(list);
                        adapter.set(listConfig);
                    }
                }
            }
        } else {
            if (baseDetail != null && baseDetail.size() > 0) {
                list = baseDetail.get(position).getList();
                if (list != null && list.size() > 0) {
                    List<AtomicConfig.Config_4> listConfig=new ArrayList<>();
                    listConfig.addAll(list);
                    adapter.set(listConfig);
                }
            }
        }
    }
}
