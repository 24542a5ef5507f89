/*
 * Pages through image URLs, one ImageView per page loaded by Picasso. newIntent packs the start
 * index and URL array into the intent; onCreate reads them back, uses an empty array when none
 * came, and keeps the title as "current/total".
 */
package net.galvalin.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import net.galvalin.android.phone.R;

/**
 * A weibo's or article's pictures, one a page, opening at the tapped one; the title counts them
 * ("2/3").
 */
public class ImagePagerActivity extends MaiBoActivity {

	private String[] urls;

	public static Intent newIntent(Context context, int position, String[] urls) {
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putExtra("net.galvalin.intent.position", position);
		intent.putExtra("net.galvalin.intent.list", urls);
		return intent;
	}

	@Override
	public int getLayoutId() {
		return R.layout.viewpager;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActionBar();
		urls = getIntent().getStringArrayExtra("net.galvalin.intent.list");
		if (urls == null) {
			urls = new String[0];
		}
		ViewPager pager = (ViewPager) findViewById(R.id.viewPager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return urls.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the ImageView itself as the page key, so an identity
				// check is enough.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(container.getContext());
				Picasso.with(container.getContext()).load(urls[position]).into(image);
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Pages scrolled away are removed and rebuilt by instantiateItem when they come
				// back.
				container.removeView((View) object);
			}
		});
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// The second of three pages, position 1, shows "2/3".
				setTitle((position + 1) + "/" + urls.length);
			}
		});
		int position = getIntent().getIntExtra("net.galvalin.intent.position", 0);
		pager.setCurrentItem(position);
		// Set here as well, because onPageSelected need not fire for the page shown at start, such
		// as position 0 on a new pager.
		setTitle((position + 1) + "/" + urls.length);
	}
}
