/*
 * Shows the user's published listings as four tabs, each hosting PublishListActivity started with
 * a different PublishTypes value, and styles the tab titles so only the selected one is
 * highlighted. preparedCreate builds the header, adds the tabs, then picks the starting tab from
 * the EXTRA_PUBLISH_TYPE extra, defaulting to SELL_OFFER. onNewIntent makes the same pick when the
 * running instance receives a new intent. Tab ids are the strings "0" to "3", equal to their
 * positions, so the change listener can parse an id straight into the index that changeTab styles.
 */
package com.jalrarix.newhouse.ui.publish.mypublish;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.jalrarix.core.activity.BaseTabActivity;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.publish.PublishChooseActivity;
import com.jalrarix.newhouse.ui.publish.PublishTypes;

public class PublishListTabActivity extends BaseTabActivity {
    /**
     * Same key serves two purposes: incoming intents use it to choose the tab, and each tab's
     * intent uses it to tell PublishListActivity which list to load.
     */
    public static final String EXTRA_PUBLISH_TYPE = "publish_type";
    /**
     * Index of the selected tab, 0 to 3, matching the tab id strings set in initTabs.
     */
    private int mCurrentTab;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.publish_layout);

        HeadNavigateView headView = (HeadNavigateView) findViewById(R.id.head_view);
        headView.setTvTitleText(R.string.text_mypublish);
        headView.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        headView.getBtn_right().setText("发布");
        // Right header button opens PublishChooseActivity to create a new listing.
        headView.getBtn_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PublishListTabActivity.this, PublishChooseActivity.class);
                startActivity(intent);
            }
        });
        // Tabs must exist before changeTab runs, because changeTab walks the tab widget's
        // children.
        initTabs();
        PublishTypes type = (PublishTypes) getIntent().getSerializableExtra(PublishListTabActivity.EXTRA_PUBLISH_TYPE);
        if (type == null) {
            type = PublishTypes.SELL_OFFER;
        }
        // Maps the type to the position used in initTabs, e.g. RENT_WANT gives tab 3; any other
        // PublishTypes value leaves mCurrentTab as it was, which is 0 on first create.
        switch (type) {
            case SELL_WANT:
                mCurrentTab = 2;
                break;
            case RENT_WANT:
                mCurrentTab = 3;
                break;
            case SELL_OFFER:
                mCurrentTab = 0;
                break;
            case RENT_OFFER:
                mCurrentTab = 1;
                break;
        }
        changeTab(mCurrentTab);
        // Set after the first changeTab call; a tap on the tab with id "2" parses to index 2, so
        // the styling follows the user's choice.
        getTabHost().setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                mCurrentTab = Integer.parseInt(tabId);
                changeTab(mCurrentTab);
            }
        });
    }

    /**
     * Clearing first keeps a repeat call from doubling the tabs. The addTab order fixes the
     * positions as sell offer 0, rent offer 1, sell want 2 and rent want 3, and each id must stay
     * equal to its position for the parse in onTabChanged.
     */
    private void initTabs() {
        getTabHost().clearAllTabs();

        Intent sell_offerIntent = new Intent(this, PublishListActivity.class);
        sell_offerIntent.putExtra(EXTRA_PUBLISH_TYPE, PublishTypes.SELL_OFFER);
        addTab("0", createView(R.string.text_publish_sell_offer), sell_offerIntent);

        Intent rent_offerIntent = new Intent(this, PublishListActivity.class);
        rent_offerIntent.putExtra(EXTRA_PUBLISH_TYPE, PublishTypes.RENT_OFFER);
        addTab("1", createView(R.string.text_publish_rent_offer), rent_offerIntent);

        Intent sellIntent = new Intent(this, PublishListActivity.class);
        sellIntent.putExtra(EXTRA_PUBLISH_TYPE, PublishTypes.SELL_WANT);
        addTab("2", createView(R.string.text_publish_sell), sellIntent);

        Intent rentIntent = new Intent(this, PublishListActivity.class);
        rentIntent.putExtra(EXTRA_PUBLISH_TYPE, PublishTypes.RENT_WANT);
        addTab("3", createView(R.string.text_publish_rent), rentIntent);
    }

    /**
     * Runs the base switch first, then recolours every tab: the selected one gets an orange title
     * and orange underline, the others a black title and grey line. Each tab view must contain
     * item_title and item_line, as text_item_tab does.
     */
    @Override
    public void changeTab(int curTab) {
        super.changeTab(curTab);
        int total = getTabWidget().getTabCount();
        for (int i = 0; i < total; i++) {
            View view = getTabWidget().getChildAt(i);
            TextView title = (TextView) view.findViewById(R.id.item_title);
            View line = view.findViewById(R.id.item_line);

            if (curTab == i) {
                title.setTextColor(getResources().getColor(R.color.group_orange));
                line.setBackgroundColor(getResources().getColor(R.color.OrangePrimary));
            } else {
                title.setTextColor(getResources().getColor(R.color.BlackPrimary));
                line.setBackgroundColor(getResources().getColor(R.color.GrayForLine));
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Same type-to-tab mapping as preparedCreate, applied to an intent delivered to an
        // existing instance.
        PublishTypes type = (PublishTypes) intent.getSerializableExtra(PublishListTabActivity.EXTRA_PUBLISH_TYPE);
        if (type == null) {
            type = PublishTypes.SELL_OFFER;
        }
        switch (type) {
            case SELL_WANT:
                mCurrentTab = 2;
                break;
            case RENT_WANT:
                mCurrentTab = 3;
                break;
            case SELL_OFFER:
                mCurrentTab = 0;
                break;
            case RENT_OFFER:
                mCurrentTab = 1;
                break;
        }
        changeTab(mCurrentTab);
    }

    /**
     * Inflates one tab indicator from text_item_tab with the given string resource as its title,
     * passing no parent because the tab host attaches it; only the rent-want tab gets a white
     * background on its icon view.
     */
    @SuppressLint("InflateParams")
    private View createView(int title) {
        View view = LayoutInflater.from(this).inflate(R.layout.text_item_tab, null);
        TextView titleView = (TextView) view.findViewById(R.id.item_title);

        ImageView item_title_ico = (ImageView) view.findViewById(R.id.item_title_ico);
        if (title == R.string.text_publish_rent) {
            item_title_ico.setBackgroundColor(getResources().getColor(R.color.White));
        }
        titleView.setText(title);
        return view;
    }
}
