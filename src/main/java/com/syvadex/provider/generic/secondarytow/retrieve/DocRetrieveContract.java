/*
 * Declares the contract between a document-retrieval screen and its presenter: the presenter
 * fetches by content id and reports back through three view callbacks.
 */
package com.syvadex.provider.generic.secondarytow.retrieve;

import com.syvadex.provider.generic.secondarytow.search.DocSearchResponse;

public interface DocRetrieveContract {
    interface View {
        void onDocRetrieved(DocSearchResponse.DocDetails retrievedDocument);

        void onDocRetrieveFailed(String message);

        void invalidToken();
    }

    interface Presenter {
        void retrieveDocument(String contentId);

        void clear();
    }
}
