package com.business.directory.model;

/**
 * Answer of POST otp/validate: the tokens of the new session when status is true.
 */
public class ValidateOtpResponse {

    private boolean status;
    private String access_token;
    private String refresh_token;

    public boolean isStatus() {
        return status;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }
}
