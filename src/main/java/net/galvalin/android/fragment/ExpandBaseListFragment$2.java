package net.galvalin.android.fragment;

import net.galvalin.android.http.AsyncHttpResponseHandler;

class ExpandBaseListFragment$2
        extends AsyncHttpResponseHandler {

    final ExpandBaseListFragment fragment;

    ExpandBaseListFragment$2(ExpandBaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(String t) {
        super.onSuccess(t);
        // The response may arrive after the fragment is detached, so both callbacks check isAdded
        // first.
        if (fragment.isAdded()) {
            ExpandBaseListFragment.startParserTask(fragment, t);
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        super.onFailure(error);
        if (fragment.isAdded()) {
            // A failure ends paging and stops the spinner, the same as an offline load.
            fragment.showLoadEnd();
            fragment.onLoadComplete();
        }
    }
}
