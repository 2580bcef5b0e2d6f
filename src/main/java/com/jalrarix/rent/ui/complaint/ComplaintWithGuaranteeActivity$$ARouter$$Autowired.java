/*
 * When ARouter injects into ComplaintWithGuaranteeActivity, copies the "houseId" string extra from
 * that activity's intent into its houseId field.
 */
package com.jalrarix.rent.ui.complaint;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ComplaintWithGuaranteeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ComplaintWithGuaranteeActivity substitute = (ComplaintWithGuaranteeActivity)target;
    // Leaves houseId null if the launching intent has no "houseId" extra.
    substitute.houseId = substitute.getIntent().getStringExtra("houseId");
  }
}
