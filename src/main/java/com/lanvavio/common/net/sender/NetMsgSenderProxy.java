/*
 * Sends messages one at a time on a single background thread. send prepares the request text on
 * the caller's thread and queues it, post performs the HTTP exchange and maps the outcome to a
 * status, and the listener is then called on that background thread. The executor is created
 * lazily and discarded by shutdown, so send and shutdown share it under the object's lock.
 */
package com.lanvavio.common.net.sender;

import com.lanvavio.common.net.ANetMsg;
import com.lanvavio.common.net.receiver.INetReceiveListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在后台线程中以 HTTP POST 把消息发往其服务器，并把结果交给消息的接收者
 */
public class NetMsgSenderProxy {

	/**
	 * 15 seconds, used for both the connect timeout and the read timeout; either one expiring
	 * yields SENT_TIMEOUT.
	 */
	private static final int TIME_OUT = 1000 * 15;

	private static final NetMsgSenderProxy instance = new NetMsgSenderProxy();

	private ExecutorService executor;

	public static NetMsgSenderProxy getInstance() {
		return instance;
	}

	public synchronized void send(final ANetMsg msg) {
		if (executor == null) {
			executor = Executors.newSingleThreadExecutor();
		}
		msg.initSendData();
		executor.execute(new Runnable() {
			@Override
			public void run() {
				msg.setStatus(post(msg));
				msg.getReceiveListener().onReceive(msg);
			}
		});
	}

	/**
	 * 停止发送；之后的 send 重新开始
	 */
	public synchronized void shutdown() {
		if (executor != null) {
			// shutdownNow interrupts the running task and drops the queued ones, and the listeners
			// of the dropped messages are never called.
			executor.shutdownNow();
			executor = null;
		}
	}

	private int post(ANetMsg msg) {
		String reply;
		int code;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(msg.getConnInfo().getServerInfo().getUrl()).openConnection();
			conn.setConnectTimeout(TIME_OUT);
			conn.setReadTimeout(TIME_OUT);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(msg.getSendData().getBytes("UTF-8"));
			out.close();
			code = conn.getResponseCode();
			// Codes of 400 and above carry their body on the error stream; for example, a 500
			// reply is still read and parsed, and it ends as SERVER_ERROR if it parses.
			reply = read(code < 400 ? conn.getInputStream() : conn.getErrorStream());
			conn.disconnect();
		} catch (SocketTimeoutException e) {
			return INetReceiveListener.SENT_TIMEOUT;
		} catch (ConnectException e) {
			return INetReceiveListener.CONN_ERROR;
		} catch (UnknownHostException e) {
			return INetReceiveListener.CONN_ERROR;
		} catch (IOException e) {
			return INetReceiveListener.NET_ERROR;
		}
		// Parsing happens outside the I/O try, so a RuntimeException from the message maps to
		// PARSE_ERROR rather than to a network status.
		try {
			msg.setServerReceiveData(reply);
		} catch (RuntimeException e) {
			return INetReceiveListener.PARSE_ERROR;
		}
		return code == HttpURLConnection.HTTP_OK ? INetReceiveListener.SUCCESS : INetReceiveListener.SERVER_ERROR;
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int n;
		while ((n = in.read(buf)) != -1) {
			data.write(buf, 0, n);
		}
		in.close();
		return data.toString("UTF-8");
	}
}
