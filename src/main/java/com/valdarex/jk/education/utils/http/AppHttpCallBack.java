/*
 * Base callback for app JSON requests. It turns a response body into the subclass's result type
 * and throws an HttpRequestException when the body parses to nothing or reports failure. Errors
 * the parent leaves unhandled go through ErrorHandler, which checks for token expiry and builds
 * the message text. A subclass must bind T to a concrete type so parseResponse can find that type
 * by reflection.
 */
package com.valdarex.jk.education.utils.http;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.baselibrary2.net.rest.callback.HttpCallBack;
import com.valdarex.baselibrary2.net.rest.exception.HttpRequestException;
import com.valdarex.baselibrary2.net.rest.request.HttpRequest;
import com.valdarex.baselibrary2.net.rest.response.HttpResponse;
import com.valdarex.baselibrary2.util.JsonUtils;
import com.valdarex.jk.education.beans.AppHttpResult;
import com.valdarex.jk.education.logging.ErrorHandler;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class AppHttpCallBack<T extends AppHttpResult> extends HttpCallBack<T> {

	public AppHttpCallBack(Context context) {
		super(context);
	}

	@Override
	protected boolean checkInterruptionFailed(@NonNull HttpError<T> error) {
		// The parent's handling runs first, and only errors it leaves unhandled reach the
		// token-expiry check; that check's result becomes the return value.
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
	protected String parseErrorMessage(HttpError<T> error) {
		return ErrorHandler.getErrorMessage(getContext(), error);
	}

	@Override
	public T parseResponse(@NonNull HttpRequest request,
						   @NonNull HttpResponse response) throws HttpRequestException {
		/*对获取的数据，做基本的转换*/
		String text = new String(response.getBodyBytes());
		// The body is decoded with the platform default charset and logged in full before it is
		// parsed.
		Log.e("http","请求返回结果："+text);
		response.setBodyText(text);
		/*转为Result，并获取data部分数据*/
		Type type = getClass().getGenericSuperclass();
		// For an anonymous subclass such as new AppHttpCallBack<X>(ctx) {}, the generic superclass
		// is AppHttpCallBack<X>, so X is the JSON target. A subclass whose direct superclass is
		// not parameterized parses into AppHttpResult instead.
		Type dataType = type instanceof ParameterizedType
				? ((ParameterizedType) type).getActualTypeArguments()[0]
				: AppHttpResult.class;
		AppHttpResult resultInstance = (AppHttpResult) JsonUtils.fromJson(text, dataType);
		if (resultInstance == null) {
			/**
			 * got if first sub class instance parse be failed,
			 * then try to parse class to {@link AppHttpResult} again.
			 */
			resultInstance = JsonUtils.fromJson(text, AppHttpResult.class);
		}
		if (resultInstance != null) {
			// A parsed body that reports failure becomes an error carrying its code, its message
			// and the parsed object as data.
			if (resultInstance.isSuccess() == false) {
				HttpError<T> error = HttpError.makeError(request);
				error.setCode(resultInstance.getCode());
				error.setMessage(resultInstance.getMessage());
				error.setData((T) resultInstance);
				HttpRequestException e = new HttpRequestException();
				e.setError(error);
				throw e;
			}
		} else {
			/**
			 * got if sub class instance and {@link AppHttpResult} parse be failed.
			 */
			HttpError<T> error = HttpError.makeError(request);
			// Code 4004 marks a body that parsed to nothing under both types.
			error.setCode(4004);
			error.setMessage("request success, however response body is null");
			HttpRequestException e = new HttpRequestException();
			e.setError(error);
			throw e;
		}
		return (T) resultInstance;
	}
}
