/*
 * Copies the "type" intent extra into the PublishListTabActivity's type field when ARouter
 * injection runs, casting the serializable extra to PublishType.
 */
package com.jalrarix.publish.mypublish;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.library.type.PublishType;

public class PublishListTabActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PublishListTabActivity substitute = (PublishListTabActivity)target;
    // A missing extra leaves type null, and the activity then falls back to SELL_OFFER.
    substitute.type = (PublishType)substitute.getIntent().getSerializableExtra("type");
  }
}
