/*
 * Copies the serializable "form" extra of the activity's launching Intent into its form field when
 * inject receives the activity. It also looks up a SerializationService through ARouter.
 */
package com.jalrarix.publish.sellwant;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.publish.model.PublishSellWantForm;

public class PublishSellWantActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PublishSellWantActivity substitute = (PublishSellWantActivity)target;
    // A missing extra leaves form null, which the activity treats as a new publish.
    substitute.form = (PublishSellWantForm)substitute.getIntent().getSerializableExtra("form");
  }
}
