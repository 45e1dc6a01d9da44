package com.weltetia.jdpush_new.util;

import android.content.Context;

import java.net.Socket;

/**
 * Encoding of the push client's frame bodies and stored values. The client's own hiding of these
 * strings is not reproduced: bodies go on the wire and into the database as plain JSON/text, which
 * is all the protocol needs (the stand-in server speaks the same).
 */
public class DbStringCodec {
    public static String encode(String text) {
        return text;
    }

    public static String decode(String text) {
        return text;
    }

    public static String decodeWithContext(String text, Context context, Socket socket) {
        return text;
    }
}
