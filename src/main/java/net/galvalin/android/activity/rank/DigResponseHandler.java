package net.galvalin.android.activity.rank;

import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.util.TipsTool;

/**
 * Handles the dig result for refUid. It shows the server message and marks the row in the
 * fragment's adapter only when isOk.
 */
class DigResponseHandler extends AsyncHttpResponseHandler {
	
	/*const*/ final LiveHostActiveFragment fragment;
	private final String refUid;

	/*package*/DigResponseHandler(LiveHostActiveFragment fragment, String refUid) {
		this.fragment = fragment;
		this.refUid = refUid;
	}

	@Override
	public final void onSuccess(String responeString) {
		super.onSuccess(responeString);
		CommonEntity commonEntity = CommonEntity.parse(responeString);
		TipsTool.showToast(commonEntity.getMessage());
		if (commonEntity.isOk()) {
			fragment.adapter.updateDig(refUid);
		}
	}
	
}
