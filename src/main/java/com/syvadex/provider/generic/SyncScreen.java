/*
 * Shows a non-cancellable spinner dialog and stores it in the shared DialogHelper.progressSync
 * field, where other code can reach it to dismiss it.
 */
package com.syvadex.provider.generic;

import android.app.ProgressDialog;
import android.content.Context;

import com.splunk.mint.Mint;

public class SyncScreen {
	private Context currentContext = null;

	public SyncScreen(Context mContext) {
		this.currentContext = mContext;
	}

	/**
	 * Method to show sync in progress screen
	 */

	public void showSyncDialog() {

		try {

			// Built on Constants.currentContext rather than the context given to the constructor,
			// which this class never reads.
			DialogHelper.progressSync = new ProgressDialog(
					Constants.currentContext);
			DialogHelper.progressSync.setCancelable(false);
			DialogHelper.progressSync.setMessage("Loading...");
			DialogHelper.progressSync
					.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			DialogHelper.progressSync.show();
		} catch (Exception e) {
			Mint.logException(e);
			ClassLog.writetoFile("Exception :" + "Class :" + "SyncScreen "
					+ "Method :" + "showSyncDialog" + "Line No:" + 33);
		}

	}

}
