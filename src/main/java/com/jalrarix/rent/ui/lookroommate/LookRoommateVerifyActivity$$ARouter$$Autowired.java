/*
 * Copies the "houseId" string extra from the launching intent into LookRoommateVerifyActivity's
 * houseId field when ARouter injects that activity; preparedCreate runs this before it builds the
 * form that reads houseId.
 */
package com.jalrarix.rent.ui.lookroommate;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LookRoommateVerifyActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        LookRoommateVerifyActivity substitute = (LookRoommateVerifyActivity)target;
        substitute.houseId = substitute.getIntent().getStringExtra("houseId");
    }
}
