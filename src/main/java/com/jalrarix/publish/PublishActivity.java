package com.jalrarix.publish;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.library.ui.base.BaseFragmentActivity;
import com.jalrarix.publish.model.PublishForm;
import com.jalrarix.publish.newpublish.PublishFragment;

/**
 * Host of the new sell listing (/publish/publish_sell): starts with PublishFragment on the given
 * form (null starts a new listing from the saved draft); the following pages (more details,
 * photos, ID, ownership, success) are pushed by the fragments themselves.
 */
@Route(path = "/publish/publish_sell", extras = 1)
public class PublishActivity extends BaseFragmentActivity {

    @Autowired(name = "form")
    PublishForm form;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        form = (PublishForm) getIntent().getSerializableExtra("form");
        setContentView(R.layout.activity_publish_sell);
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fragment_container, PublishFragment.newInstance(form, getIntent().getStringExtra("dayegg")));
        }
    }
}
