package com.syvadex.provider.generic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * One page of the help pager: a single help image filling the screen. The drawable id travels in
 * the arguments, so the page survives being re-created by Android through the no-argument
 * constructor.
 */
public class HelpImageFragment extends Fragment {

	private static final String ARG_DRAWABLE = "drawable";

	public HelpImageFragment() {
	}

	public HelpImageFragment(int drawable) {
		Bundle args = new Bundle();
		args.putInt(ARG_DRAWABLE, drawable);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ImageView image = new ImageView(getActivity());
		image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		image.setImageResource(getArguments().getInt(ARG_DRAWABLE));
		return image;
	}
}
