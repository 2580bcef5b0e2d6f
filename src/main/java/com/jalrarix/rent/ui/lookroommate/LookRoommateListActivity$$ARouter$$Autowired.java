/*
 * Copies the "findRoommateParam" serializable extra from the launching intent into the
 * findRoommateParam field of a LookRoommateListActivity when ARouter injects that activity.
 */
package com.jalrarix.rent.ui.lookroommate;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LookRoommateListActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The cast assumes inject is only called with a LookRoommateListActivity; any other target
        // throws ClassCastException.
        LookRoommateListActivity substitute = (LookRoommateListActivity)target;
        substitute.findRoommateParam = (com.jalrarix.rent.ui.lookroommate.FindRoommateParam) substitute.getIntent().getSerializableExtra("findRoommateParam");
    }
}
