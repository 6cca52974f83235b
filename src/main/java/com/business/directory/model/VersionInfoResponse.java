package com.business.directory.model;

/**
 * Answer of GET version: the published versionCode.
 */
public class VersionInfoResponse {

    private boolean status;
    private int version;

    public boolean isStatus() {
        return status;
    }

    public int getVersion() {
        return version;
    }
}
