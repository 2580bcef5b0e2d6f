/*
 * Copies the launching intent's "houseId" string extra into the activity's houseId field when the
 * activity calls ARouter.getInstance().inject(this).
 */
package com.jalrarix.publish.rent.verify;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RentCredentialsVerifyActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RentCredentialsVerifyActivity substitute = (RentCredentialsVerifyActivity)target;
    // Null when the intent carries no such extra.
    substitute.houseId = substitute.getIntent().getStringExtra("houseId");
  }
}
