/*
 * Adapts a protocol object to the network message lifecycle. initSendData encodes the protocol,
 * and getSendData returns the protocol's send text. setServerReceiveData hands the server reply to
 * the protocol and then decodes it. getProtocol exposes the same protocol so callers can read the
 * results.
 */
package com.lanvavio.common.android.service;

import com.lanvavio.common.net.ANetMsg;
import com.lanvavio.common.net.conn.ConnInfo;
import com.lanvavio.common.net.receiver.INetReceiveListener;
import com.lanvavio.common.protocol.AProtocol;

public class NetMsg extends ANetMsg {

    private AProtocol protocol;

    public NetMsg(AProtocol protocol
            ,final ConnInfo connInfo, final boolean isResendOnError, final INetReceiveListener receiveListener) {
        super(connInfo, isResendOnError, receiveListener);
        this.protocol = protocol;
    }

    @Override
    public void initSendData() {
        protocol.encode();
    }

    @Override
    public String getSendData() {
        return protocol.getSendData();
    }

    @Override
    public void setServerReceiveData(String serverReceiveData) {
        // The reply is stored on the protocol before decode is called on it.
        protocol.setReceiveData(serverReceiveData);
        protocol.decode();
    }

    public AProtocol getProtocol(){
        return protocol;
    }

    @Override
    public String getServerMsg() {
        // Returns an empty string when no protocol was given, while toString calls getMsg with no
        // such check.
        return protocol!=null?protocol.getMsg():"";
    }

    @Override
    public String toString() {
        return protocol.getMsg();
    }
}
