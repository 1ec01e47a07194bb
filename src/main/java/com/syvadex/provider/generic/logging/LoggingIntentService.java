package com.syvadex.provider.generic.logging;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.JobIntentService;

import com.splunk.mint.Mint;
import com.syvadex.provider.generic.WebServiceHelper;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Sends the push-receipt record (the LogVo in the extra "data") to the backend as the
 * PushNotificationLog service, through WebServiceHelper like every other request. The reply is
 * not used.
 */
public class LoggingIntentService extends JobIntentService {

	private static final int JOB_ID = 1101;

	public static void enqueueWork(Context context, Intent work) {
		enqueueWork(context, LoggingIntentService.class, JOB_ID, work);
	}

	@Override
	protected void onHandleWork(Intent intent) {
		try {
			LogVo logVo = (LogVo) intent.getSerializableExtra("data");
			MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			entity.addPart("serviceName", new StringBody("serviceName|PushNotificationLog"
					+ "^NotificationMessage|" + logVo.getNotificationMessage()
					+ "^NotificationCode|" + logVo.getNotificationCode()
					+ "^DeviceMake|" + logVo.getDeviceMake()
					+ "^DeviceModel|" + logVo.getDeviceModel()
					+ "^AppID|" + logVo.getAppID()
					+ "^ProviderID|" + logVo.getProviderID()
					+ "^DriverID|" + logVo.getDriverID()
					+ "^JobID|" + logVo.getJobID()
					+ "^PushReceivedIn|" + logVo.getPushReceivedIn()
					+ "^ReceivedTime|" + logVo.getReceivedTime()
					+ "^OsVersion|" + logVo.getOsVersion()));
			// No callback: WebServiceHelper sends on its own thread and nothing acts on the reply.
			new WebServiceHelper(this, null, entity).OAuthTokenCall();
		} catch (Exception e) {
			Mint.logException(e);
		}
	}
}
