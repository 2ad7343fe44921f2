/*
 * Keeps a list of in-flight network messages and drives a subclass's progress bar from it. The bar
 * is shown when a message arrives while it is hidden, and hidden once the list empties. The add,
 * remove and clear methods are synchronized, so the flag and the list change together.
 */
package com.lanvavio.common.android.base.pgsbar;

import com.lanvavio.common.net.ANetMsg;
import com.lanvavio.common.util.log.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ABaseNetProgressBarShower {
	private volatile List<ANetMsg> lstMsg=new CopyOnWriteArrayList<ANetMsg>();
	private boolean visibly=false;
	/**
	 * The list is never empty right after the add, so a hidden bar always becomes visible here. An
	 * already visible bar is not notified again.
	 */
	public  synchronized void addNetMsg(final ANetMsg netMsg){
		lstMsg.add(netMsg);
		if(!visibly){
			if(lstMsg.size()>0){
				visibly=true;
			}
			showProgressBar(visibly);
		}
	}
	/**
	 * While the bar is visible, each removal reports the state again, so showProgressBar(true)
	 * repeats until the last message goes and false is sent.
	 */
	public synchronized void removeNetMsg(final ANetMsg netMsg){
		lstMsg.remove(netMsg);
		if(visibly){
			if(lstMsg.size()<=0){
				visibly=false;
			}
			Logger.getLogger().w("Shower", String.format("%s:%s","BarShower",lstMsg.size()));
			try {
				for(ANetMsg msg:lstMsg){
				}
			} catch (Exception e) {

			}
			showProgressBar(visibly);
		}
	}
	protected void setVisibly(boolean visibly) {
		this.visibly = visibly;
	}
	/**
	 * Empties the whole list whatever message is passed.
	 */
	public synchronized void clearNetMsg(final ANetMsg netMsg){
		lstMsg.clear();
		if(visibly){
			visibly=false;
			showProgressBar(visibly);
		}
	}


	public abstract void showProgressBar(boolean visible);

}
