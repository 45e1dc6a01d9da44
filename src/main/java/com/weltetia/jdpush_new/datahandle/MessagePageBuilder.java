/*
 * Turns a send command and its argument into a MessagePage through PageFactory, then hands the
 * page to PushConnection.sendMessage. It is reached from JDPushEventHandler for action 4 events.
 * Examples are the 2102 command queued after a connection succeeds and the 2115 and 2118 commands
 * queued by ServerResponseHandler.
 */
package com.weltetia.jdpush_new.datahandle;

import android.content.Context;

import com.weltetia.jdpush_new.command.CommandChecker;
import com.weltetia.jdpush_new.page.PageFactory;
import com.weltetia.jdpush_new.connect.PushConnection;
import com.weltetia.jdpush_new.entity.MessagePage;
import com.weltetia.jdpush_new.entity.dbEntity.PushMsg;
import com.weltetia.jdpush_new.log.Log;

/**
 * 根据指令构建Page并发送
 *
 */
public class MessagePageBuilder {
    private static final String TAG = MessagePageBuilder.class.getSimpleName();

    private static MessagePageBuilder instance;

    public static MessagePageBuilder getInstance() {
        if (instance == null) {
            instance = new MessagePageBuilder();
        }
        return instance;
    }

    public void dispatchCommand(Context context, short command, String arg) {
        MessagePage responsePage = buildPage(context, command, arg);
        // A null page, from a rejected or unhandled command, means nothing is sent.
        if (responsePage == null) {
            return;
        }
        PushConnection.getInstance().sendMessage(context, responsePage);
    }

    /**
     * Returns null when CommandChecker rejects the command, and also when it accepts one with no
     * case below; only the rejection is logged. The arg is ignored for 0, 2100 and 2102, passed as
     * text for 2104, 2108, 2110 and 2112, and parsed as PushMsg JSON for 2115 and 2118.
     */
    public MessagePage buildPage(Context context, short command, String arg) {
        MessagePage responsePage = null;
        if (CommandChecker.isSendCommand(command)) {
            switch (command) {
                case 0:
                    responsePage = PageFactory.createInitPage(context);
                    break;
                case 2100:
                    responsePage = PageFactory.createLoginPage(context);
                    break;
                case 2102:
                    responsePage = PageFactory.createConnectPage(context);
                    break;
                case 2104:
                    responsePage = PageFactory.createRegistrationPage(context, arg);
                    break;
                case 2108:
                    responsePage = PageFactory.createBindPage(context, arg);
                    break;
                case 2110:
                    responsePage = PageFactory.createUnbindPage(context, arg);
                    break;
                case 2112:
                    responsePage = PageFactory.createOpenMessagePage(context, arg);
                    break;
                case 2115:
                    // For 2115 and 2118 the arg is the JSON produced by PushMsg.toJson in
                    // ServerResponseHandler, rebuilt into a PushMsg here.
                    PushMsg pushMsg = PushMsg.parseJson(arg);
                    responsePage = PageFactory.createPushMessagePage(context, pushMsg);
                    break;
                case 2118:
                    PushMsg pushMsg_Uninstall = PushMsg.parseJson(arg);
                    responsePage = PageFactory.createUninstallPage(context, pushMsg_Uninstall);
                    break;
            }
        } else {
            Log.e(TAG, " No such command : " + command);
        }
        return responsePage;
    }
}
