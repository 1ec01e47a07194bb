/*
 * Declares isSessionExpiredWhenBG, a single boolean query for implementers.
 */
package com.syvadex.provider.generic.sessionExpiry;

public interface SessionExpiredListener {
    boolean isSessionExpiredWhenBG();
}
