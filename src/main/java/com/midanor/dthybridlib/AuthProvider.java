/*
 * The host implements this; the answer comes back asynchronously through SingleResult, as either a
 * non-null value or a bare failure.
 */
package com.midanor.dthybridlib;

import android.support.annotation.NonNull;

/**
 * Supplies the login credentials the web container hands to pages that need them.
 */
public interface AuthProvider {

    /**
     * Gets the user's refresh token (logging in first where the host requires it) for pages of
     * the UAA sites, which receive it as the refresh_token query parameter.
     */
    void appendRefreshToken(SingleResult<String> tokenResult);

    /**
     * Answer of an asynchronous request for one value.
     */
    interface SingleResult<T> {

        void onSuccess(@NonNull T result);

        /**
         * Carries no reason, so the caller cannot tell a declined login from any other failure.
         */
        void onFail();
    }
}
