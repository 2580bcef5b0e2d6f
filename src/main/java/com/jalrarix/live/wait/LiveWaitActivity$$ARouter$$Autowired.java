/*
 * Fills the liveDetail field of LiveWaitActivity from the intent that launched it. This runs when
 * ARouter's inject is called on that activity.
 */
package com.jalrarix.live.wait;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.taofang.net.model.live.LiveDetail;

public class LiveWaitActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LiveWaitActivity substitute = (LiveWaitActivity)target;
    // The extra key matches the field name. A missing extra leaves liveDetail null, and the
    // activity then shows a toast and closes.
    substitute.liveDetail = (LiveDetail)substitute.getIntent().getSerializableExtra("liveDetail");
  }
}
