package net.galvalin.android.activity.simulate.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.LineChart;

import net.galvalin.android.activity.simulate.ProfitLineTab;

/**
 * The simulated account's profit line over one ProfitLineTab period (BUNDLE_KEY_CATALOG 0..4).
 * The simulated-trading prototype has no profit data, so the chart shows its no-data text.
 */
public class ProfitLineFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LineChart chart = new LineChart(getActivity(), null);
		chart.setDescription("");
		chart.setNoDataText(getString(ProfitLineTab.getTabByIdx(getArguments().getInt("BUNDLE_KEY_CATALOG")).getTitle()) + "暂无收益数据");
		return chart;
	}
}
