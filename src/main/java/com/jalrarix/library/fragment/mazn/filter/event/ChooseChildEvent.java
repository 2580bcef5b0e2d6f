package com.jalrarix.library.fragment.mazn.filter.event;

import com.jalrarix.taofang.net.model.azn.AreaLocationModel;

import java.util.List;

/**
 * <dl>
 * <dt>ChooseChildEvent.java</dt>
 * <dd>Description: 跳转至子列表界面的event</dd>
 * </dl>
 */
public class ChooseChildEvent {
    public AreaLocationModel area;//跳转显示的数据

    public String parentId;//父id
    public String parentName;//父名称

    public String childId;//子id
    public String childName;//子名称

    /**
     * Carries several child ids at once, next to the single childId and childName pair.
     */
    public List<String> childIdList;

    public List<AreaLocationModel> areaList;//需要显示的子列表数据 跟 area二选一

    public int mcType;//是否跳转至地铁
}
