package net.galvalin.android.activity.comment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import net.galvalin.android.adapter.base.BaseViewPagerAdapter;
import net.galvalin.android.fragment.base.BaseTabLayoutFragment;
import net.galvalin.android.phone.R;

/**
 * Comments to the user and comments by the user, one tab each. The catalog passed to a page
 * becomes CommentsAdapter's viewType: 1 names the commenter, 2 the comment's user.
 */
public class CommentViewPagerFragment extends BaseTabLayoutFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getViewPager().setAdapter(new BaseViewPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.comment_to_me : R.string.comment_by_me);
            }

            @Override
            protected Fragment createFragment(int position) {
                Fragment f = position == 0 ? new CommentToMeFragment() : new CommentByMeFragment();
                Bundle args = new Bundle();
                args.putInt("BUNDLE_KEY_CATALOG", position + 1);
                f.setArguments(args);
                return f;
            }
        });
        getTabLayout().setupWithViewPager(getViewPager());
    }

    @Override
    protected String getPageName() {
        return getClass().getSimpleName();
    }
}
