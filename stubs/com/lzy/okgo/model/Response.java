package com.lzy.okgo.model;

/**
 * Stand-in for OkGo's response (no support-library build is served): the body that the server
 * answered, null when none came.
 */
public class Response<T> {

    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
