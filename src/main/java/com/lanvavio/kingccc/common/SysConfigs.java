package com.lanvavio.kingccc.common;

import com.lanvavio.common.android.base.Res;
import com.lanvavio.kingccc.R;

/**
 * Every getter reads a resource through Res on each call; nothing is cached here.
 */
public class SysConfigs {

    private static final String TAG = SysConfigs.class.getSimpleName();


    public static String getClientDisplayVersion() {
        //
        // 显示在界面上的版本，不代表实际的版本号
        //
        return Res.getString(R.string.about_txt_version);
    }

    /**
     * 得到客户端的软件类型
     */
    public static String getClientSoftType() {
        return Res.getString(R.string.config_apptype);
    }

}
