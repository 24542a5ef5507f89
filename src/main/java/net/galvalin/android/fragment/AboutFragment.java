/*
 * Shows the app's name followed by its version name in one TextView, which is the whole view of
 * this page.
 */
package net.galvalin.android.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.galvalin.android.phone.R;

/**
 * The about page (SimpleBackPage.ABOUT): the app's name and version.
 */
public class AboutFragment extends MaiboFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView view = (TextView) inflater.inflate(R.layout.fragment_about, container, false);
		// Stays empty if the package lookup fails, so the text becomes the app name and a trailing
		// space.
		String version = "";
		try {
			// Flag 0 asks for no extra package details, since only versionName is read.
			version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		view.setText(getString(R.string.app_name) + " " + version);
		return view;
	}
}
