/*
 * Stand-in for the Samsung Pass SDK class com.samsung.android.sdk.pass.SpassInvalidStateException
 * (not published on Maven Central). Only the members the app calls.
 */
package com.samsung.android.sdk.pass;

public class SpassInvalidStateException extends IllegalStateException {

    public static final int STATUS_OPERATION_DENIED = 1;

    private final int type;

    public SpassInvalidStateException(String message, int type) {
        super(message);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
