/*
 * Gathers the parsed parts of a response into one object, one field per part type, each null until
 * its setter runs. Callers fill it through the public setters and read it through the public
 * getters. Some parts, such as the secret key, password, account info, time stamp and credentials,
 * have only private accessors, so outside code can neither set nor read them. Every accessor
 * stores or returns the reference unchanged, so the bundle and its caller share each part object.
 * No setter checks for null or for a part already present; a second call simply replaces the
 * first.
 */
package jd.wjlogin_sdk.tlvtype;

public final class ResponseBundle {
    /**
     * Every field from here to tlv56 is null after construction, and any getter returns null for a
     * part that was never set.
     */
    private SecretKey secretKey;
    private Password password;
    /**
     * tlv37 has a public setter but a private getter, so code outside the class can store it
     * without reading it back.
     */
    private tlv_0x37 tlv37;
    private Token token;
    private Label label;
    private Keyring keyring;
    private Signature signature;
    private tlv_0x4 tlv4;
    private AccountInfo accountInfo;
    private TimeStamp timeStamp;
    private Credentials credentials;
    private ExtendedInfo extendedInfo;
    private Encoder encoder;
    private Decoder decoder;
    private Codec codec;
    private Encryptor encryptor;
    private Sequence sequence;
    /**
     * remark has a public setter but a private getter, and the Remark object also keeps its own
     * getText private.
     */
    private Remark remark;
    private Comment comment;
    private Session session;
    private Payload payload;
    private NamedValue nameValue;
    private Cookie cookie;
    private Ticket ticket;
    private AppInfo2 appInfo;
    private ImageData imageData;
    private TextValue textValue;
    private RawBytes rawBytes;
    private Range range;
    private Captcha captcha;
    private Version version;
    private Avatar avatar;
    private Product product;
    private Status status;
    /**
     * tlv11 through tlv56 all have public setters. Only tlv17, tlv1e, tlv24, tlv4d and tlv56 have
     * getters; the rest have no getter at all.
     */
    private tlv_0x11 tlv11;
    private tlv_0x15 tlv15;
    private tlv_0x17 tlv17;
    private tlv_0x1b tlv1b;
    private tlv_0x1e tlv1e;
    private tlv_0x23 tlv23;
    private tlv_0x24 tlv24;
    private tlv_0x26 tlv26;
    private tlv_0x32 tlv32;
    private tlv_0x4d tlv4d;
    private tlv_0x4e tlv4e;
    private tlv_0x56 tlv56;
    
    /**
     * The private accessors from here to getCredentials cover parts that no code outside this
     * class can reach. Each one returns or stores the reference unchanged.
     */
    private ExtendedInfo getExtendedInfo() {
        return extendedInfo;
    }
    
    private Encoder getEncoder() {
        return encoder;
    }
    
    private Decoder getDecoder() {
        return decoder;
    }
    
    private Codec getCodec() {
        return codec;
    }
    
    private Encryptor getEncryptor() {
        return encryptor;
    }
    
    private Product getProduct() {
        return product;
    }
    
    private Password getPassword() {
        return password;
    }
    
    private Remark getRemark() {
        return remark;
    }
    
