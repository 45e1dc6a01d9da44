package jd.wjlogin_sdk.tlvtype;

/**
 * Request TLV 0x4: the SDK version and the device GUID as hex text, 20 + 32 = 52 characters.
 */
public final class tlv_0x4 {
    private final String strHexVer;
    private final String strHexGuid;

    public tlv_0x4(String strHexVer, String strHexGuid) {
        this.strHexVer = strHexVer;
        this.strHexGuid = strHexGuid;
    }

    public final String getStrHexVer() {
        return strHexVer;
    }

    public final String getStrHexGuid() {
        return strHexGuid;
    }
}
