/*
 * Copies router intent extras into LookRoommatePublishContentActivity when ARouter.inject runs in
 * its onCreate, reading houseId and publishType by those keys. Values are assigned directly, so an
 * absent extra replaces a field initializer with null.
 */
package com.jalrarix.publish.lookroommate;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LookRoommatePublishContentActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LookRoommatePublishContentActivity substitute = (LookRoommatePublishContentActivity)target;
    substitute.houseId = substitute.getIntent().getStringExtra("houseId");
    substitute.publishType = substitute.getIntent().getStringExtra("publishType");
  }
}
