/*
 * Hooks app startup into the framework base class. Application start runs the base setup, logs,
 * and loads server info from config. The same loading runs again when the first activity starts.
 * Debug mode is reported as on.
 */
package com.lanvavio.kingccc.init;

import android.app.Application;

import com.lanvavio.common.android.base.init.AFormworkInit;
import com.lanvavio.common.android.base.log.BaseLogger;
import com.lanvavio.kingccc.common.util.AuthServerInfoUtils;

/**
 * <p>Description:应用初始化操作</p>
 */

public class BaseFormworkInit extends AFormworkInit {

	    @Override
	    public void initAtApplicationStart(Application pApplication) {
	        super.initAtApplicationStart(pApplication);
	        BaseLogger.getLogger().i("BaseFormworkInit", "==>initAtApplicationStart");
			// This load also runs in initAtFirstActivityStart, so the config is read at both
			// points.
			AuthServerInfoUtils.getServerInfoFromConfig();
	    }

	    @Override
	    public boolean isDebugMode() {
	        // Always true; no build or runtime check decides this.
	        return true;
	    }

	    @Override
	    public void initAtFirstActivityStart() {
	        /**
	         * 在第一个界面启动时获取服务器信息
	         */
	        AuthServerInfoUtils.getServerInfoFromConfig();
	    }
	
}
