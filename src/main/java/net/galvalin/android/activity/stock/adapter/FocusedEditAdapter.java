/*
 * Backs an editable list of followed Stock items in which each row shows the stock name and full
 * code beside two image buttons. The top button passes the row position to the IEditListener's
 * onStartDrag, and the remove button passes it to onCancelFollow. Each row keeps a ViewHolder in
 * its tag so the view can be reused, and ButterKnife fills that holder's fields. buildStockIds
 * walks the same items list and joins one id per stock into a comma-separated string.
 */
package net.galvalin.android.activity.stock.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.activity.stock.IEditListener;
import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.entity.Stock;
import net.galvalin.android.phone.R;

public class FocusedEditAdapter extends ListBaseAdapter {

	/**
	 * Can be null, in which case both row buttons do nothing when clicked.
	 */
	IEditListener listener;
	public FocusedEditAdapter(IEditListener listener){
		this.listener = listener;
	}

	// flag 0 joins the focus ids, any other value joins the stock ids
	public final String buildStockIds(int flag){

		// Every id is followed by a comma, so the result ends with one. For example, stock ids 3
		// and 7 with flag 1 give "3,7,", and an empty list gives "".
		StringBuffer stockids = new StringBuffer();
		
		for(int i=0;i<items.size();i++) {

			Stock stock = (Stock) items.get(i);
			if(flag==0) {
				stockids.append(stock.getStockfocusid()).append(",");
			} else {
				stockids.append(stock.getStockId()).append(",");
			}
 		}
		return stockids.toString();
	}
	
	 @Override
	 final protected View getItemView(final int position, View convertView, ViewGroup parent) {

	        ViewHolder holder = null;
	        // A recycled view is reused only when its tag is this adapter's ViewHolder. Any other
	        // view is replaced by a newly inflated row.
	        if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof ViewHolder) {
	            holder = (ViewHolder) convertView.getTag();
	        } else {
	            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_focused_edit, parent, false);
	            holder = new ViewHolder(convertView);
	           
	            // Storing the holder in the tag lets the next call for this view skip inflation
	            // and the view lookups.
	            convertView.setTag(holder);
	        }

	        Object obj = getItem(position);

	        // When the item is null or not a Stock, the row keeps the text and listeners from its
	        // previous binding.
	        if (obj != null && obj instanceof Stock) {
	        	Stock stock = (Stock)obj;

	        	holder.nameView.setText(stock.getStockName());
	        	holder.codeView.setText(stock.getFullStockCode());
	        	
	        	// Both listeners are set again on every bind, so a recycled row reports the
	        	// position it now shows and not the one it was created for.
	        	holder.topButton.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(listener != null){
							listener.onStartDrag(position);
						}
					}
				});
	        	
	        	holder.removeButton.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(listener != null){
							listener.onCancelFollow(position);
						}
					}
				});
	        }

	        return convertView;
	    }
	 
	 /**
	  * Holds the row's views, which ButterKnife.inject fills from the inflated row in the
	  * constructor.
	  */
	 static class ViewHolder {
			TextView nameView;
	        TextView codeView;
	        ImageButton removeButton;
	        ImageButton topButton;

	        public ViewHolder(View view) {
	            ButterKnife.inject(this, view);
	        }
	    }
}
