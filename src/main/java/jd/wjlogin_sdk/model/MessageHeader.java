/*
 * A mutable record of one packet header, set and read field by field with no checks and no derived
 * values; nothing here computes len or ties it to a body. The status byte is what FailResult
 * carries as the reply code, so both a refusal code and the -128..-113 jump range of
 * OnLoginCallback live in this one signed byte.
 */
package jd.wjlogin_sdk.model;

/**
 * Packet header fields, in wire order: len (flUid), uid (flLen), partition, seq, clientIp, cmd, subCmd, appId, version, status.
 */
public class MessageHeader {
    private short len;
    /**
     * uid is a full 64-bit long while flUid is a short; flLen has uid's long width and len has
     * flUid's short width.
     */
    private long uid;
    private short flUid;
    private long flLen;
    private int partition;
    private int seq;
    private int clientIp;
    private short cmd;
    private short subCmd;
    private short appId;
    private short version;
    /**
     * A signed byte, -128..127; a value such as -120 falls in the range that OnLoginCallback pairs
     * with a web page.
     */
    private byte status;

    public short getLen() {
        return len;
    }

    public void setLen(short len) {
        this.len = len;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public short getFlUid() {
        return flUid;
    }

    public void setFlUid(short flUid) {
        this.flUid = flUid;
    }

    public long getFlLen() {
        return flLen;
    }

    public void setFlLen(long flLen) {
        this.flLen = flLen;
    }

    public int getPartition() {
        return partition;
    }

    public void setPartition(int partition) {
        this.partition = partition;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getClientIp() {
        return clientIp;
    }

    public void setClientIp(int clientIp) {
        this.clientIp = clientIp;
    }

    public short getCmd() {
        return cmd;
    }

    public void setCmd(short cmd) {
        this.cmd = cmd;
    }

    public short getSubCmd() {
        return subCmd;
    }

    public void setSubCmd(short subCmd) {
        this.subCmd = subCmd;
    }

    public short getAppId() {
        return appId;
    }

    public void setAppId(short appId) {
        this.appId = appId;
    }

    public short getVersion() {
        return version;
    }

    public void setVersion(short version) {
        this.version = version;
    }

    public byte getStatus() {
        return status;
    }

    public void setStatus(byte status) {
        this.status = status;
    }
}
