/*
 * Sets MyLiveListActivity.type from the int intent extra "type", keeping the field's current value
 * when the extra is absent.
 */
package com.jalrarix.rent.ui.live;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Copies routed extras onto MyLiveListActivity fields when ARouter.inject is called.
 */
public class MyLiveListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyLiveListActivity substitute = (MyLiveListActivity)target;
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
  }
}
