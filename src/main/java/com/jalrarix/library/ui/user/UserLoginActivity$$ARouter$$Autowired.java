/*
 * Copies the "path", "flag" and "pageId" extras from the launching intent into a UserLoginActivity
 * when ARouter injects it; flag keeps its current field value when its extra is absent, while path
 * and pageId are overwritten.
 */
package com.jalrarix.library.ui.user;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserLoginActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserLoginActivity substitute = (UserLoginActivity)target;
    substitute.path = substitute.getIntent().getStringExtra("path");
    substitute.flag = substitute.getIntent().getIntExtra("flag", substitute.flag);
    substitute.pageId = substitute.getIntent().getStringExtra("pageId");
  }
}
