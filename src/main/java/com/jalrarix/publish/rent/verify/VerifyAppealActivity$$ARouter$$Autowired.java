/*
 * Generated injector that copies the "houseId" string extra from a VerifyAppealActivity's launch
 * intent into its houseId field.
 */
package com.jalrarix.publish.rent.verify;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VerifyAppealActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VerifyAppealActivity substitute = (VerifyAppealActivity)target;
    // A missing extra leaves houseId null, and the cast above fails for any other target type.
    substitute.houseId = substitute.getIntent().getStringExtra("houseId");
  }
}
