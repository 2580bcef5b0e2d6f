/*
 * Copies route arguments from the launching Intent into the ShanYanActivity passed to inject,
 * filling path, flag and pageId from extras of the same names.
 */
package com.jalrarix.library.ui.user;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ShanYanActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShanYanActivity substitute = (ShanYanActivity)target;
    substitute.path = substitute.getIntent().getStringExtra("path");
    // flag falls back to its current field value when the extra is missing, whereas path and
    // pageId simply become null.
    substitute.flag = substitute.getIntent().getIntExtra("flag", substitute.flag);
    substitute.pageId = substitute.getIntent().getStringExtra("pageId");
  }
}
