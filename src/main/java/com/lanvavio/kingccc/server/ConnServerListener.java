/*
 * UI receive listener bound to an Activity. The success, status and receive callbacks only pass
 * through to the base class. The network, parse, server, connection and timeout error callbacks
 * have empty bodies, so those failures cause no action unless a subclass overrides them.
 */
package com.lanvavio.kingccc.server;

import android.app.Activity;

import com.lanvavio.common.android.base.net.ANetReceiveUIListener;
import com.lanvavio.common.android.service.NetMsg;
import com.lanvavio.common.net.ANetMsg;
import com.lanvavio.common.protocol.AProtocol;

public class ConnServerListener extends ANetReceiveUIListener {

	/**
	 * Kept in addition to passing the activity to super, so subclasses can reach it directly.
	 */
	protected Activity mActivity;

    public ConnServerListener(Activity pActivity) {
        super(pActivity);
        this.mActivity = pActivity;

    }

	/**
	 * Only calls super; subclasses override this to act on a successful reply.
	 */
	@Override
	protected void onSuccess(NetMsg pMsg, AProtocol pProtocol) {
		super.onSuccess(pMsg, pProtocol);
	}
	
	 
    @Override
    protected void onShowStatus(int pStatus, NetMsg pMsg) {
        super.onShowStatus(pStatus, pMsg);
    }
	
    /**
     * 网络异常后回调
     */
    @Override
    protected void onNetError(NetMsg pMsg) {
    }
    
    /**
     * 解析异常后回调
     */
    @Override
    protected void onParseError(NetMsg pMsg) {
    }
    
    /**
     * 服务器出错后回调
     */
    @Override
    protected void onServerError(NetMsg pMsg){
    }
    
    /**
     * 网络连接异常后回调
     */
    @Override
    protected void onConnError(NetMsg pMsg) {
    }
    
    /**
     * 超时后回调
     */
    @Override
    protected void onSentTimeout(NetMsg pMsg) {
    }

	/**
	 * Only calls super, leaving receive handling to the base class.
	 */
	@Override
	protected void onReceive_sub(ANetMsg pMsg) {
		super.onReceive_sub(pMsg);
	}
    

}
