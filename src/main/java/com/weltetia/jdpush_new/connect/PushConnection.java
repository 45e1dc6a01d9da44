/*
 * Keeps one long-lived push connection open. connect() starts a reconnect loop on a single-thread
 * executor: the loop opens the socket, reports the connection, then blocks reading frames and
 * forwards each accepted frame to JDPushEventHandler. When the read loop ends, connected drops to
 * false and the loop opens a new socket. After a failed connect the loop waits on a growing delay,
 * and connect() can cut that wait short by notifying the shared lock. Outgoing pages go through a
 * second single-thread executor to MessageSender, which writes on the socket returned by
 * getSocket(); the socket, the retry index and the flags are shared between these threads.
 */
package com.weltetia.jdpush_new.connect;

import android.content.Context;

import com.weltetia.jdpush_new.command.CommandChecker;
import com.weltetia.jdpush_new.datahandle.JDPushEventHandler;
import com.weltetia.jdpush_new.entity.MessagePage;
import com.weltetia.jdpush_new.log.Log;
import com.weltetia.jdpush_new.util.AppUtil;
import com.weltetia.jdpush_new.util.ByteUtil2;
import com.weltetia.jdpush_new.util.DbStringCodec;
import com.weltetia.jdpush_new.util.NetworkUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PushConnection {
    /**
     * This static field is replaced by createSocket, read by MessageSender through getSocket, and
     * closed at the start of each reconnect pass.
     */
    private static Socket socket;

    private ConnectThread connectThread;

    private static PushConnection instance = null;

    private static final String logTag = PushConnection.class.getSimpleName();

    public static PushConnection getInstance(){
        if(instance == null){
            instance = new PushConnection();
        }
        return instance;
    }

    /**
     * Position in the backoff sequence of waitRetryDelay; it is static, and onConnected resets it
     * to 0.
     */
    private static int retryIndex = 0;
    private boolean running;
    /**
     * True from onConnected until receiveLoop ends; handleSocket keeps looping only while it is
     * false.
     */
    private boolean connected = false;
    /**
     * Volatile, so connect() on another thread can see, without taking the lock, whether the
     * connect thread is waiting to retry.
     */
    private volatile boolean waiting = false;
    /**
     * Monitor for the retry wait: waitRetryDelay waits on it and connect() notifies it.
     */
    String lock = "flag";

    /**
     * One thread runs the reconnect loop; a ConnectThread submitted while another is running waits
     * in the queue and starts only after the first returns.
     */
    ExecutorService connectExecutor = Executors.newSingleThreadExecutor();
    /**
     * Sends run one at a time in submission order, apart from the blocking receive loop.
     */
    ExecutorService sendExecutor = Executors.newSingleThreadExecutor();

    public void connect(Context context){
        // During a retry wait, waking the waiting thread makes it try again at once instead of
        // starting a second loop.
        if(waiting){
            synchronized (lock){
                Log.d(logTag,"connect synchronized");
                lock.notifyAll();
            }
        }else {
            Log.d(logTag,"connect new ConncetThread");
            connectThread = new ConnectThread(context);
            connectExecutor.execute(connectThread);
        }
    }

    /**
     * Although it extends Thread, it is only handed to the executor as a Runnable, so run executes
     * on the executor's thread.
     */
    class ConnectThread extends Thread  {

        private Context context;

        public ConnectThread(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            handleSocket(context);
        }
    }

    class SendPageRunnable implements Runnable {

        private Context context;
        private MessagePage page;

        public SendPageRunnable(Context context, MessagePage page){
            this.context = context;
            this.page = page;
        }

        @Override
        public void run() {
            MessageSender.getInstance().sendMessage(context,page);
        }
    }

    /**
     * Returns at once; the page is written later on the send thread, and only
     * MessageSender.onSendResult sees whether that write failed.
     */
    public void sendMessage(Context context, MessagePage page){
        sendExecutor.execute(new SendPageRunnable(context,page));
    }

    private void handleSocket(Context context) {
        running = true;
        // Each pass replaces the socket. After receiveLoop returns, connected is false again, so
        // the loop reconnects at once; the delay applies only when opening the socket throws.
        while(running && !connected){
            if(socket != null){
                try {
                    socket.close();
                } catch (IOException e) {
                }
                socket = null;
            }
            try {
                // Network types 0 and 1 are treated as unavailable, as the log says, and they end
                // the loop with no retry scheduled; a later connect() call submits a new loop.
                int netType = NetworkUtil.getNetworkState(context);
                if(netType == 0 || netType == 1)
                {
                    Log.d(logTag,"handleSocket() NetWork is not available");
                    return;
                }
                createSocket(context);
            } catch (Exception e) {
                Log.d(logTag,"handleSocket() is have exception " + e.toString());
                // 依次等待3s、10s、1分钟、3分钟、5分钟、7分钟，之后每次10分钟
                waitRetryDelay();
                continue;
            }
            // Reached only when createSocket returned without throwing.
            onConnected(context);
            receiveLoop(context);
        }
    }

    private void createSocket(Context context) throws IOException {
        // socket is static, so this.socket below is the same shared field that getSocket returns.
        if(socket != null) {
            socket.close();
        }
        InetSocketAddress isa = null;
        this.socket = new Socket();
        if("1".equals(AppUtil.getEnvFlag(context)))
        {
            isa = new InetSocketAddress(System.getProperty("push.server.host", "192.168.144.71"), Integer.parseInt("17000"));
            Log.d(logTag, isa.toString());
        }else
        {
            isa = new InetSocketAddress("push-server.example", Integer.parseInt("2002"));

            Log.d(logTag, isa.toString());
        }
        // The connect times out after 30000 ms, and the timeout leads to the retry wait in
        // handleSocket.
        this.socket.connect(isa, 30000);
        this.socket.setKeepAlive(false);
    }

    private void waitRetryDelay(){
        int delayTime = 0;
        // Each failure takes the delay for the current index and then advances the index, except
        // at 6, where it stays; the seventh and every later failure wait 600000 ms. For example,
        // after two failures the index is 2, so the third failure waits 60000 ms and moves the
        // index to 3.
        switch(retryIndex){
            case 0:
                delayTime = 3000;
                retryIndex++;
                 break;
            case 1:
                delayTime = 10000;
                retryIndex++;
                break;
            case 2:
                delayTime = 60000;
                retryIndex++;
                break;
            case 3:
                delayTime = 180000;
                retryIndex++;
                break;
            case 4:
                delayTime = 300000;
                retryIndex++;
                break;
            case 5:
                delayTime = 420000;
                retryIndex++;
                break;
            case 6:
                delayTime = 600000;
                // retryIndex 不在增加
                break;
        }
        try {
            Log.d(logTag, "thread wait delayTime ==" + delayTime);
            // lock.wait releases the monitor, which lets connect() take it and notify. A notify or
            // the timeout returns here; an interrupt is logged, and it also leads straight to
            // another attempt.
            synchronized (lock){
                waiting = true;
                lock.wait(delayTime);
                waiting = false;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void onConnected(Context context){
        // Resetting the index makes the next failure start again from the first delay; event code
        // 2 is then posted with the context.
        retryIndex = 0;
        connected = true;
        JDPushEventHandler.getInstance().sendJDMessage(2,context);
    }

    /**
     * Blocks on the socket until the peer closes the stream, the socket is closed, or a read
     * throws; each accepted frame is posted as event code 1 with its command and body.
     */
    private void receiveLoop(Context context){
        InputStream in = null;
        try {
            Socket socketClient = getSocket();
            if(socketClient != null)
            {
                in = socketClient.getInputStream();
                byte[] contentLengthArray = new byte[2];

                boolean stop = false;
                while(!stop)
                {
                    if (socketClient.isClosed()) {
                        Log.e(logTag, "socket is closed,the while() will break");
                        break;
                    }

                    Log.i(logTag,"waiting receive message.....");
                    // Reads the 2-byte length field; readCommand and readBody then read the
                    // command and the body in that order.
                    if(in.read(contentLengthArray) != -1)
                    {
                        MessagePage page = new MessagePage();
                        page.setCommand(readCommand(in));
                        // The body is decoded with the context and with the socket read from the
                        // shared static field.
                        page.setMsgBody(DbStringCodec.decodeWithContext(readBody(in, contentLengthArray),context,socket));
                        Log.i(logTag, "receive message :" + page.toString());
                        if(CommandChecker.isReceiveCommand(page.getCommand())){
                            JDPushEventHandler.getInstance().sendJDMessage(1,page.getCommand(), page.getMsgBody(),context);
                        } else {
                            Log.e(logTag, "Invalid Command!");
                        }
                    }else{
                        Log.e(logTag,"inputstream read len is -1 ");
                        break;
                    }
                }
                Log.i(logTag,"inputstream will close");
            }
        } catch (IOException e) {
            Log.e(logTag,"connect IOException:" + e.getMessage());
            e.printStackTrace();
        } catch(Throwable e) {
            Log.e(logTag,"connect Throwable:" + e.getMessage());
        } finally {
            Log.e(logTag,"connect finally");

            // Clearing connected lets handleSocket reconnect, and closing the socket's input
            // stream also closes the socket itself.
            connected = false;
            if(in != null){
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private short readCommand(InputStream in ){
        // Reads the two command bytes after the length field; after an IOException the zero-filled
        // buffer is still converted.
        byte[] bufCommand = new byte[2];
        try {
            in.read(bufCommand);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ByteUtil2.bytesToShort(bufCommand);
    }

    private String readBody(InputStream in , byte[] bufLengthArray) {
        String msgBody = null;
        try {
            // A length field of 14 gives 10 body bytes; a field of 4 or less gives no body and a
            // null result.
            short contentLength = (short) (ByteUtil2.bytesToShort(bufLengthArray) - 4);
            if (contentLength > 0) {
                Log.d(logTag, "content length : " + contentLength);
                byte[] msgContent = new byte[contentLength];
                int msgLength = 0;
                // Partial reads are added up from the current offset until the whole body has
                // arrived.
                while (msgLength < contentLength) {
                    msgLength += in.read(msgContent, msgLength, contentLength - msgLength);
                }
                Log.i(logTag, "in.read(msgBody, 0, contentLength);" + msgLength);
                StringBuffer buf = new StringBuffer();
                buf.append(new String(msgContent, "UTF-8"));
                Log.i(logTag, "buf.append" + buf.toString());
                msgBody = buf.toString();
            }
        } catch (UnsupportedEncodingException e) {
            msgBody = null;
            Log.e(logTag, "readData() exception : UnsupportedEncodingException:" + e.getMessage());
        } catch (Exception e) {
            msgBody = null;
            Log.e(logTag, "readData() exception :" + e.toString() + e.getMessage());
        }

        return msgBody;
    }

    /**
     * May return null before the first connect or between reconnects, and may return a socket that
     * is closed or still connecting; MessageSender reconnects on null and treats any exception as
     * a failed send.
     */
    public Socket getSocket(){
        return this.socket;
    }

}
