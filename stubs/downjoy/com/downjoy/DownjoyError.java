// Plain stand-in for the vendor's channel SDK (a sign-in and billing service that is not here),
// written from the SDK's own calls: only the members its adapter uses.
package com.downjoy;

public class DownjoyError {
    private final int code;
    private final String message;

    public DownjoyError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getMErrorCode() { return code; }
    public String getMErrorMessage() { return message; }
}
