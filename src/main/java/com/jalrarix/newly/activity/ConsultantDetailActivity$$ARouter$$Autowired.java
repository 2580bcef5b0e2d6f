/*
 * Copies three string extras of the launching Intent into the matching fields of the
 * ConsultantDetailActivity passed to inject, which that activity triggers through ARouter's inject
 * call.
 */
package com.jalrarix.newly.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ConsultantDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ConsultantDetailActivity substitute = (ConsultantDetailActivity)target;
    // getStringExtra yields null for a missing key, so any of these three fields may end up null.
    substitute.consultant_id = substitute.getIntent().getStringExtra("consultantId");
    substitute.h_id = substitute.getIntent().getStringExtra("newHouseId");
    substitute.channel = substitute.getIntent().getStringExtra("newHouseChannel");
  }
}
