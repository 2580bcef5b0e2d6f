/*
 * Shows a grid of checkable HouseSupportInfo options passed in through EXTRA_CHOOSE_DATA, and lets
 * the user toggle them one at a time or all at once. The right header button returns the selected
 * options under RESULT_EXTRA_SELECTIONS with RESULT_OK, and the left one finishes without setting
 * a result. Each item's own selected flag is the only selection state. The item click, the
 * checkbox listener and the select-all and select-none buttons all write that flag and then call
 * notifyDataSetChanged, and getView redraws every checkbox from it. updateResultData reads the
 * same flags when the user confirms.
 */
package com.jalrarix.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.Toast;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.publish.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HouseSupportChooseActivity extends BaseCommonActivity {

    /**
     * Key under which the selected items go back to the caller as a Serializable list.
     */
    public static final String RESULT_EXTRA_SELECTIONS = "result_extra_selections";
    /**
     * Key of the incoming list; a null or empty list closes the screen at once.
     */
    public static final String EXTRA_CHOOSE_DATA = "extra_choose_data";

    private Context mContext;
    private GridView mChooseGridView;
    private LayoutInflater mLayoutInflater;

    private HouseSupportGridAdapter mChooseGridAdapter;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.publish_house_support);
        mContext = this;
        mLayoutInflater = LayoutInflater.from(this);
    }

    @Override
    protected void initView() {
        HeadNavigateView headView = (HeadNavigateView) findViewById(R.id.head_view);
        headView.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headView.getBtn_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateResultData();
                finish();
            }
        });

        // The extra must hold a List of HouseSupportInfo; it is copied into a fresh ArrayList
        // before it goes into the adapter.
        List<HouseSupportInfo> inputData = (List<HouseSupportInfo>) getIntent().getSerializableExtra(EXTRA_CHOOSE_DATA);
        if (inputData != null && !inputData.isEmpty()) {
            List<HouseSupportInfo> dataList = new ArrayList<HouseSupportInfo>();
            dataList.addAll(inputData);

            mChooseGridAdapter = new HouseSupportGridAdapter(mContext);
            mChooseGridAdapter.addAll(dataList);

            mChooseGridView = (GridView) findViewById(R.id.choose_grid);
            mChooseGridView.setAdapter(mChooseGridAdapter);
            mChooseGridView.setOnItemClickListener(mOnItemClickListener);

            findViewById(R.id.btn_select_all).setOnClickListener(mOnSelectAllListener);
            findViewById(R.id.btn_select_none).setOnClickListener(mOnSelectNoneListener);
        } else {
            // empty
            Toast.makeText(this, "无法获取配置信息.", Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // The tag is the item that getView bound to this cell, so the flag flips on the same
            // object the adapter holds.
            HouseSupportInfo info = (HouseSupportInfo) v.getTag();
            info.selected = !info.selected;

            mChooseGridAdapter.notifyDataSetChanged();
        }
    };
    private View.OnClickListener mOnSelectAllListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Sets every item's flag directly rather than through the checkboxes; the refresh
            // below redraws them.
            for (int i = 0; i < mChooseGridAdapter.getCount(); i++) {
                mChooseGridAdapter.getItem(i).selected = true;
            }
            mChooseGridAdapter.notifyDataSetChanged();
        }
    };

    private View.OnClickListener mOnSelectNoneListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            for (int i = 0; i < mChooseGridAdapter.getCount(); i++) {
                mChooseGridAdapter.getItem(i).selected = false;
            }
            mChooseGridAdapter.notifyDataSetChanged();
        }
    };

    public class HouseSupportGridAdapter extends BaseListAdapter<HouseSupportInfo> {
        public HouseSupportGridAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Relies on mLayoutInflater, which preparedCreate sets.
                convertView = mLayoutInflater.inflate(R.layout.publish_house_support_item,
                        parent, false);
            }

            final CheckBox txtName = (CheckBox) convertView.findViewById(R.id.name);
            final HouseSupportInfo item = getItem(position);
            // The tag lets the grid's item click listener find the item from the clicked view.
            convertView.setTag(item);
            // A recycled cell gets a new listener here, replacing the one that captured the
            // previous item, so a check change always writes to the item now shown.
            txtName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton btn, boolean isCheck) {
                    item.selected = isCheck;
                    mChooseGridAdapter.notifyDataSetChanged();
                }
            });
            txtName.setText(item.name);

            // The checkbox state is always taken from the item's flag, so a recycled cell never
            // keeps the previous item's check.
            if (item.selected) {
                txtName.setChecked(true);
            } else {
                txtName.setChecked(false);
            }

            return convertView;
        }
    }

    /**
     * Collects the items whose flag is set, in adapter order; with none selected it still sends an
     * empty list with RESULT_OK. E.g. items A, B, C with only B and C ticked give [B, C].
     */
    private void updateResultData() {
        List<HouseSupportInfo> list = new ArrayList<HouseSupportInfo>();
        for (int i = 0; i < mChooseGridAdapter.getCount(); i++) {
            HouseSupportInfo info = mChooseGridAdapter.getItem(i);
            if (info.selected) {
                list.add(info);
            }
        }
        Intent data = new Intent();
        // The ArrayList is cast to Serializable so the extra goes through putExtra's Serializable
        // overload.
        data.putExtra(RESULT_EXTRA_SELECTIONS, (Serializable) list);

        setResult(RESULT_OK, data);
    }

    @Override
    protected void initData() {

    }

    /**
     * One choosable option: name is the checkbox text, value travels with it in the result, and
     * selected is the flag the screen toggles. The fields are package-private and written directly
     * by the activity.
     */
    public static class HouseSupportInfo implements Serializable {

        /**
         * A fixed id keeps serialized instances in intent extras matching this class.
         */
        private static final long serialVersionUID = 4504783606696093378L;
        String name;
        String value;
        boolean selected;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
