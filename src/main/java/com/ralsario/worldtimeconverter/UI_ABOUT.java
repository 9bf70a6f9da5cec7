/*
 * Inflates the about layout and writes the build's version name into its version label through the
 * version string resource.
 */
package com.ralsario.worldtimeconverter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * The about page: the app's name, its version and its description.
 */
public class UI_ABOUT extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment itself returns the view to be attached.
		View view = inflater.inflate(R.layout.about, container, false);
		TextView lblversion = (TextView) view.findViewById(R.id.lblversion);
		lblversion.setText(getString(R.string.version, BuildConfig.VERSION_NAME));
		return view;
	}
}
