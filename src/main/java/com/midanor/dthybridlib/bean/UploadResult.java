/*
 * Read-only holder with getters only, so its private fields are filled from the answer's JSON by
 * key name.
 */
package com.midanor.dthybridlib.bean;

/**
 * Answer of the upload address: {"success":true,"data":"&lt;url of the stored file&gt;",...}.
 */
public class UploadResult {

    private boolean success;
    private String data;

    public boolean isSuccess() {
        return success;
    }

    public String getData() {
        return data;
    }
}
