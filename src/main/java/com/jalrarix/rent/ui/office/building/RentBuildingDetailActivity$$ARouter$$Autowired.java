/*
 * Copies the "buildingId" string extra of the launching Intent into the target activity's
 * buildingId field when ARouter injects it. The target passed to inject must be a
 * RentBuildingDetailActivity, or the cast throws.
 */
package com.jalrarix.rent.ui.office.building;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RentBuildingDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RentBuildingDetailActivity substitute = (RentBuildingDetailActivity)target;
    substitute.buildingId = substitute.getIntent().getStringExtra("buildingId");
  }
}
