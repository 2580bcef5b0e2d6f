/*
 * Sets RentDepositVerifyActivity.houseId from the launching intent's "houseId" string extra when
 * ARouter injects the activity.
 */
package com.jalrarix.publish.rent.verify;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Copies routed extras onto RentDepositVerifyActivity fields when ARouter.inject is called.
 */
public class RentDepositVerifyActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RentDepositVerifyActivity substitute = (RentDepositVerifyActivity)target;
    // The field becomes null if the extra is absent.
    substitute.houseId = substitute.getIntent().getStringExtra("houseId");
  }
}
