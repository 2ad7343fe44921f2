/*
 * Extends AFormworkDestroy with an empty destroy_sub, so it adds no cleanup of its own.
 */
package com.lanvavio.kingccc.destroy;

import com.lanvavio.common.android.base.destroy.AFormworkDestroy;

/**
 * Android Fomework 的destroy 基础程式
 * 
 */
public class BaseFormworkDestroy extends AFormworkDestroy {

	@Override
	protected void destroy_sub() {

	}

}
