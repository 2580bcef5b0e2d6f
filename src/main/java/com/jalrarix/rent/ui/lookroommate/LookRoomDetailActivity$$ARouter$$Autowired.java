/*
 * Fills the detail screen's houseId field from the "houseId" string extra of the intent that
 * opened it. ARouter passes the activity as the target, and if the extra is missing houseId is
 * left null.
 */
package com.jalrarix.rent.ui.lookroommate;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LookRoomDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LookRoomDetailActivity substitute = (LookRoomDetailActivity)target;
    substitute.houseId = substitute.getIntent().getStringExtra("houseId");
  }
}
