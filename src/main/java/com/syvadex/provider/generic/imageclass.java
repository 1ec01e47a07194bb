/*
 * Shows an untitled, cancelable dialog whose image cycles through 24 pinwheel frames until
 * Constants.showProgress is false. dialogStart builds and shows the dialog, then threadmethod
 * starts a background thread that sends each frame id to a Handler, which sets it on the image
 * view. All fields are static, so the most recently constructed instance's context, dialog and
 * handler are shared by every instance.
 */
package com.syvadex.provider.generic;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.ImageView;

import com.splunk.mint.Mint;

public class imageclass   
{
	/**
	 * The loop reads indexes 0 to 23, so this array must hold at least 24 frames.
	 */
	private static Integer[] image_resources = {R.drawable.pinwheel_01,
		R.drawable.pinwheel_02,
		R.drawable.pinwheel_03,
		R.drawable.pinwheel_04,
		R.drawable.pinwheel_05,
		R.drawable.pinwheel_06,
		R.drawable.pinwheel_07,
		R.drawable.pinwheel_08,
		R.drawable.pinwheel_09,
		R.drawable.pinwheel_10,
		R.drawable.pinwheel_11,
		R.drawable.pinwheel_12,
		R.drawable.pinwheel_13,
		R.drawable.pinwheel_14,
		R.drawable.pinwheel_15,
		R.drawable.pinwheel_16,
		R.drawable.pinwheel_17,
		R.drawable.pinwheel_18,
		R.drawable.pinwheel_19,
		R.drawable.pinwheel_20,
		R.drawable.pinwheel_21,
		R.drawable.pinwheel_22,
		R.drawable.pinwheel_23,
		R.drawable.pinwheel_24
	};
	public static  Dialog imagDialog;
	public static ImageView img;
	public static Handler handler ;
	public static Context con ;



	public imageclass(Context con){
		imageclass.con=con;
	}

	public void dialogStart(){
		imagDialog = new Dialog(con);
		imagDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		imagDialog.setContentView(R.layout.syncscreen_dialog);
		imagDialog.setCancelable(true);
		img = (ImageView)imagDialog.findViewById(R.id.ImageView01);
		imagDialog.show();
		threadmethod();

	}
	public void threadmethod(){

		// Handler() binds to the calling thread's looper, so threadmethod must run on a looper
		// thread, normally the UI thread, for frames to be set there.
		handler = new Handler() {
			// Here's the implementation (to change the ImageView)
			public void handleMessage(Message message) {
				img.setImageResource(message.arg1);
				super.handleMessage(message);
			}
		};
		final Thread t = new Thread(new Runnable() {
			public void run() {
				try {
					// showProgress is checked only after a full cycle of 24 frames at 50 ms each,
					// so one cycle always plays and the dialog closes up to about 1.2 s after the
					// flag clears.
					do {
						for (int i = 0; i < 24; i++) { // Handle Imageview
							Message message = new Message();
							message.arg1 = imageclass.image_resources[i];
							imageclass.handler.sendMessage(message);
							Thread.sleep(50);
						}

					} while (Constants.showProgress);
					imagDialog.dismiss();
				} catch (Exception e) {
					ClassLog.writetoFile("Exception :Class :imageclass Method :threadmethod"+"Line No:80");
					Mint.logException(e);
				}
			}
		});
		t.start();  // Handle the thread for animation

	}

}
