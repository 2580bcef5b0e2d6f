/*
 * Copies houseId, isDeposit and isOtherDone from RentVerifyResultActivity's launch intent onto its
 * fields when ARouter.getInstance().inject is called with it. A missing boolean extra keeps the
 * field's current value, while a missing houseId sets the field to null.
 */
package com.jalrarix.publish.rent.verify;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Copies routed extras onto RentVerifyResultActivity fields when ARouter.inject is called.
 */
public class RentVerifyResultActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RentVerifyResultActivity substitute = (RentVerifyResultActivity)target;
    substitute.isOtherDone = substitute.getIntent().getBooleanExtra("isOtherDone", substitute.isOtherDone);
    substitute.houseId = substitute.getIntent().getStringExtra("houseId");
    substitute.isDeposit = substitute.getIntent().getBooleanExtra("isDeposit", substitute.isDeposit);
  }
}
