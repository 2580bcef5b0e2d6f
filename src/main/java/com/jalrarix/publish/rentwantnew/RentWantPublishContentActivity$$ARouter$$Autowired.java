/*
 * When ARouter injection runs on a RentWantPublishContentActivity, this copies the intent's
 * "houseType" extra into its houseType field. The field's current value is passed as the default,
 * so it stays the same when the extra is absent.
 */
package com.jalrarix.publish.rentwantnew;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RentWantPublishContentActivity$$ARouter$$Autowired implements
    ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RentWantPublishContentActivity substitute = (RentWantPublishContentActivity)target;
    substitute.houseType = substitute.getIntent().getIntExtra("houseType", substitute.houseType);
  }
}
