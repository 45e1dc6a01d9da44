/*
 * Sends one framed message over a socket that the caller opened, then reads back one reply frame;
 * SocketConnector uses it for short exchanges. writeMessage writes the frame. readMessage then
 * blocks for one reply, decodes it, and forwards it with the caller's type and content to the
 * ServerResponseHandler method chosen by the command. readMessage closes the socket in its finally
 * block whenever the socket is non-null, so one socket serves one request and one reply. The
 * helpers are static and hold no state.
 */
package com.weltetia.jdpush_new.connect;

import android.content.Context;
import android.text.TextUtils;

import com.weltetia.jdpush_new.command.CommandChecker;
import com.weltetia.jdpush_new.datahandle.ServerResponseHandler;
import com.weltetia.jdpush_new.entity.MessagePage;
import com.weltetia.jdpush_new.log.Log;
import com.weltetia.jdpush_new.util.ByteUtil2;
import com.weltetia.jdpush_new.util.DbStringCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;

/**
 * 收发消息处理类
 */
public class MessageTransport {
	private static final String logTag = MessageTransport.class.getSimpleName();

	/**
	 * Returns without writing when the context or the page is null. An IOException from
	 * getOutputStream is logged and rethrown, so SocketConnector skips the read.
	 */
	public static void writeMessage(Context context , MessagePage page, Socket socket) throws IOException {

		if (context == null) {
			Log.d(logTag, "Send message to JMP: context = " + null);
			return ;
		}
		if (page == null) {
			Log.d(logTag, "Send message to JMP: MessagePage = " + null);
			return ;
		}
		
		OutputStream sos = null;
		try{
			sos = socket.getOutputStream();
		}catch(IOException e){
			e.printStackTrace();
			throw e;
		}


		byte[] outPocket;
		if (!TextUtils.isEmpty(page.getMsgBody())) {// 发送命令与字段名称
			// The layout matches MessageSender: a 2-byte length that includes the 4 header bytes,
			// a 2-byte command, then the encoded body; a 10-byte body gives a length of 14. The
			// short cast keeps the encoded body within 32763 bytes.
			byte[] buf = ByteUtil2.shortToBytes((short)(DbStringCodec.encode(page.getMsgBody()).getBytes().length + 4)); 
			byte[] buf2 = ByteUtil2.shortToBytes(page.getCommand());
			byte[] buf3 = DbStringCodec.encode(page.getMsgBody()).getBytes();
			outPocket = new byte[buf3.length + 4];
			System.arraycopy(buf, 0, outPocket, 0, buf.length);
			System.arraycopy(buf2, 0, outPocket, 2, buf2.length);
			System.arraycopy(buf3, 0, outPocket, 4, buf3.length);
		} else {// 发送命令与字段名称
			// A frame without a body is only the header, with a length of 4.
			byte[] buf = ByteUtil2.shortToBytes((short) 4);
			byte[] buf2 = ByteUtil2.shortToBytes(page.getCommand());
			outPocket = new byte[4];
			System.arraycopy(buf, 0, outPocket, 0, buf.length);
			System.arraycopy(buf2, 0, outPocket, 2, buf2.length);
		}
		if(sos != null)
		{
			sos.write(outPocket);
			sos.flush();
		}
	}

	/**
	 * type and content are not used here except to be passed on to the response handler.
	 */
	public static void readMessage(Context context,Socket socketClient,int type,String content) {
		InputStream in = null;
		try {
			if(socketClient != null)
			{
				in = socketClient.getInputStream();
				byte[] contentLengthArray = new byte[2];
				Log.i(logTag, "waiting receive message.....");
				// The first two bytes are the frame length; -1 means the peer closed the stream
				// before replying, so nothing is dispatched.
				if (in.read(contentLengthArray, 0, 2) != -1) {
					MessagePage page = new MessagePage();
					page.setCommand(readCommand(in));
					// The command and the body follow the length field on the stream, so they must
					// be read in this order; readBody gives null when the length is 4 or less or
					// when reading fails.
					page.setMsgBody(DbStringCodec.decode(readBody(in, contentLengthArray)));

					Log.i(logTag, "receive message :" + page.toString());
					
					// Only commands that CommandChecker accepts are dispatched; an accepted
					// command with no case below falls to the default branch and is dropped.
					if (CommandChecker.isReceiveCommand(page.getCommand())) {
						switch (page.getCommand()) {
						case 2105 :
							ServerResponseHandler.getInstance().handleRegisterResponse(context,type, page.getMsgBody(), content);
							break;
						case 2109 :
							ServerResponseHandler.getInstance().handleBindResponse(context,type, page.getMsgBody(), content);
							break;
						case 2111:
							ServerResponseHandler.getInstance().handleUnbindResponse(context,type, page.getMsgBody(), content);
							break;
						case 2113 :
							ServerResponseHandler.getInstance().handleOpenMessageResponse(context,type, page.getMsgBody(), content);
							break;
						default:
							break;
						}
					} else {
						Log.e(logTag, "Invalid Command!");
					}
					Log.i(logTag,"inputstream will close");
				} else {
					Log.e(logTag, "inputstream read len is -1");
				}
			}
		} catch (IOException e) {
			Log.e(logTag,"connect IOException:" + e.getMessage());
	        e.printStackTrace();
		}catch(Throwable e){
			// Catching Throwable keeps errors from decoding or from the handlers inside this
			// method; they are logged and do not propagate to the caller.
			Log.e(logTag, "connect Throwable:" + e.getMessage());
		} finally {
			// The socket is closed even after a successful dispatch, so it cannot carry a second
			// exchange.
			if (socketClient != null) {
				try {
					socketClient.close();
					Log.i(logTag, "socketClient" + socketClient);
				} catch (IOException e) {

					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 读取返回的协议指令
	 */
	private static short readCommand(InputStream in ){
		// Reads the two command bytes that follow the length field; on an IOException the buffer
		// stays zero-filled and is still converted.
		byte[] bufCommand = new byte[2];
		try {
			in.read(bufCommand);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ByteUtil2.bytesToShort(bufCommand);
	}

	/**
	 * 读取返回的消息体
	 */
	private static String readBody(InputStream in , byte[] bufLengthArray) {
		String msgBody = null;
		try {
			// The length field counts the 4 header bytes, so a field of 14 leaves 10 body bytes; a
			// field of 4 or less leaves nothing to read, and the method returns null.
			short contentLength = (short) (ByteUtil2.bytesToShort(bufLengthArray) - 4);
			if (contentLength > 0) {
				Log.d(logTag, "content length : " + contentLength);
				
				byte[] msgContent = new byte[contentLength];
				int msgLength = 0;
				// One read may return fewer bytes than requested, so reading repeats from the
				// current offset until the whole body is in the buffer.
				while(msgLength < contentLength)
				{
					msgLength += in.read(msgContent, msgLength, contentLength - msgLength);
				}
				Log.i(logTag, "in.read(msgBody, 0, contentLength);" + msgLength);
				StringBuffer buf = new StringBuffer();
				buf.append(new String(msgContent, "UTF-8"));
				msgBody = buf.toString();
			}
		} catch (UnsupportedEncodingException e) {
			// Any failure while reading or converting gives null rather than a partial body.
			msgBody = null;
			Log.e(logTag, "readData() exception : UnsupportedEncodingException:" + e.getMessage());
		} catch (Exception e) {
			msgBody = null;
			Log.e(logTag, "readData() exception :" + e.toString() + e.getMessage());
		}

		return msgBody;
	}

	
}
