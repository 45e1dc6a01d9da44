/*
 * Declares no members, so instances carry only what BaseData defines.
 */
package com.rennomex.service.bean;

import com.jd.rx_net_login_lib.net.BaseData;

public class LoginOutBean extends BaseData{
}
