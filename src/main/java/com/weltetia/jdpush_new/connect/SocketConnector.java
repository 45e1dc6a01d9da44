/*
 * Runs one-shot request and reply exchanges on fresh sockets, apart from PushConnection's
 * long-lived link. sendAsync queues a task on a single-thread executor. The task picks the server
 * address from the environment flag, connects, has MessageTransport write the page and read one
 * reply, and closes the socket. Tasks run one at a time, so the socket field only ever holds the
 * current task's socket.
 */
package com.weltetia.jdpush_new.connect;

import android.content.Context;

import com.weltetia.jdpush_new.entity.MessagePage;
import com.weltetia.jdpush_new.log.Log;
import com.weltetia.jdpush_new.util.AppUtil;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SocketConnector {

    private Socket socket;

    private static final String logTag = SocketConnector.class.getSimpleName();

    private static SocketConnector instance;

    public static SocketConnector getInstance(){
        if(instance == null){
            instance = new SocketConnector();
        }
        return instance;
    }

    /**
     * A single worker runs tasks in submission order, so at most one exchange is open at a time.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * msgId becomes the task's content and reaches the response handler unchanged.
     */
    public void sendAsync(Context context, MessagePage page, int type, String msgId){
        executor.execute(new ConnectRunnable(context,page,type,msgId));
    }

    private class ConnectRunnable implements Runnable {

        private Context context;
        private MessagePage page;

        private String content;
        private int type;

        public ConnectRunnable(Context context, MessagePage page,int type,String content){
            this.context = context;
            this.page = page;

            this.type = type;
            this.content = content;
        }

        @Override
        public void run() {

            InetSocketAddress isa = null;
            try {
                // 环境标志为 "1" 时连接内网地址
                if("1".equals(AppUtil.getEnvFlag(context)))
                {
                    isa = new InetSocketAddress(System.getProperty("push.server.host", "192.168.144.71"), Integer.parseInt("17000"));
                    Log.d(logTag, isa.toString());
                }else
                {
                    isa = new InetSocketAddress("push-server.example", Integer.parseInt("2002"));

                    Log.d(logTag, isa.toString());
                }
                socket = new Socket();
                // The connect times out after 10000 ms; a failed connect or write falls into the
                // catch below, and the read is skipped.
                socket.connect(isa, 10000);

                MessageTransport.writeMessage(context,page,socket);
                // readMessage blocks for one reply and closes the socket itself, so the close in
                // finally then has no further effect.
                MessageTransport.readMessage(context,socket,type,content);

            } catch (Exception e) {
                Log.e(logTag, " new Socket() exception :" + e.toString() + e.getMessage());
                e.printStackTrace();
            } finally {
                // The field is set before connect is called, so a socket whose connect failed is
                // still closed here.
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }
}
