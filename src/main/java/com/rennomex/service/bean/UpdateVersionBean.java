package com.rennomex.service.bean;

import com.jd.rx_net_login_lib.net.BaseData;

import java.io.Serializable;

/**
 * Reply of base.version.get: the newest app version and where to get it.
 */
public class UpdateVersionBean extends BaseData implements Serializable {
    private String version;
    private String url;
    private String content;
    private boolean forceUpdate;
}
