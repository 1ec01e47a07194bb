package com.syvadex.provider.generic.secondarytow;

/**
 * Reply of the upload service; an empty errorDescription means the document was stored.
 */
public class DocManageResponse {

    private String errorDescription;

    public String getErrorDescription() {
        return errorDescription;
    }
}
