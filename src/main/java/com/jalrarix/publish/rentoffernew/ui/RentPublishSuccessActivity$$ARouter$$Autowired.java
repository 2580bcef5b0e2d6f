/*
 * Fills RentPublishSuccessActivity's @Autowired fields from its launch Intent when ARouter's
 * inject is called on that activity. houseId becomes null if its extra is absent, while each
 * boolean takes its field's current value as the default, so a missing flag keeps the value
 * already in the field.
 */
package com.jalrarix.publish.rentoffernew.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RentPublishSuccessActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RentPublishSuccessActivity substitute = (RentPublishSuccessActivity)target;
    substitute.houseId = substitute.getIntent().getStringExtra("houseId");
    substitute.isHouse = substitute.getIntent().getBooleanExtra("isHouse", substitute.isHouse);
    substitute.isDeposit = substitute.getIntent().getBooleanExtra("isDeposit", substitute.isDeposit);
    substitute.isCredentials = substitute.getIntent().getBooleanExtra("isCredentials", substitute.isCredentials);
  }
}
