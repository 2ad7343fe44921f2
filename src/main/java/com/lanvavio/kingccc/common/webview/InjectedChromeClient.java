/*
 * Exposes a class's public static methods to page script through prompt(). The constructor builds
 * a script defining one stub per method name, onProgressChanged injects that script, and
 * onJsPrompt decodes each call and invokes the matching method by reflection.
 */
package com.lanvavio.kingccc.common.webview;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lanvavio.common.android.base.log.BaseLogger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * 把类的 public static 方法以 injectedName 注入网页：网页调用时经 prompt() 传来
 * {"method":"名称","args":[...]}，由 onJsPrompt 调用该方法 (WebView 在前，然后是网页的参数)，并以其返回值回应
 */
public class InjectedChromeClient extends WebChromeClient {

	private static final String TAG = InjectedChromeClient.class.getSimpleName();

	public interface ProgressCallback {
		void onProgress(WebView view, int progress);
	}

	private final Class<?> injectedCls;
	private final String injectScript;
	private ProgressCallback progressCallback;

	public InjectedChromeClient(String injectedName, Class<?> injectedCls) {
		this.injectedCls = injectedCls;
		StringBuilder names = new StringBuilder();
		// getMethods lists public methods, including inherited ones; overloads repeat a name,
		// which only redefines the same stub.
		for (Method method : injectedCls.getMethods()) {
			if (Modifier.isStatic(method.getModifiers())) {
				names.append(names.length() == 0 ? "'" : ",'").append(method.getName()).append('\'');
			}
		}
		injectScript = "(function(){var o=window." + injectedName + "={};[" + names
				+ "].forEach(function(m){o[m]=function(){return prompt(JSON.stringify({method:m,args:Array.prototype.slice.call(arguments)}));};});})();";
	}

	public void setProgressCallback(ProgressCallback progressCallback) {
		this.progressCallback = progressCallback;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// Runs again on every progress event from 25 upward, so the stubs are redefined on each
		// event past that point.
		if (newProgress >= 25) {
			view.evaluateJavascript(injectScript, null);
		}
		if (progressCallback != null) {
			progressCallback.onProgress(view, newProgress);
		}
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
		try {
			JSONObject call = new JSONObject(message);
			JSONArray args = call.getJSONArray("args");
			for (Method method : injectedCls.getMethods()) {
				Class<?>[] types = method.getParameterTypes();
				if (method.getName().equals(call.getString("method")) && Modifier.isStatic(method.getModifiers())
						&& types.length == args.length() + 1) {
					Object[] values = new Object[types.length];
					values[0] = view;
					for (int i = 1; i < types.length; i++) {
						// String parameters are read with getString and others get the raw JSON
						// value; a type mismatch makes invoke throw, and that is logged below.
						values[i] = types[i] == String.class ? args.getString(i - 1) : args.get(i - 1);
					}
					// String.valueOf turns a null or void result into "null".
					result.confirm(String.valueOf(method.invoke(null, values)));
					return true;
				}
			}
			BaseLogger.getLogger().e(TAG, "no such method: " + message);
		} catch (Exception e) {
			BaseLogger.getLogger().e(TAG, message + ": " + e);
		}
		// Every failure cancels the prompt, and true is always returned so the WebView shows no
		// dialog.
		result.cancel();
		return true;
	}
}
