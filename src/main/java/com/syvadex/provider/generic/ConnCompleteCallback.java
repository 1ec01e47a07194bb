package com.syvadex.provider.generic;

/**
 * Just a callback that is used for getting the status of a connection
 *  (that is to reside on a different thread)
 *
 */
public interface ConnCompleteCallback
{
    
    /**
     * Gets the raw response text; CheckAppSplash treats null and "null" as no response.
     */
    public void requestComplete(String status);
    
}
