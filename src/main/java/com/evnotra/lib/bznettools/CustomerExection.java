package com.evnotra.lib.bznettools;

/**
 * A failed reply, carried through the stream as an error.
 */
public class CustomerExection extends RuntimeException {
    public final int errorCode;
    public final String errorString;

    public CustomerExection(BaseFiled baseFiled) {
        super(baseFiled.error_message);
        this.errorCode = baseFiled.error_code;
        this.errorString = baseFiled.error_message;
    }
}