    private void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }
    
    /**
     * The parameter is named value while neighbouring setters use the field name; both forms store
     * the argument unchanged.
     */
    private void setTimeStamp(TimeStamp value) {
        timeStamp = value;
    }
    
    private void setCredentials(Credentials credentials) {
        this.credentials = credentials;
    }
    
    private void setExtendedInfo(ExtendedInfo value) {
        extendedInfo = value;
    }
    
    private void setEncoder(Encoder value) {
        encoder = value;
    }
    
    private void setDecoder(Decoder value) {
        decoder = value;
    }
    
    private void setCodec(Codec codec) {
        this.codec = codec;
    }
    
    private void setEncryptor(Encryptor encryptor) {
        this.encryptor = encryptor;
    }
    
    private void setSecretKey(SecretKey secretKey) {
        this.secretKey = secretKey;
    }
    
    private void setProduct(Product product) {
        this.product = product;
    }
    
    private void setPassword(Password password) {
        this.password = password;
    }
    
    private void setTlv4(tlv_0x4 tlv4) {
        this.tlv4 = tlv4;
    }
    
    private void setKeyring(Keyring keyring) {
        this.keyring = keyring;
    }
    
    private tlv_0x37 getTlv37() {
        return tlv37;
    }
    
    private SecretKey getSecretKey() {
        return secretKey;
    }
    
    private Keyring getKeyring() {
        return keyring;
    }
    
    private tlv_0x4 getTlv4() {
        return tlv4;
    }
    
    private AccountInfo getAccountInfo() {
        return accountInfo;
    }
    
    private TimeStamp getTimeStamp() {
        return timeStamp;
    }
    
    private Credentials getCredentials() {
        return credentials;
    }
    
    /**
     * Public accessors begin here. Each returns or stores the given reference without copying, so
     * changes made to a part object after setting are visible through the bundle.
     */
    public final Sequence getSequence() {
        return sequence;
    }
    
    public final void setRawBytes(RawBytes value) {
        rawBytes = value;
    }
    
    public final void setTextValue(TextValue value) {
        textValue = value;
    }
    
    public final void setSignature(Signature value) {
        signature = value;
    }
    
    public final void setAppInfo(AppInfo2 value) {
        appInfo = value;
    }
    
    public final void setToken(Token value) {
        token = value;
    }
    
    public final void setRemark(Remark value) {
        remark = value;
    }
    
    public final void setComment(Comment value) {
        comment = value;
    }
    
    public final void setLabel(Label value) {
        label = value;
    }
    
    public final void setSession(Session value) {
        session = value;
    }
    
    public final void setRange(Range value) {
        range = value;
    }
    
    /**
     * Stores the ImageData object itself, so its byte array stays shared with whoever built it.
     */
    public final void setImageData(ImageData imageData) {
        this.imageData = imageData;
    }
    
    public final void setSequence(Sequence value) {
        sequence = value;
    }
    
    public final void setNameValue(NamedValue value) {
        nameValue = value;
    }
    
    public final void setPayload(Payload payload) {
        this.payload = payload;
    }
    
    public final void setVersion(Version value) {
        version = value;
    }
    
    public final void setAvatar(Avatar value) {
        avatar = value;
    }
    
    public final void setStatus(Status value) {
        status = value;
    }
    
    /**
     * Overwrites any earlier tlv37 reference; passing null clears it.
     */
    public final void setTlv37(tlv_0x37 value) {
        tlv37 = value;
    }

    public final void setTlv11(tlv_0x11 value) {
        tlv11 = value;
    }

    public final void setTlv15(tlv_0x15 value) {
        tlv15 = value;
    }

    public final void setTlv17(tlv_0x17 value) {
        tlv17 = value;
    }

    public final void setTlv1b(tlv_0x1b value) {
        tlv1b = value;
    }

    public final void setTlv1e(tlv_0x1e value) {
        tlv1e = value;
    }

    public final void setTlv23(tlv_0x23 value) {
        tlv23 = value;
    }

    public final void setTlv24(tlv_0x24 value) {
        tlv24 = value;
    }

    public final void setTlv26(tlv_0x26 value) {
        tlv26 = value;
    }

    public final void setTlv32(tlv_0x32 value) {
        tlv32 = value;
    }

    public final void setTlv4d(tlv_0x4d value) {
        tlv4d = value;
    }

    public final void setTlv4e(tlv_0x4e value) {
        tlv4e = value;
    }

    public final void setTlv56(tlv_0x56 value) {
        tlv56 = value;
    }

    /**
     * Each tlv getter here returns the last object its setter stored, or null if that setter was
     * never called.
     */
    public final tlv_0x17 getTlv17() {
        return tlv17;
    }

    public final tlv_0x1e getTlv1e() {
        return tlv1e;
    }

    public final tlv_0x24 getTlv24() {
        return tlv24;
    }

    public final tlv_0x4d getTlv4d() {
        return tlv4d;
    }

    public final tlv_0x56 getTlv56() {
        return tlv56;
    }
    
    public final void setTicket(Ticket value) {
        ticket = value;
    }
    
    public final void setCookie(Cookie value) {
        cookie = value;
    }
    
    public final void setCaptcha(Captcha value) {
        captcha = value;
    }
    
    /**
     * getCookie and getTicket return the object most recently set, or null if none was.
     */
    public final Cookie getCookie() {
        return cookie;
    }
    
    public final Ticket getTicket() {
        return ticket;
    }
    
    public final AppInfo2 getAppInfo() {
        return appInfo;
    }
    
    public final Session getSession() {
        return session;
    }
    
    public final Range getRange() {
        return range;
    }
    
    public final ImageData getImageData() {
        return imageData;
    }
    
    public final NamedValue getNameValue() {
        return nameValue;
    }
    
    public final Payload getPayload() {
        return payload;
    }
    
    public final Version getVersion() {
        return version;
    }
    
    public final Avatar getAvatar() {
        return avatar;
    }
    
    public final Status getStatus() {
        return status;
    }
    
    public final TextValue getTextValue() {
        return textValue;
    }
    
    public final RawBytes getRawBytes() {
        return rawBytes;
    }
    
    /**
     * Returns the Signature passed to setSignature. The bundle does not compare it with any other
     * part.
     */
    public final Signature getSignature() {
        return signature;
    }
    
    public final Token getToken() {
        return token;
    }
    
    public final Captcha getCaptcha() {
        return captcha;
    }
    
    public final Comment getComment() {
        return comment;
    }
    
    public final Label getLabel() {
        return label;
    }
}
