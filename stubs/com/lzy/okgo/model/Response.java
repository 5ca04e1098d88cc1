// Stand-in for com.lzy.okgo.model.Response<T> (OkGo 3), not served by any registry here.
// Holds the converted body of one answer.
package com.lzy.okgo.model;

public class Response<T> {
    private T body;

    public Response() {
    }

    public T body() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }
}
