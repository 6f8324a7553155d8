package com.dallalix.ctsp.orm.param;

/**
 * The data of an update and the conditions of the rows it updates.
 */
public class UpdateParam<T> extends Param {

    private T data;

    public UpdateParam() {
    }

    public UpdateParam(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
