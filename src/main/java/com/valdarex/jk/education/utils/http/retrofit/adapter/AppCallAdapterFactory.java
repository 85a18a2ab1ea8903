package com.valdarex.jk.education.utils.http.retrofit.adapter;

import androidx.annotation.NonNull;

import com.valdarex.jk.education.beans.AppHttpResult;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Lets a service method return the envelope itself ({@code AppHttpResponse<T>} and its
 * subclasses): the call runs on the calling thread, and a failed exchange (no connection, an HTTP
 * error, an unreadable body) gives an envelope with code -1 and the reason as its message.
 */
public class AppCallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(@NonNull Type returnType, @NonNull Annotation[] annotations,
                                 @NonNull Retrofit retrofit) {
        Class<?> rawType = getRawType(returnType);
        // Returning null makes Retrofit ask the next factory for every other return type.
        if (!AppHttpResult.class.isAssignableFrom(rawType)) {
            return null;
        }
        return new CallAdapter<AppHttpResult<?>, AppHttpResult<?>>() {
            @NonNull
            @Override
            public Type responseType() {
                // The converter is given the full envelope type, so the body is parsed straight
                // into the envelope.
                return returnType;
            }

            @NonNull
            @Override
            public AppHttpResult<?> adapt(@NonNull Call<AppHttpResult<?>> call) {
                try {
                    // execute blocks the calling thread until the exchange ends.
                    Response<AppHttpResult<?>> response = call.execute();
                    if (response.isSuccessful() && response.body() != null) {
                        return response.body();
                    }
                    // A non-2xx status or a null body both end here. For example, a 404 gives
                    // "HTTP 404", and an empty 200 gives "HTTP 200".
                    return failure(rawType, "HTTP " + response.code());
                } catch (IOException | RuntimeException e) {
                    // Runtime exceptions from the call are turned into an envelope too. The
                    // message may be null.
                    return failure(rawType, e.getMessage());
                }
            }
        };
    }

    private static AppHttpResult<?> failure(Class<?> rawType, String message) {
        try {
            // The envelope type needs an accessible no-argument constructor. An abstract type, or
            // one without such a constructor, ends in an IllegalStateException.
            AppHttpResult<?> result = (AppHttpResult<?>) rawType.getDeclaredConstructor().newInstance();
            result.setCode(AppHttpResult.Code.SERVER_UNAVAILABLE);
            result.setMessage(message);
            return result;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
