/*
 * When ARouter injects into ComplaintLookRoommateHouseActivity, copies the "houseId" string extra
 * from that activity's launching intent into its houseId field.
 */
package com.jalrarix.rent.ui.complaint;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ComplaintLookRoommateHouseActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ComplaintLookRoommateHouseActivity substitute = (ComplaintLookRoommateHouseActivity)target;
    // houseId stays null when the intent carries no "houseId" extra.
    substitute.houseId = substitute.getIntent().getStringExtra("houseId");
  }
}
