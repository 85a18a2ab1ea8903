/*
 * Checked exception that carries an HttpError, which stays null until setError is called.
 */
package com.valdarex.baselibrary2.net.rest.exception;

import androidx.annotation.NonNull;

import com.valdarex.baselibrary2.net.rest.HttpError;

public class HttpRequestException extends Exception {
    private HttpError error;

    public HttpError getError() {
        return error;
    }

    public void setError(@NonNull HttpError error) {
        this.error = error;
    }
}
