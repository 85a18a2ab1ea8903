/*
 * Turns a raw HTTP response body into a typed result object and routes failures through
 * ErrorHandler. parseResponse decodes the body and stores the text back on the response. It then
 * takes the JSON target type from the generic argument of the concrete subclass. If parsing with
 * that type yields null, it retries with the base result type, and if that is also null it throws
 * a request exception with code 4004. Interruption checks ask the parent first and call
 * ErrorHandler.handleTokenExpired only when the parent returns false.
 */
package com.valdarex.jk.education.utils.http;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valdarex.baselibrary2.util.JsonUtils;
import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.baselibrary2.net.rest.callback.HttpCallBack;
import com.valdarex.baselibrary2.net.rest.exception.HttpRequestException;
import com.valdarex.baselibrary2.net.rest.request.HttpRequest;
import com.valdarex.baselibrary2.net.rest.response.HttpResponse;
import com.valdarex.jk.education.beans.AppHttpResult;
import com.valdarex.jk.education.logging.ErrorHandler;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 将接口返回解析为泛型参数指定的 AppHttpResult 子类型
 */
public abstract class AppVersionHttpCallBack<T extends AppHttpResult> extends HttpCallBack<T> {

    public AppVersionHttpCallBack(Context context) {
        super(context);
    }

    @Override
    protected boolean checkInterruptionFailed(@NonNull HttpError mError) {
        return super.checkInterruptionFailed(mError) || ErrorHandler.handleTokenExpired(getContext(), mError);
    }

    @Override
    protected String parseErrorMessage(HttpError mError) {
        return ErrorHandler.getErrorMessage(getContext(), mError);
    }

    @Override
    public T parseResponse(@NonNull HttpRequest mReq, @NonNull HttpResponse mRes) throws HttpRequestException {
        // The bytes are decoded with the platform default charset, and the text is written back so
        // later readers of the response get the body text without decoding it again.
        final String json = new String(mRes.getBodyBytes());
        mRes.setBodyText(json);
        // A class declared as, for example, new AppVersionHttpCallBack<LoginResult>(ctx){...} has
        // a parameterized superclass whose first argument is LoginResult. Any other superclass
        // shape leaves the target as AppHttpResult.class.
        Type type = this.getClass().getGenericSuperclass();

        T base;
        Type basetype = (type instanceof ParameterizedType) ? ((ParameterizedType) type).getActualTypeArguments()[0] : AppHttpResult.class;
        base = (T) JsonUtils.fromJson(json, basetype);

        // The retry with the base type runs only when the typed parse returns null.
        if (base == null) {
            base = (T) JsonUtils.fromJson(json, AppHttpResult.class);
        }

        if (base != null) {
            return base;
        }

        // This point is reached only when both parses returned null.
        HttpError error = HttpError.makeError(mReq);
        error.setCode(4004);
        error.setMessage("request success, however response body is null");
        HttpRequestException hre = new HttpRequestException();
        hre.setError(error);
        throw hre;
    }
}
