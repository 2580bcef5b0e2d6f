/*
 * Lets the user look up a residential block by name while publishing a rent listing, and hands the
 * chosen match back to the calling screen. Each edit of the search box and the keyboard's search
 * action both go through doSearch, which hides the list, queries getLikeBlockList with the trimmed
 * text and shows the list again only when the reply carries data. Tapping a row puts that
 * RentCellSearchInfo into the result Intent under EXTRA_SEARCH_INFO with result code RESULT_DATA
 * and closes the screen. initData and doSearch both work on the binding inflated in
 * preparedCreate.
 */
package com.jalrarix.publish.rentoffernew.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.constant.App;
import com.jalrarix.publish.R;
import com.jalrarix.publish.databinding.ActivityRentPublishSearchBinding;
import com.jalrarix.taofang.net.model.RentCellSearchInfo;
import com.jalrarix.taofang.net.service.AznUrlService;

import java.io.Serializable;
import java.util.ArrayList;

public class RentPublishSearchActivity extends BaseCommonActivity {

    /**
     * Key under which the picked RentCellSearchInfo travels in the result Intent; the caller must
     * read it back with this same name.
     */
    public static final String EXTRA_SEARCH_INFO = "extra_search_info";

    /**
     * Result code for a successful pick, distinct from RESULT_OK (-1); leaving by the back button
     * sets no result, so the caller sees RESULT_CANCELED instead.
     */
    public static final int RESULT_DATA = 1;

    private ActivityRentPublishSearchBinding binding;

    private CommonAdapter<RentCellSearchInfo> mSearchResultAdapter;

    /**
     * Searches after every change to the text, so each keystroke sends its own request; the other
     * two callbacks do nothing.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimming makes "  abc " and "abc" send the same query; a box of only spaces sends an
            // empty string.
            doSearch(s.toString().trim());
        }
    };

    @Override
    protected void initView() {

    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // This binding is the one initData and doSearch reach the views through.
        binding =
                DataBindingUtil.setContentView(this, R.layout.activity_rent_publish_search);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initData() {
        binding.headView.getBtn_left().setOnClickListener(v -> finish());

        binding.etSearch.addTextChangedListener(mTextWatcher);
        // Returning true marks the search action as handled; any other action returns false and
        // keeps its default handling.
        binding.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                doSearch(binding.etSearch.getText().toString().trim());
                KeyboardUtils.hideSoftInput(binding.etSearch);
                return true;
            }
            return false;
        });

        binding.rvSearchList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL,
                false));
        // The adapter starts with an empty list, and doSearch replaces its data with each
        // non-empty reply.
        mSearchResultAdapter = new CommonAdapter<RentCellSearchInfo>(this,
                R.layout.item_rent_cell_search, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, RentCellSearchInfo cellInfo, int position) {
                // The area line joins district and street with two spaces, e.g. district "A" and
                // street "B" show as "A  B".
                holder.setText(R.id.tv_title, cellInfo.getName()).setText(R.id.tv_area,
                        cellInfo.getDistrict() + "  " + cellInfo.getStreet());
            }
        };
        mSearchResultAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent();
                // The cast needs the row object to be Serializable at runtime; position indexes
                // the adapter's current data, which is the list from the last reply that had
                // results.
                intent.putExtra(EXTRA_SEARCH_INFO,
                        (Serializable) mSearchResultAdapter.getDatas().get(position));
                setResult(RESULT_DATA, intent);
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder,
                    int position) {
                return false;
            }
        });
        binding.rvSearchList.setAdapter(mSearchResultAdapter);
        // Stays hidden until a search returns at least one result.
        binding.rvSearchList.setVisibility(View.GONE);
        KeyboardUtils.showSoftInput(binding.etSearch);
    }

    /**
     * The list is hidden before each request, so a reply that is null or has no data leaves it
     * hidden rather than showing stale rows.
     */
    private void doSearch(String str) {
        binding.rvSearchList.setVisibility(View.GONE);
        // Sends the API version "v1.0", the user's access token, two app constants, the literal
        // "rent" and the query text, with asyncAndError bound to this activity.
        RetrofitSingleton.create(AznUrlService.class).getLikeBlockList("v1.0",
                AppProfile.instance(getApplicationContext()).getAccessToken(),
                App.AznConstant.CAS_SWITCH, App.AznConstant.CITY, "rent", str)
                .compose(RxAndroidUtils.asyncAndError(this))
                .subscribe(listBaseRoot -> {
                    if (listBaseRoot != null) {
                        if (CollectionUtil.hasData(listBaseRoot.getData())) {
                            binding.rvSearchList.setVisibility(View.VISIBLE);
                            mSearchResultAdapter.setmDatas(listBaseRoot.getData());
                            mSearchResultAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
