/*
 * Holds the values of one upload, each filled through its own setter; with no getters, the fields
 * reach the service through serialization of the object.
 */
package com.syvadex.provider.generic.secondarytow.upload;

/**
 * Body of the upload service; the field names are the JSON keys.
 */
public class DocUploadRequestVo {

    private String encodedFileContents;
    private String fileName;
    private String documentType;
    private String poNumber;

    public void setEncodedFileContents(String encodedFileContents) {
        this.encodedFileContents = encodedFileContents;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public void setPoNumber(String poNumber) {
        this.poNumber = poNumber;
    }
}
