/*
 * Starts document lookups for a search view. Each call builds a new UploadProgressTask with this
 * activity and view and runs it on AsyncTask's shared thread pool, so several lookups can run at
 * the same time.
 */
package com.syvadex.provider.generic.secondarytow.search;

import android.app.Activity;
import android.os.AsyncTask;

import com.syvadex.provider.generic.secondarytow.upload.UploadProgressTask;

public class DocSearchPresenter implements DocSearchContract.Presenter {

    private Activity context;
    private DocSearchContract.View view;

    public DocSearchPresenter(Activity context, final DocSearchContract.View viewModel) {
        this.context = context;
        // Held per presenter, so each presenter's later tasks report to its own view.
        this.view = viewModel;
    }

    /**
     * The id reaches the task only as its execute argument.
     */
    @Override
    public void retrieveDocument(String docId) {
        UploadProgressTask retrieveProgressTask = new UploadProgressTask(context, view);
        retrieveProgressTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, docId);
    }

    @Override
    public void retrieveDocumentWithClientId(String docId) {
        // Same as retrieveDocument, except the id is also passed to the task's constructor.
        UploadProgressTask retrieveProgressTask = new UploadProgressTask(context, view, docId);
        retrieveProgressTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, docId);
    }

}
