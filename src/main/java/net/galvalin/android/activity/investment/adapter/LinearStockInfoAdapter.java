/*
 * Lists the stocks held in one portfolio, one row per stock showing name, price, weight and
 * return. getView reuses row views through the holder in the tag. It rebuilds the price text piece
 * by piece, and it colours the return by its sign. The list passed to the constructor is kept by
 * reference, so later edits to it appear on the next bind.
 */
package net.galvalin.android.activity.investment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

import net.galvalin.android.entity.Stock;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.PackageUtil;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.view.linearlistview.LinearBaseAdapter;
import net.galvalin.android.widget.BabushkaText;

/**
 * 组合持仓 
 */
public class LinearStockInfoAdapter extends LinearBaseAdapter {
	private List<Stock> stocks = new ArrayList<Stock>();
	
	public LinearStockInfoAdapter(List<Stock> stocks){
		this.stocks = stocks;
	}

	@Override
	public int getCount() {
		return stocks.size();
	}

	@Override
	public Object getItem(int position) {
		return stocks.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are row positions, so they change when the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The three colours are resolved again on every bind.
		final int red = PackageUtil.getColor(R.color.red_D42723);
		final int green = PackageUtil.getColor(R.color.green_6EB81D);
		final int gray = PackageUtil.getColor(R.color.gray_666666);
        
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.linearlist_item_investment_stocks, parent, false);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		final Stock stock = stocks.get(position);
		vh.stockButton1.setText(stock.getStockName());
        vh.stockButton3.setText(StringUtil.formatPercent(stock.getPercent()));
        
        // reset clears the pieces from the last bind before one new grey price piece is added.
        // Without it, a reused row would keep adding pieces. display then renders the pieces.
        vh.stockButton2.reset();
        vh.stockButton2.addPiece(new BabushkaText.Piece.Builder(StringUtil.formatPrice(stock.getPrice())).textColor(gray).build());
        vh.stockButton2.display();
        
        // A positive return is shown red with a "+" before the formatted value. For example 0.05
        // shows as "+" followed by formatPercent(0.05). A negative return is shown green and a
        // zero return grey, both without a prefix.
        if(stock.getYieldRatio() > 0){
        	vh.stockButton4.setTextColor(red);
        	vh.stockButton4.setText("+"+StringUtil.formatPercent(stock.getYieldRatio()));
        }else if(stock.getYieldRatio() < 0){
        	vh.stockButton4.setTextColor(green);
        	vh.stockButton4.setText(StringUtil.formatPercent(stock.getYieldRatio()));
        }else{
        	vh.stockButton4.setTextColor(gray);
        	vh.stockButton4.setText(StringUtil.formatPercent(stock.getYieldRatio()));
        }
        
		return convertView;
	}

	@Override
	public int getItemViewType(int mType) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return stocks.size();
	}

	@Override
	public int getCountOfIndexViewType(int mType) {
		return stocks.size();
	}

	static class ViewHolder {
		@InjectView(R.id.button1)
		TextView stockButton1;
		@InjectView(R.id.button2)
		BabushkaText stockButton2;
		@InjectView(R.id.button3)
		TextView stockButton3;
		@InjectView(R.id.button4)
		TextView stockButton4;

		public ViewHolder(View v) {
			ButterKnife.inject(this, v);
		}
	}
}
