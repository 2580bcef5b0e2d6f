package com.jalrarix.newhouse.jpush;

import cn.jpush.android.service.JCommonService;

/**
 * Description: 内部由JPush处理，请不要修改
 */
public class House365JCommonService extends JCommonService {
    //继承JCommonService,用于人为干预
}
