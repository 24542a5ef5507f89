package net.galvalin.android.activity.search;

import android.view.View;

import net.galvalin.android.entity.LiveHost;

/*package*/ class UserRecommendAdapter$1 implements android.view.View.OnClickListener {
  final UserRecommendAdapter adapter;
  final LiveHost host;
  @Override
  public void onClick(View view) {
    if(adapter.fragment instanceof UserSearchFragment) {
      if("unfollow".equals(host.getFollow())) {
        ((UserSearchFragment) adapter.fragment).followUser(
                host.getUid(), "follow");
      } else {
        ((UserSearchFragment) adapter.fragment).followUser(
                host.getUid(), "unfollow");
      }
    }
  }
  UserRecommendAdapter$1(UserRecommendAdapter adapter, LiveHost host) {
    this.adapter = adapter;
    this.host = host;
  }
}
