/*
 * Background task that sends one HttpPost with DefaultHttpClient and buffers the response entity.
 * It passes the content stream to the listener's onActionComplete on the UI thread. An exception
 * is logged to Mint and leaves the result null, as does a null request.
 */
package com.syvadex.provider.generic;

import android.content.Context;
import android.os.AsyncTask;

import com.splunk.mint.Mint;

import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * ***************************************************************************
 * Purpose : This class for performs the web service call with server
 * ************************************************************************************
 */
public class OAuthWebServiceCall extends AsyncTask<HttpPost, Void, InputStream> {
    private int responseCode;
    private Context mcontext;
    StringEntity mEntity;
    WebServiceListener mlistener = null;
    private int request;
    String mHeader;

    /**
     * Constructor
     *
     * @param listener listeners
     * @param mContext context
     */
    public OAuthWebServiceCall(WebServiceListener listener, Context mContext) {
        mcontext = mContext;
        mlistener = listener;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected InputStream doInBackground(HttpPost... params) {
        DefaultHttpClient httpclient = new DefaultHttpClient();
        InputStream inputStream = null;

        HttpResponse response = null;
        // Only the first request is used; any further HttpPost arguments are ignored.
        HttpPost httpPost = params[0];
        try {
            if (null != httpPost) {
                response = httpclient.execute(httpPost);
                if (null != response) {
                    // BufferedHttpEntity reads the whole response body into memory before
                    // getContent is called.
                    HttpEntity entity = new BufferedHttpEntity(response.getEntity());
                    inputStream = entity.getContent();
                }
            }

        } catch (Exception e) {
            Mint.logException(e);

        } finally {

            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (Exception ee) {
                    Mint.logException(ee);
                }
            }
        }

        return inputStream;

    }

    @Override
    protected void onPostExecute(InputStream result) {

        // The listener must be non-null; it receives null when the request was null or the call
        // threw.
        mlistener.onActionComplete(result);
    }

}
