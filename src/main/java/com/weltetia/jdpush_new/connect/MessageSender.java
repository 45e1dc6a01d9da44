/*
 * Frames one outgoing page and writes it on the long-lived socket that PushConnection owns,
 * returning whether the write went through. sendMessage is the entry point: doSend checks the
 * context, the page and the command, builds the frame and writes it, and the result then goes to
 * the onSendResult hook. When there is no socket, the write is skipped and PushConnection is asked
 * to connect. When a write fails, the shared socket is closed.
 */
package com.weltetia.jdpush_new.connect;

import android.content.Context;
import android.text.TextUtils;

import com.weltetia.jdpush_new.command.CommandChecker;
import com.weltetia.jdpush_new.entity.MessagePage;
import com.weltetia.jdpush_new.log.Log;
import com.weltetia.jdpush_new.util.ByteUtil2;
import com.weltetia.jdpush_new.util.DbStringCodec;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

public class MessageSender {
    private static MessageSender instance = null;
    private final String logTag = MessageSender.class.getSimpleName();

    private MessageSender() {}

    /**
     * Creates the single instance on the first call; later calls return the same object.
     */
    public static MessageSender getInstance() {
        if (instance == null)
            instance = new MessageSender();
        return instance;
    }

    /**
     * Runs under the instance lock, so concurrent callers write one frame at a time; the outcome
     * reaches onSendResult before it is returned.
     */
    public synchronized boolean sendMessage(Context context, MessagePage page) {
        boolean isSendSuccess = doSend(context, page);
        onSendResult(context,isSendSuccess,page);
        return isSendSuccess;
    }

    /**
     * Receives every outcome, including the false returned for null input, unknown commands or a
     * missing socket; the body is empty, so by default only the caller sees the result.
     */
    public void onSendResult(Context context, boolean isSendSuccess, MessagePage page){
    }

    private synchronized boolean doSend(Context context , MessagePage page){
        if (context == null) {
            Log.d(logTag, "Send message to JMP: context = " + null);
            return false;
        }
        if (page == null) {
            Log.d(logTag, "Send message to JMP: page = " + null);
            return false;
        }
        
        // Commands that CommandChecker.isSendCommand rejects are dropped before any socket work.
        if (!CommandChecker.isSendCommand(page.getCommand())) {
            Log.w(logTag, "No such command : " + page.getCommand() + " to server request cancel!");
            return false;
        }

        // No socket is opened here, so a send depends on PushConnection having connected already.
        Socket socket = PushConnection.getInstance().getSocket();
        OutputStream sos = null;
        try {
            if (socket != null) {
                sos = socket.getOutputStream();
                byte[] outPocket;
                // A frame is a 2-byte length, a 2-byte command and the encoded body, and the
                // length counts the 4 header bytes; a body that encodes to 10 bytes gives a length
                // of 14 and a 14-byte packet.
                if (!TextUtils.isEmpty(page.getMsgBody())) {
                    // The count is cast to short, so it fits the 16-bit field only while the
                    // encoded body is at most 32763 bytes.
                    byte[] buf = ByteUtil2.shortToBytes((short) (DbStringCodec.encode(page.getMsgBody()).getBytes().length + 4));
                    byte[] buf2 = ByteUtil2.shortToBytes(page.getCommand());
                    byte[] buf3 = DbStringCodec.encode(page.getMsgBody()).getBytes();
                    outPocket = new byte[buf3.length + 4];
                    System.arraycopy(buf, 0, outPocket, 0, buf.length);
                    System.arraycopy(buf2, 0, outPocket, 2, buf2.length);
                    System.arraycopy(buf3, 0, outPocket, 4, buf3.length);
                } else {
                    // With no body, the frame is only the 4-byte header, and its length field is
                    // 4.
                    byte[] buf = ByteUtil2.shortToBytes((short) 4);
                    byte[] buf2 = ByteUtil2.shortToBytes(page.getCommand());
                    outPocket = new byte[4];
                    System.arraycopy(buf, 0, outPocket, 0, buf.length);
                    System.arraycopy(buf2, 0, outPocket, 2, buf2.length);
                }

                sos.write(outPocket);
                sos.flush();
                Log.i(logTag, "Send message " + page.toString());
                return true;
            } else {
                Log.d(logTag, "Send message to JMP: socket = " + null);
                // Asks PushConnection to connect, or to cut its retry wait short, and reports
                // failure; the page is not kept for a later send.
                PushConnection.getInstance().connect(context);
                return false;
            }
        }catch (Exception e) {
            Log.e(logTag,e.toString());
            // Closing the shared socket after a failed write also ends PushConnection's receive
            // loop, which then clears connected and opens a new socket.
            if(sos != null){
                try{
                    sos.close();
                }catch(IOException ioe){

                }
            }

            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }
        return false;
    }
}
