/*
 * Copies the "buildingId" string extra from the launching Intent into the activity's buildingId
 * field when ARouter injects a target. The target must be a RentUnionOfficeDetailActivity, or the
 * cast throws ClassCastException.
 */
package com.jalrarix.rent.ui.office.building;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RentUnionOfficeDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RentUnionOfficeDetailActivity substitute = (RentUnionOfficeDetailActivity)target;
    substitute.buildingId = substitute.getIntent().getStringExtra("buildingId");
  }
}
