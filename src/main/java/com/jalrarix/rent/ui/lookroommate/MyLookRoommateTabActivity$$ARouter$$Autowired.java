package com.jalrarix.rent.ui.lookroommate;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyLookRoommateTabActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyLookRoommateTabActivity substitute = (MyLookRoommateTabActivity)target;
    substitute.mCurrentTab = substitute.getIntent().getIntExtra("mCurrentTab", substitute.mCurrentTab);
  }
}
