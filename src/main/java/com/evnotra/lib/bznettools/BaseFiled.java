package com.evnotra.lib.bznettools;

/**
 * A server reply: error_code 0 is success, data the payload, jsonX the raw reply text.
 */
public class BaseFiled<T> {
    public int error_code;
    public String error_message;
    public int count;
    public T data;
    public String jsonX;

    public BaseFiled() {
    }

    public BaseFiled(int errorCode, String errorMessage) {
        this.error_code = errorCode;
        this.error_message = errorMessage;
    }
}
