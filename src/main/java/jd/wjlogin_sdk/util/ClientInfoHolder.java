package jd.wjlogin_sdk.util;

import jd.wjlogin_sdk.model.ClientInfo;

/**
 * Keeps the client info the app gave WJLoginHelper, for the packet builders and reports.
 */
public final class ClientInfoHolder {
    private static final ClientInfoHolder INSTANCE = new ClientInfoHolder();
    private ClientInfo clientInfo;

    public static ClientInfoHolder getInstance() {
        return INSTANCE;
    }

    public ClientInfo getClientInfo() {
        return clientInfo;
    }

    public void setClientInfo(ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }
}
