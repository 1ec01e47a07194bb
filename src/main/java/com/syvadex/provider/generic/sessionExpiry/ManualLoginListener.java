/*
 * Declares onLoginSuccess, a single no-argument callback for implementers.
 */
package com.syvadex.provider.generic.sessionExpiry;

public interface ManualLoginListener {
    void onLoginSuccess();
}
