package com.syvadex.provider.generic;

import android.app.Dialog;
import android.app.ProgressDialog;

/**
 * Holds the dialogs that several screens and syncs share. Each field is null until a screen
 * builds that dialog; callers test for null or for progressDialogPresent before using it.
 */
public class DialogHelper {
	public static ProgressDialog progressSync;
	public static boolean progressDialogPresent = false;
	public static Dialog jobAlertDialog;
	public static Dialog img_Dialog;
	public static Dialog jobTimeOutDialog;
	public static Dialog declineDialog;
	public static Dialog reasonDialog;
	public static Dialog alerttoneDialog;
}
