/*
 * Splits document upload between a view and a presenter. The view receives progress, success,
 * cancellation, failure and expired-token callbacks. The presenter starts an upload of a
 * DocumentVo or cancels it.
 */
package com.syvadex.provider.generic.secondarytow.upload;

import com.syvadex.provider.generic.secondarytow.search.DocumentVo;

public interface DocUploadContract {

    interface View{

        void showDocUploadProgress(Integer on);

        void onDocumentUploaded();

        void onDocUploadCancelled();

        void onDocUploadFailed(String message);

        void invalidToken();
    }

    interface Presenter{

        void uploadDocument(DocumentVo vo);

        void cancelUpload();
}

}
