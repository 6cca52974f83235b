package com.business.directory.model;

/**
 * Answer of POST otp/request: status is true when the code was sent.
 */
public class GetOtpResponse {

    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
