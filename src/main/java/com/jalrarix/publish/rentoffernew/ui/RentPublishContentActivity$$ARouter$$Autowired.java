/*
 * Copies the routing extras houseType, houseId and videoStatus from the launching Intent into the
 * RentPublishContentActivity passed to inject. Each int field's current value is the fallback, so
 * an absent videoStatus stays -1 and an absent houseType stays 0.
 */
package com.jalrarix.publish.rentoffernew.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RentPublishContentActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RentPublishContentActivity substitute = (RentPublishContentActivity)target;
    substitute.houseType = substitute.getIntent().getIntExtra("houseType", substitute.houseType);
    // No fallback here, so a missing houseId extra sets the field to null, which isPublish treats
    // as a new listing.
    substitute.houseId = substitute.getIntent().getStringExtra("houseId");
    substitute.videoStatus = substitute.getIntent().getIntExtra("videoStatus", substitute.videoStatus);
  }
}
