package com.rennomex.service.bean;

import com.jd.rx_net_login_lib.net.BaseData;

/**
 * Reply of the service clock-in/clock-out call.
 */
public class ClockTimeBean extends BaseData {
}
