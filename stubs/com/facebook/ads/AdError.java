// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): no ad is ever served.
package com.facebook.ads;

public class AdError {
    /**
     * No fill here has code 1, where the SDK's no-fill error uses 1001.
     */
    static final AdError NO_FILL = new AdError(1, "No fill");

    private final int errorCode;
    private final String errorMessage;

    AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
