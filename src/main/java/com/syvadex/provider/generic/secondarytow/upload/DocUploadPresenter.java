/*
 * Runs a document upload off the main thread and reports the outcome to a view. uploadDocument
 * starts an UploadProgressTask on the thread pool. That task gets an auth token, builds a
 * DocUploadRequestVo with the image JPEG-compressed and Base64-encoded, and posts it through
 * DocFileUploadHttpClient. Its string result, either the response body or error text, is sorted on
 * the main thread into success, a server error description, an expired token, cancellation or a
 * generic failure. The view and the cancel flag are static, so every presenter instance and task
 * shares them.
 */
package com.syvadex.provider.generic.secondarytow.upload;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.syvadex.provider.generic.Constants;
import com.syvadex.provider.generic.R;
import com.syvadex.provider.generic.secondarytow.AuthtokenGenerator;
import com.syvadex.provider.generic.secondarytow.DocManageConstants;
import com.syvadex.provider.generic.secondarytow.DocManageResponse;
import com.syvadex.provider.generic.secondarytow.DocManageUtils;
import com.syvadex.provider.generic.secondarytow.search.DocumentVo;
import com.google.gson.Gson;
import com.splunk.mint.Mint;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.net.UnknownHostException;

public class DocUploadPresenter implements DocUploadContract.Presenter {
    /**
     * Static, so each constructor call replaces the view that every running task reports to.
     */
    private static DocUploadContract.View view;
    /**
     * Set by cancelUpload, and cleared by uploadDocument and by onPostExecute once the
     * cancellation has been reported.
     */
    private static boolean isCancelTriggered;
    private AsyncTask<DocumentVo, Integer, String> asynTask;
    private Activity context;

    public DocUploadPresenter(Activity context, DocUploadContract.View view){
        this.context = context;
        DocUploadPresenter.view = view;

    }


    @Override
    public void uploadDocument(DocumentVo vo) {
        // The flag is reset before the task is started. Cancelling only changes what the task
        // reports; the request itself keeps running.
        isCancelTriggered = false;
       // Each call creates a new task. A task already held in asynTask is replaced, not cancelled.
       asynTask = new UploadProgressTask(context);
        asynTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,vo);
    }

    @Override
    public void cancelUpload() {
        isCancelTriggered = true;
        if(asynTask != null) {
            // cancel(false) lets doInBackground run to the end. After that the framework calls
            // onCancelled instead of onPostExecute.
            asynTask.cancel(false);
        }
    }

    /**
     * A static nested class, so it holds no implicit reference to the presenter. The activity is
     * held only through a weak reference.
     */
    private static class UploadProgressTask extends AsyncTask<DocumentVo, Integer, String> {

        private WeakReference<Activity> activity;
        /**
         * Written by the token listener and returned from doInBackground. If the listener never
         * stores a value, it stays null.
         */
        String  response = null;

        UploadProgressTask (Activity activity){
            this.activity =  new WeakReference<Activity>(activity);
        }

        protected String doInBackground(final DocumentVo... params) {

            try {
            new AuthtokenGenerator().checkAuthTokenWithExpiry(activity.get(), new AuthtokenGenerator.onTokenRefreshListener() {
                public void onTokenReceived(String token) throws Exception{

                    // Only the first document passed to executeOnExecutor is uploaded.
                    DocumentVo vo = params[0];
                    DocUploadRequestVo request = new DocUploadRequestVo();

                    // Without an image path, only the document type and PO number are sent.
                    if(vo.getImageUrl() != null) {
                        String fileData = convertFileToByte(vo.getImageUrl());
                        request.setEncodedFileContents(fileData);
                        request.setFileName(vo.getImageName());
                    }
                    request.setDocumentType(vo.getDocUploadType());
                    request.setPoNumber(vo.getPoNumber());


                    String apiUrl = DocManageConstants.UPLOAD_API_URL;
                    DocFileUploadHttpClient httpClient = new DocFileUploadHttpClient(activity.get());
                    response = httpClient.callApiCall(apiUrl,request, token);

                }

            });
            } catch (UnknownHostException e) {
                return activity.get().getString(R.string.doc_upload_no_internet);
            }
            catch (Exception e) {
                Mint.logException(e);
                // The exception message becomes the task result. onPostExecute then shows it as
                // failure text, unless it equals "UNAUTHORIZED".
                return e.getLocalizedMessage();
            }
            return response;

        }

        private String convertFileToByte(String imageUrl) {

            String encodeFileData = null;
            Bitmap bm = BitmapFactory.decodeFile(imageUrl);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // JPEG quality 50 trades image detail for a smaller request body.
            bm.compress(Bitmap.CompressFormat.JPEG, 50, baos); //bm is the bitmap object
            byte[] bitmapData = baos.toByteArray();
            // The pixels are released once the compressed bytes have been copied out.
            bm.recycle();
            if(bitmapData != null){
                // Base64.DEFAULT inserts line breaks into the encoded text.
                encodeFileData = Base64.encodeToString(bitmapData, Base64.DEFAULT);
            }

            return encodeFileData;
        }


        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // Only the first progress value is forwarded to the view.
            view.showDocUploadProgress(progress[0]);
        }

        @Override
        protected void onCancelled(String result) {
            // The framework calls this instead of onPostExecute once cancel has been called on the
            // task.
            view.onDocUploadCancelled();
        }

        @Override
        protected void onPostExecute(String result) {
            // Checked before the result is looked at, so a pending cancel request is reported as
            // cancelled even when the upload succeeded.
            if(isCancelTriggered){
                isCancelTriggered = false;
                view.onDocUploadCancelled();
                return;
            }
            try{
                Log.d(Constants.TAG, Constants.TAG+" response->"+result);
                if(DocManageUtils.isValidResponse(result)) {
                    if(DocManageUtils.isValidJson(result)){
                        Gson gson = new Gson();
                        DocManageResponse docManageResponse = gson.fromJson(result, DocManageResponse.class);
                        // A response with a missing or empty errorDescription counts as success.
                        if(!TextUtils.isEmpty(docManageResponse.getErrorDescription()))
                            view.onDocUploadFailed(docManageResponse.getErrorDescription());
                        else
                            view.onDocumentUploaded();
                    }else{
                        // Non-JSON text that equals "UNAUTHORIZED" in any letter case clears the
                        // stored token and calls invalidToken. Any other text, such as the
                        // no-internet message, is shown as the failure reason.
                        if(result.equalsIgnoreCase("UNAUTHORIZED")){
                            SharedPreferences preferences  = activity.get().getSharedPreferences(
                                    Constants.APPSTORAGE, Context.MODE_PRIVATE);
                            DocManageUtils.clearTokenInPref(preferences.edit());
                            view.invalidToken();
                        }else{
                            view.onDocUploadFailed(result);
                        }
                    }
                }else {
                    view.onDocUploadFailed(activity.get().getResources().getString(R.string.doc_upload_error_message));
                }
            }catch(Exception e){
                e.printStackTrace();
                // The failure is only reported while the activity still exists, because the
                // message comes from its resources.
                if(activity.get() != null) {
                    view.onDocUploadFailed(activity.get().getResources().getString(R.string.doc_upload_error_message));
                }
            }
        }
    }
}
