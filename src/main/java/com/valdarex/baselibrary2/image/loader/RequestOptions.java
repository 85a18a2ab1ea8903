/*
 * Empty options holder. create returns a new instance on each call.
 */
package com.valdarex.baselibrary2.image.loader;

public class RequestOptions {
    public static RequestOptions create(){
        return new RequestOptions();
    }
}
