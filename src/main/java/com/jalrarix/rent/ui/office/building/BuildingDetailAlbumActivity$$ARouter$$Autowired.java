/*
 * Copies the activity's route extras into its fields when the activity calls ARouter's inject on
 * itself, reading each extra under the field's own name. Numeric fields pass their current values
 * as defaults, so an absent extra leaves them unchanged, while mMedia and blockName become null.
 */
package com.jalrarix.rent.ui.office.building;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.newhouse.model.BuildingInfo;

public class BuildingDetailAlbumActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BuildingDetailAlbumActivity substitute = (BuildingDetailAlbumActivity)target;
    substitute.mMedia = (BuildingInfo.Media)substitute.getIntent().getSerializableExtra("mMedia");
    // When the extra is missing, the field keeps its initializer value of 0.
    substitute.showPosition = substitute.getIntent().getIntExtra("showPosition", substitute.showPosition);
    substitute.lon = substitute.getIntent().getDoubleExtra("lon", substitute.lon);
    substitute.lat = substitute.getIntent().getDoubleExtra("lat", substitute.lat);
    substitute.blockName = substitute.getIntent().getStringExtra("blockName");
  }
}
