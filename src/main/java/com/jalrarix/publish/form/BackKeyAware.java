package com.jalrarix.publish.form;

/**
 * Implements this interface to let fragment intercept BACK key pressing event
 */
public interface BackKeyAware {
    /**
     * Callback for pressing BACK key
     *
     * @return true if the code intercept the pressing event, false otherwise.
     */
    public boolean onBackPressed();
}
