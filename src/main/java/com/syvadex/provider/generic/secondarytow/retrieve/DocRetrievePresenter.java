/*
 * Fetches one document by content id on a background thread and routes the outcome to the view.
 * retrieveDocument starts an AsyncTask whose doInBackground gets an auth token and calls the
 * retrieve API. onPostExecute then sorts the raw answer into three outcomes: a parsed document, an
 * error message, or an invalid-token signal. The view sits in a static field, so every presenter
 * and the static nested task share it. A call to clear() on any instance stops delivery for all of
 * them until a new presenter is constructed.
 */
package com.syvadex.provider.generic.secondarytow.retrieve;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.syvadex.provider.generic.Constants;
import com.syvadex.provider.generic.R;
import com.syvadex.provider.generic.secondarytow.AuthtokenGenerator;
import com.syvadex.provider.generic.secondarytow.DocManageConstants;
import com.syvadex.provider.generic.secondarytow.DocManageHttpClient;
import com.syvadex.provider.generic.secondarytow.DocManageUtils;
import com.syvadex.provider.generic.secondarytow.search.DocSearchResponse;
import com.google.gson.Gson;
import com.splunk.mint.Mint;

import java.lang.ref.WeakReference;
import java.net.UnknownHostException;

public class DocRetrievePresenter implements DocRetrieveContract.Presenter {
    /**
     * Static so the static task can reach it; each constructor call overwrites it for all
     * instances.
     */
    private static DocRetrieveContract.View view;
    private Activity context;

    public DocRetrievePresenter(Activity context, DocRetrieveContract.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void retrieveDocument(String contentId) {

        // The thread-pool executor lets this request run in parallel with other AsyncTasks instead
        // of waiting behind them on the serial executor.
        new UploadProgressTask(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, contentId);
    }

    @Override
    public void clear() {
        // Later results from a running task are dropped, since every callback below checks the
        // view for null first.
        this.view = null;
    }

    private static class UploadProgressTask extends AsyncTask<String, Void, String> {
        /**
         * Filled by the token listener and returned once checkAuthTokenWithExpiry returns; it
         * stays null if the listener never set it.
         */
        String response = null;
        /**
         * Weakly held so a running task does not keep a finished activity in memory.
         */
        private WeakReference<Activity> activity;

        UploadProgressTask(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                new AuthtokenGenerator().checkAuthTokenWithExpiry(activity.get(), new AuthtokenGenerator.onTokenRefreshListener() {
                    @Override
                    public void onTokenReceived(String authenticationTocken) throws Exception {
                        String contentId = params[0];
                        Log.d(Constants.TAG, Constants.TAG + " request->" + contentId);
                        // The content id is appended directly to the retrieve URL; no query
                        // parameters or body are sent.
                        String urlParameters = DocManageConstants.RETRIEVE_API_URL.concat(contentId);
                        DocManageHttpClient client = new DocManageHttpClient();
                        response = client.callApiCall(activity.get(), urlParameters, null, authenticationTocken);
                    }

                });
            } catch (UnknownHostException e) {
                // A missing network becomes a readable message, which onPostExecute then treats
                // like any other result.
                return activity.get().getString(R.string.doc_upload_no_internet);
            } catch (Exception e) {
                Mint.logException(e);
                // The exception text is returned as the result, so onPostExecute may show it as
                // the failure message.
                return e.getLocalizedMessage();
            }

            return response;
        }

        @Override
        protected void onPostExecute(final String result) {
            try {
                Log.d(Constants.TAG, Constants.TAG + " response->" + result);
                // A result rejected by isValidResponse gets the generic error text, whatever the
                // result held.
                if (!DocManageUtils.isValidResponse(result)) {
                    if (view != null) {
                        view.onDocRetrieveFailed(activity.get().getResources().getString(R.string.doc_upload_error_message));
                    }
                    return;
                }
                if (DocManageUtils.isValidJson(result)) {
                    // Parsing is skipped when the view has been cleared, since nobody would
                    // receive the outcome.
                    if (view == null) {
                        return;
                    }
                    Gson gson = new Gson();
                    DocSearchResponse response = gson.fromJson(result, DocSearchResponse.class);
                    if (response.getDocDetailsList() != null) {
                        if (!response.getDocDetailsList().isEmpty()) {
                            // Only the first entry is used; an empty list fails with a null
                            // message.
                            view.onDocRetrieved(response.getDocDetailsList().get(0));
                        } else {
                            view.onDocRetrieveFailed(null);
                        }
                    } else {
                        // A response without a list is treated as a server error, and its
                        // description is shown when present.
                        if (!TextUtils.isEmpty(response.getErrorDescription()))
                            view.onDocRetrieveFailed(response.getErrorDescription());
                        else {
                            view.onDocRetrieveFailed(activity.get().getResources().getString(R.string.doc_upload_error_message));
                        }
                    }
                } else {
                    // The server may answer UNAUTHORIZED as plain text, in any letter case. The
                    // stored token is wiped first, so that a retry from the view has to obtain a
                    // new one.
                    if (result.equalsIgnoreCase("UNAUTHORIZED")) {
                        DocManageUtils.clearTokenInPref(activity.get().getSharedPreferences(
                                Constants.APPSTORAGE, 0).edit());
                        if (view != null) view.invalidToken();
                    } else if (view != null) {
                        // Any other non-JSON text, such as the no-internet message, goes to the
                        // view unchanged.
                        view.onDocRetrieveFailed(result);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (view != null) {
                    // Any failure while parsing or dispatching, such as a malformed JSON body,
                    // falls back to the generic error text.
                    view.onDocRetrieveFailed(activity.get().getResources().getString(R.string.doc_upload_error_message));
                }
            }
        }
    }
}
