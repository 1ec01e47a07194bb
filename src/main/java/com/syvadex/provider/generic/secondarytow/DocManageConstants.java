package com.syvadex.provider.generic.secondarytow;

/**
 * Keys, file names and service addresses of the document (photos, receipts, e-signature) screens.
 */
public class DocManageConstants {

    public static final String PARAM_DOC_UPLOAD_SECTION_TYPE = "docUploadSectionType";
    public static final String DOC_UPLOAD_UNIQUE_NO = "docUploadUniqueNo";
    public static final String DOC_UPLOAD_IMAGE_LIST = "docUploadImageList";
    public static final String DOC_UPLOAD_JPEG_EXTN = ".jpg";

    /**
     * Search takes a JSON POST of poNumber or contentId, retrieve is a GET with the contentId
     * appended, upload takes a JSON POST of DocUploadRequestVo.
     */
    public static final String SEARCH_API_URL = "https://api.example/docmanage/search";
    public static final String RETRIEVE_API_URL = "https://api.example/docmanage/retrieve/";
    public static final String UPLOAD_API_URL = "https://api.example/docmanage/upload";

    /**
     * The order matters: indexes 0, 1 and 2 are sent as S1044, S1045 and S1046.
     */
    public static final String[] SKIP_REASONS = {
            "Customer not available",
            "Customer refused to sign",
            "Customer unable to sign"
    };

    /**
     * The names are the server's documentTypeCode values and the local folder and preference
     * prefixes.
     */
    public enum DocUploadSectionType {
        ARS_RECEIPT_INVOICE, ARS_VEHICLE_DAMAGE, ARS_RELEASE_PHOTOS, IMG_ESIGN
    }

    /**
     * getValue is the mimeTypeCode the server gives for a retrieved document.
     */
    public enum DocFileFormat {
        FILE_JPEG("image/jpeg"), FILE_PNG("image/png"), FILE_PDF("application/pdf");

        private final String value;

        DocFileFormat(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
