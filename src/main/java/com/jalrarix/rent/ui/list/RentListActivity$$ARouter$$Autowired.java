/*
 * Fills RentListActivity's request field from the intent's serializable extra named request when
 * ARouter injects the activity. If the extra is absent, request is left null.
 */
package com.jalrarix.rent.ui.list;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.library.model.FiltrateTransBean;

public class RentListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RentListActivity substitute = (RentListActivity)target;
    substitute.request = (FiltrateTransBean) substitute.getIntent().getSerializableExtra("request");
  }
}
