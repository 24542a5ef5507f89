package net.galvalin.android.activity.rank;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Applies a follow change broadcast from elsewhere, using the ref_uid and follow extras, to the
 * matching list row.
 */
class FollowReceiver extends BroadcastReceiver {
	
	/*const*/ final LiveHostActiveFragment fragment;
	
	/*package*/FollowReceiver(LiveHostActiveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Ignored while the fragment is not added.
		if (fragment.isAdded()) {
			if (intent != null && fragment.adapter != null) {
				//关注状态变了
				String refUid = intent.getStringExtra("net.galvalin.intent.ref_uid");
				String relationship = intent.getStringExtra("net.galvalin.intent.follow");
				fragment.adapter.updateFollow(refUid, relationship);
			}
		}
	}
	
}
