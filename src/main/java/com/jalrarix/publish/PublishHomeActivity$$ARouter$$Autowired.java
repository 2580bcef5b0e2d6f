/*
 * Fills PublishHomeActivity.publishType from the launching Intent's serializable "type" extra when
 * ARouter injects the activity, after storing ARouter's SerializationService provider in a field.
 */
package com.jalrarix.publish;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.library.type.PublishType;

public class PublishHomeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PublishHomeActivity substitute = (PublishHomeActivity)target;
    substitute.publishType = (com.jalrarix.library.type.PublishType)substitute.getIntent().getSerializableExtra("type");
  }
}
