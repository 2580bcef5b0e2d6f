/*
 * Reads the Serializable extra "type" from the launching Intent and stores it, cast, as the
 * publishType of the RentPublishHomeActivity passed to inject. An absent extra leaves publishType
 * null.
 */
package com.jalrarix.publish.rentoffernew.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.library.type.PublishType;

public class RentPublishHomeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RentPublishHomeActivity substitute = (RentPublishHomeActivity)target;
    substitute.publishType = (PublishType)substitute.getIntent().getSerializableExtra("type");
  }
}
