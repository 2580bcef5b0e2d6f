/*
 * Fills the routed screen's @Autowired fields from its launch Intent when ARouter injects it. The
 * broker and house are read as Serializable extras under the keys "broker" and "house", and type
 * and accid as string extras under their own names. An absent extra leaves its field null.
 */
package com.jalrarix.block;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.newhouse.model.BrokerInfo;
import com.jalrarix.newhouse.model.SecondHouse;

public class BrokerShopDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;
  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BrokerShopDetailActivity substitute = (BrokerShopDetailActivity)target;
    substitute.broker = (BrokerInfo) substitute.getIntent().getSerializableExtra("broker");
    substitute.house = (SecondHouse) substitute.getIntent().getSerializableExtra("house");
    substitute.type = substitute.getIntent().getStringExtra("type");
    substitute.accid = substitute.getIntent().getStringExtra("accid");
  }
}
