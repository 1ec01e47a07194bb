package com.syvadex.provider.generic.secondarytow.search;

import com.syvadex.provider.generic.secondarytow.DocManageConstants;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This Contract will connect the search related view and Presenter
 * It will also have the signature methods which needs to be implemented by respective View and Presenter
 */
public interface DocSearchContract {

    /**
     * Implemented by the screen that lists documents; every callback here ends a retrieval started
     * through Presenter.
     */
    interface View {

        /**
         * This method should have all the implementations after the document are retrieved
         *
         * @param docUploadSectionTypeArrayListHashMap This hashMap will have uploaded document by type
         */
        void onDocRetrieved(final HashMap<DocManageConstants.DocUploadSectionType, ArrayList<DocumentVo>> docUploadSectionTypeArrayListHashMap);

        /**
         * This Model will have implementations during document retrieval fail
         */
        void onDocRetrieveFailed(String failedMsg);

        /**
         * This Model will have implementations during document retrieval invalid token
         */
        void invalidToken();

    }

    /**
     * Each call starts one asynchronous retrieval whose outcome arrives on View.
     */
    interface Presenter {

        /**
         * This method can be called to retrieve the document by jobId
         *
         * @param jobNo
         */
        void retrieveDocument(String jobNo);

        /**
         * This method can be called to retrieve the document by clientId
         *
         * @param jobNo
         */
        void retrieveDocumentWithClientId(String jobNo);

    }

}
