package com.syvadex.provider.generic.secondarytow.search;

import java.util.List;

/**
 * Reply of the search and retrieve services.
 */
public class DocSearchResponse {

    private List<DocDetails> docDetailsList;
    private String errorDescription;

    public List<DocDetails> getDocDetailsList() {
        return docDetailsList;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    /**
     * fileEncoded (Base64) and mimeTypeCode come only from the retrieve service.
     */
    public static class DocDetails {
        public String documentTypeCode;
        public String fileName;
        public String contentId;
        public String fileEncoded;
        public String mimeTypeCode;
    }
}
