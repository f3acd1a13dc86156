package com.hikvision.park.common.third.jpush;

import cn.jpush.android.service.JCommonService;

/**
 * Empty subclass of JPush's JCommonService; all of its behaviour comes from the SDK base class.
 */
public class PushService extends JCommonService {
}
