/*
 * Base for the app's fragments. It tracks the host activity between attach and detach. It offers
 * mHttpHandler, which shows a loading dialog while a request runs and passes replies to
 * onDataLoaded or onLoadFailed only while the fragment is added. Subclasses get empty hooks for
 * view setup, clicks, loaded data and the back key.
 */
package net.galvalin.android.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.View;

import net.galvalin.android.activity.MaiBoActivity;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.TipsTool;

/**
 * Base of the app's fragments: the host activity, a shared request handler with its hooks and a
 * loading dialog.
 */
public abstract class MaiboFragment extends Fragment implements View.OnClickListener {

	/** The host activity while attached, null after detach. */
	protected Activity mActivity;

	/**
	 * Created on the first showLoading and reused after that; dropped on detach, so a new dialog
	 * is built for the next host.
	 */
	private ProgressDialog loadingDialog;

	protected AsyncHttpResponseHandler mHttpHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onStart() {
			super.onStart();
			// Callbacks can arrive after the fragment was removed; the isAdded checks keep them
			// from touching its views or resources.
			if (isAdded()) {
				showLoading();
			}
		}

		@Override
		public void onFinish() {
			super.onFinish();
			if (isAdded()) {
				hideLoading();
			}
		}

		@Override
		public void onSuccess(String content) {
			if (isAdded()) {
				onDataLoaded(content);
			}
		}

		// Only the two-argument failure callback is overridden here; by default the body leads to
		// a generic failure toast.
		@Override
		public void onFailure(Throwable error, String content) {
			if (isAdded()) {
				onLoadFailed(content);
			}
		}
	};

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Assumes the context is an Activity; any other context fails the cast.
		mActivity = (Activity) context;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// The dialog is dismissed during detach so it does not outlive the host's window.
		hideLoading();
		loadingDialog = null;
		mActivity = null;
	}

	public final MaiBoActivity getMaiboActivity() {
		// Fails the cast if the host is another activity type, and returns null when detached.
		return (MaiBoActivity) getActivity();
	}

	protected final ActionBar getActionBar() {
		return getMaiboActivity().getSupportActionBar();
	}

	protected void setupViews(View view) {
	}

	@Override
	public void onClick(View v) {
	}

	public void onDataLoaded(String content) {
	}

	public void onLoadFailed(String content) {
		TipsTool.showToast(R.string.httpclient_failed);
	}

	protected void showLoading() {
		if (loadingDialog == null) {
			// Uses getActivity, so this must run while attached; the isAdded checks in
			// mHttpHandler ensure that for calls driven by requests.
			loadingDialog = new ProgressDialog(getActivity());
			loadingDialog.setMessage(getString(R.string.loading));
		}
		loadingDialog.show();
	}

	protected void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/** Back key hook for the hosting screen; true when the fragment consumed it. */
	public boolean onBackPressed() {
		return false;
	}
}
