/*
 * When ARouter injection runs, reads the "liveShareCardInfo" Serializable extra from the
 * activity's launch Intent into its imageInfo field. The field ends up null if the extra is
 * absent, and the SerializationService lookup happens on every inject call.
 */
package com.jalrarix.rent.ui.live;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.newhouse.model.CommentShareImageInfo;

public class MyLiveListYuGaoShareActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyLiveListYuGaoShareActivity substitute = (MyLiveListYuGaoShareActivity)target;
    substitute.imageInfo = (com.jalrarix.newhouse.model.CommentShareImageInfo) substitute.getIntent().getSerializableExtra("liveShareCardInfo");
  }
}
