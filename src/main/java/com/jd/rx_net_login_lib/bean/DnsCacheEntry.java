/*
 * Holds one cached DNS answer for a host: the resolved addresses and the millisecond timestamp
 * after which HttpDnsResolver treats the entry as stale and queries again.
 */
package com.jd.rx_net_login_lib.bean;

import java.net.InetAddress;
import java.util.ArrayList;

public class DnsCacheEntry {
    private ArrayList<InetAddress> addresses;
    // 过期时间戳
    private long expireTime = 0;

    public DnsCacheEntry(long expireTime, ArrayList<InetAddress> addresses) {
        this.expireTime = expireTime;
        this.addresses = addresses;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public ArrayList<InetAddress> getAddresses() {
        return addresses;
    }
}
