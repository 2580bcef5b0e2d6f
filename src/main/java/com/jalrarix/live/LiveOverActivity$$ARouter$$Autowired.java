/*
 * Injects LiveOverActivity's liveDetail field from the "liveDetail" intent extra when ARouter
 * injection runs on that activity.
 */
package com.jalrarix.live;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.taofang.net.model.live.LiveDetail;

public class LiveOverActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LiveOverActivity substitute = (LiveOverActivity)target;
    // Null when the extra is missing; LiveOverActivity checks for that before using it.
    substitute.liveDetail = (com.jalrarix.taofang.net.model.live.LiveDetail) substitute.getIntent().getSerializableExtra("liveDetail");
  }
}
