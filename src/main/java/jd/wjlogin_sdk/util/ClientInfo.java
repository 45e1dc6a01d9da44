package jd.wjlogin_sdk.util;

/**
 * The app id of the held client info, as text.
 */
public final class ClientInfo {
    private static final ClientInfo INSTANCE = new ClientInfo();

    public static ClientInfo getInstance() {
        return INSTANCE;
    }

    public String getAppId() {
        jd.wjlogin_sdk.model.ClientInfo info = ClientInfoHolder.getInstance().getClientInfo();
        return info == null ? "" : String.valueOf(info.getDwAppID());
    }
}
