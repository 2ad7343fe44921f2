package com.lanvavio.common.android.base.log;

import com.lanvavio.common.util.log.Logger;

/**
 * Android 端的日志输出，getLogger() 继承自 Logger
 */
public class BaseLogger extends Logger {
}
