/*
 * Copies the int extra houseType from the launching Intent into the RentPublishPromiseActivity
 * passed to inject. When the extra is missing, the field keeps its current value, which is 0 for a
 * new instance.
 */
package com.jalrarix.publish.rentoffernew.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RentPublishPromiseActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RentPublishPromiseActivity substitute = (RentPublishPromiseActivity)target;
    substitute.houseType = substitute.getIntent().getIntExtra("houseType", substitute.houseType);
  }
}
