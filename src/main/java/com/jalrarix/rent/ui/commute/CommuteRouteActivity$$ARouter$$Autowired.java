/*
 * Fills the commute route screen's fields from the launching intent. It reads the start and end
 * coordinates as parcelables, the two place names as strings, and the travel type as an int that
 * keeps the field's current value when the extra is absent.
 */
package com.jalrarix.rent.ui.commute;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.model.LatLng;

public class CommuteRouteActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommuteRouteActivity substitute = (CommuteRouteActivity)target;
    substitute.startLocation = (LatLng) substitute.getIntent().getParcelableExtra("start");
    substitute.endLocation = (LatLng) substitute.getIntent().getParcelableExtra("end");
    substitute.startName = substitute.getIntent().getStringExtra("startName");
    substitute.endName = substitute.getIntent().getStringExtra("endName");
    // With no "transit" extra the field keeps its default of 0, which the screen's type switch
    // ignores.
    substitute.transit = substitute.getIntent().getIntExtra("transit", substitute.transit);
  }
}
