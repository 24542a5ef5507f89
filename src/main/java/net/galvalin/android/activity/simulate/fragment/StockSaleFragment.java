/*
 * Inflates the stock sale layout and runs ButterKnife injection on it; the class binds no views of
 * its own and loads no data.
 */
package net.galvalin.android.activity.simulate.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import net.galvalin.android.fragment.MaiboFragment;
import net.galvalin.android.phone.R;

public class StockSaleFragment extends MaiboFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Passing container with attachToRoot false applies the layout parameters while leaving
		// the attaching to the fragment manager.
		View rootView = inflater.inflate(R.layout.fragment_stock_sale, container, false);
		ButterKnife.inject(this, rootView);
		return rootView;
	}

}
