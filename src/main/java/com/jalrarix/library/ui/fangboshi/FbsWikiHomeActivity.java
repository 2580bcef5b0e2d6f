/*
 * Hosts one WikiHomeFragment under a header whose left button closes the screen, with a white
 * status bar set in preparedCreate. initData loads the fragment, and start opens the screen from
 * any Context.
 */
package com.jalrarix.library.ui.fangboshi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;

public class FbsWikiHomeActivity extends BaseCompatActivity {

    private FragmentManager mFragmentManager;
    @Override
    protected void preparedCreate(Bundle bundle) {
        setContentView(R.layout.activity_fbs_wiki_home);
        mFragmentManager = getSupportFragmentManager();
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        HeadNavigateViewNew headView = (HeadNavigateViewNew) findViewById(R.id.head_view);
        headView.getBtn_left().setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        // 直接加载百科tab
        loadWikiHomeFragment();
    }

    public void loadWikiHomeFragment(){
        // The fragment is looked up by the tag "WikiHomeFragment". Nothing happens if it already
        // exists and is attached; a detached one is reattached rather than recreated.
        WikiHomeFragment wikiHomeFragment = (WikiHomeFragment) mFragmentManager.findFragmentByTag("WikiHomeFragment");
        if (wikiHomeFragment == null || wikiHomeFragment.isDetached()) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            if (wikiHomeFragment == null) {
                wikiHomeFragment = WikiHomeFragment.newInstance();
                transaction.replace(R.id.fragment_wiki_home, wikiHomeFragment, "WikiHomeFragment");
            }else{
                transaction.attach(wikiHomeFragment);
            }
            // commitAllowingStateLoss lets the commit go through even after the state has been
            // saved. executePendingTransactions then applies it at once, so the fragment is in
            // place when this method returns.
            transaction.commitAllowingStateLoss();
            mFragmentManager.executePendingTransactions();
        }
    }

    public static void start(Context context){
        context.startActivity(new Intent(context,FbsWikiHomeActivity.class));
    }
}
