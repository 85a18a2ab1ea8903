/*
 * Callback for hybrid requests. It parses every response body into AppHybridHttpResult and throws
 * an HttpRequestException when the result reports failure. Errors the parent leaves unhandled go
 * through ErrorHandler for the token-expiry check and the message text.
 */
package com.valdarex.jk.education.utils.http;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valdarex.baselibrary2.hybrid.entry.HybridRequest;
import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.baselibrary2.net.rest.callback.HybridHttpCallBack;
import com.valdarex.baselibrary2.net.rest.exception.HttpRequestException;
import com.valdarex.baselibrary2.net.rest.request.HttpRequest;
import com.valdarex.baselibrary2.net.rest.response.HttpResponse;
import com.valdarex.baselibrary2.util.JsonUtils;
import com.valdarex.jk.education.beans.AppHybridHttpResult;
import com.valdarex.jk.education.logging.ErrorHandler;

public class AppHybridHttpCallBack extends HybridHttpCallBack<AppHybridHttpResult> {

	private static final String TAG = "AppHybridHttpCallBack";

	public AppHybridHttpCallBack(Context context, HybridRequest hybridRequest) {
		super(context, hybridRequest);
	}

	@Override
	protected boolean checkInterruptionFailed(@NonNull HttpError error) {
		// The parent's handling runs first; the token-expiry check sees only errors the parent did
		// not handle.
		boolean handled = super.checkInterruptionFailed(error);
		Context context = getContext();
		if (handled == true) {
			/**
			 * got if super class handled.
			 */
			return true;
		} else {
			return ErrorHandler.handleTokenExpired(context, error);
		}
	}

	@Override
	protected String parseErrorMessage(HttpError error) {
		return ErrorHandler.getErrorMessage(getContext(), error);
	}

	@Override
	public AppHybridHttpResult parseResponse(@NonNull HttpRequest request,
											 @NonNull HttpResponse response) throws HttpRequestException {
		/*对获取的数据，做基本的转换*/
		String text = new String(response.getBodyBytes());
		response.setBodyText(text);
		/*转为Result，并获取data部分数据*/
		AppHybridHttpResult resultInstance = JsonUtils.fromJson(text, AppHybridHttpResult.class);
		// A failed result is turned into an error with its code and message and thrown, so only
		// successful results are returned.
		if (resultInstance.isSuccess() == false) {
			HttpError error = HttpError.makeError(request);
			error.setCode(resultInstance.getCode());
			error.setMessage(resultInstance.getMessage());
			HttpRequestException e = new HttpRequestException();
			e.setError(error);
			throw e;
		}
		return resultInstance;
	}
}
