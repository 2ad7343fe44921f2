/*
 * Template for teardown: destroy delegates to the subclass's destroy_sub.
 */
package com.lanvavio.common.android.base.destroy;

/**
 * Android Fomework 的destroy 基础程式
 */
public abstract class AFormworkDestroy {

	public void destroy() {
		destroy_sub();
	}

	protected abstract void destroy_sub();
}
