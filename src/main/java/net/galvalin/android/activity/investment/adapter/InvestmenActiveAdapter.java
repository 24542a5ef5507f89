/*
 * List adapter that draws each Investment item with the list_item_investment layout through an
 * InvestmentViewHolder, passing false to initInvestment. A row whose item is not an Investment is
 * returned without being rebound.
 */
package net.galvalin.android.activity.investment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import net.galvalin.android.activity.investment.viewholder.InvestmentViewHolder;
import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.entity.Investment;
import net.galvalin.android.phone.R;

public class InvestmenActiveAdapter extends ListBaseAdapter{

	private Context mContext;// 运行上下文
		
	public InvestmenActiveAdapter(Context context){
		mContext = context;
	}
	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		InvestmentViewHolder vh;
		// A recycled row is reused only when its tag holds an InvestmentViewHolder; otherwise a
		// new row is inflated and a fresh holder is stored in its tag.
		if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof InvestmentViewHolder) {
			vh = (InvestmentViewHolder) convertView.getTag();
		} else {
			convertView = getLayoutInflater(mContext).inflate(R.layout.list_item_investment, parent, false);
			vh = new InvestmentViewHolder(convertView);
			convertView.setTag(vh);
		}
		Object obj = getItem(position);
		if (obj != null && obj instanceof Investment) {
			Investment model = (Investment) obj;
			vh.initInvestment(model, false);
		}
		return convertView;
	}
}
