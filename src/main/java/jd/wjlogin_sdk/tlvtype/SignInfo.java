/*
 * Holds the parts of a signature record: a byte array of signature bytes and nine ints for sign
 * type, length, padding, key index, time slot, nonce, sequence number, retry count and algorithm.
 * Each private accessor stores or returns one field unchanged. Length is never computed from the
 * array, and the array is kept by reference, so later changes by the caller show through
 * getSignature.
 */
package jd.wjlogin_sdk.tlvtype;

public final class SignInfo {
    private int signType;
    private byte[] signature;
    /**
     * length is set independently of signature. A 32-byte array stored with length never set reads
     * back as 32 bytes and a length of zero.
     */
    private int length;
    private int padding;
    private int keyIndex;
    private int timeSlot;
    private int nonce;
    private int seqNo;
    private int retry;
    private int algorithm;
    
    private int getSignType() {
        return signType;
    }
    
    private void setSignature(byte[] signature) {
        this.signature = signature;
    }
    
    private void setSignType(int signType) {
        this.signType = signType;
    }
    
    private int getKeyIndex() {
        return keyIndex;
    }
    
    private void setKeyIndex(int value) {
        keyIndex = value;
    }
    
    private int getTimeSlot() {
        return timeSlot;
    }
    
    private void setTimeSlot(int timeSlot) {
        this.timeSlot = timeSlot;
    }
    
    private int getNonce() {
        return nonce;
    }
    
    private void setNonce(int nonce) {
        this.nonce = nonce;
    }
    
    private int getSeqNo() {
        return seqNo;
    }
    
    private void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }
    
    private int getRetry() {
        return retry;
    }
    
    private void setRetry(int retry) {
        this.retry = retry;
    }
    
    private int getAlgorithm() {
        return algorithm;
    }
    
    private void setAlgorithm(int algorithm) {
        this.algorithm = algorithm;
    }
    
    private int getPadding() {
        return padding;
    }
    
    private void setPadding(int padding) {
        this.padding = padding;
    }
    
    private int getLength() {
        return length;
    }
    
    private void setLength(int length) {
        this.length = length;
    }
    
    private byte[] getSignature() {
        return signature;
    }
}
