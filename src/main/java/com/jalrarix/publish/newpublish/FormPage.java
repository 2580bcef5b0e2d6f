/*
 * Form page contract: check validity (optionally showing errors), reset, and fill.
 */
package com.jalrarix.publish.newpublish;

public interface FormPage {
    boolean check(boolean showError);
    void reset();
    void fill();
}
