/*
 * Dialog fragment that shows one image with a title and a Back button. It uses a bitmap when an
 * image URL is present and a default drawable otherwise.
 */
package com.syvadex.provider.generic;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.splunk.mint.Mint;

public class ImageViewDialog extends DialogFragment {

	private Bitmap bMap = null;
	private ImageView drvrImage = null;
	private String driverImage = null;
	private int defaultimage;
	private String Imagetitle = null;

	public ImageViewDialog newInstance(String title, String ImageURL, Bitmap bitmap, int defimg) {
		ImageViewDialog frag = new ImageViewDialog();
		Bundle args = new Bundle();
		args.putString("title", title);
		this.Imagetitle = title;
		this.bMap = bitmap;
		this.defaultimage = defimg;
		this.driverImage = ImageURL;
		frag.setArguments(args);
		return frag;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		@SuppressLint("InflateParams")
		ViewGroup nullParent = null;
		View view = inflater.inflate(R.layout.default_imagedlg, nullParent);
		drvrImage = (ImageView) view.findViewById(R.id.imgPerformance);
		// The default image is set first, so the view shows something even if the bitmap branch
		// fails.
		drvrImage.setImageResource(this.defaultimage);

		// The URL only decides whether the stored bitmap is used; it is never loaded here, and a
		// blank or whitespace value counts as missing.
		if (driverImage == null || driverImage.trim().equalsIgnoreCase("")) {
			drvrImage.setImageResource(this.defaultimage);
			
		}
		else
		{
			try {
				 {
					drvrImage.setImageBitmap(this.bMap);
				}
			}
			catch (Exception e)
			{
				ClassLog.writetoFile(
		 			      "Exception :Class :Performance_Screen Method :showImageDialogLine No:317");
		 			      Mint.logException(e);
				drvrImage.setImageResource(this.defaultimage);
			}
		}

		builder.setView(view);
		// A null listener lets the button simply close the dialog.
		builder.setPositiveButton("Back",null);
		builder.setTitle(Imagetitle);
		return builder.create();
	}

}
