/*
 * Fills PublishActivity.form from the intent's "form" extra when ARouter.inject is called on that
 * activity. The target is cast, so passing any other object throws ClassCastException.
 */
package com.jalrarix.publish;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.publish.model.PublishForm;

/**
 * Copies routed extras onto PublishActivity fields when ARouter.inject is called.
 */
public class PublishActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PublishActivity substitute = (PublishActivity)target;
    // A missing extra leaves form null.
    substitute.form = (PublishForm) substitute.getIntent().getSerializableExtra("form");
  }
}
