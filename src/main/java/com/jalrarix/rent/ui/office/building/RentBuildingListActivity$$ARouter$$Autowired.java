/*
 * Sets the request field of a RentBuildingListActivity from its launching Intent whenever
 * ARouter's inject is called with that activity.
 */
package com.jalrarix.rent.ui.office.building;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.library.model.FiltrateTransBean;

/**
 * Copies routed extras onto RentBuildingListActivity fields when ARouter.inject is called.
 */
public class RentBuildingListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RentBuildingListActivity substitute = (RentBuildingListActivity)target;
    // Takes the Serializable extra under the key request and casts it to FiltrateTransBean; if the
    // Intent has no such extra, the field becomes null.
    substitute.request = (FiltrateTransBean) substitute.getIntent().getSerializableExtra("request");
  }
}
