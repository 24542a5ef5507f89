/*
 * Lists downloadable apps with their coin reward and download status. The rows come from a
 * FileState list set from outside, not from the base adapter's items. getItemView inflates a row
 * when needed and hands it to the static bindView. bindView writes the icon, texts, coin tip and a
 * status-dependent mix of labels, icons and progress bar into the holder. Because bindView is
 * static and takes its Context as an argument, it can fill any BestAppAdapter.ViewHolder from a
 * FileState.
 */
package net.galvalin.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.List;

import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.entity.FileState;
import net.galvalin.android.phone.R;

public class BestAppAdapter extends ListBaseAdapter {

    private Context context;
    /**
     * The rows shown; replacing it through setFileStates refreshes the list.
     */
    private List<FileState> fileStates;

    public BestAppAdapter(Context context) {
        this.context = context;
    }

    public final void setFileStates(List<FileState> newlist) {
        fileStates = newlist;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        // A null or empty list yields null for any position. On a non-empty list the position must
        // be within its size.
        return ((fileStates == null) || (fileStates.isEmpty())) ? null
                : fileStates.get(position);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public final int getItemCount() {
        // Counts fileStates, so a null list shows no rows.
        return (fileStates != null) ? fileStates.size() : 0;
    }

    @Override
    protected final View getItemView(int position, View view, ViewGroup arg2) {

        // The row is inflated with arg2 as parent but not attached, so it gets its layout params
        // from the list.
        if (view == null || view.getTag() == null || !(view.getTag() instanceof ViewHolder)) {
            view = LayoutInflater.from(arg2.getContext()).inflate(R.layout.list_item_best_app,
                    arg2, false);
        }

        Object obj = getItem(position);
        if (obj != null && obj instanceof FileState) {
            FileState fs = (FileState) obj;
            // The tag is set to the file's URL rather than a holder, so a new ViewHolder is built
            // from the view on every bind.
            view.setTag(fs.getUrl());
            ViewHolder holder = new ViewHolder(view);

            BestAppAdapter.bindView(context, holder, fs);
        }
        return view;

    }

    /**
     * A null FileState returns before any view is touched, leaving whatever the row showed before.
     */
    public static void bindView(Context context, ViewHolder holder, FileState fs) {

        if (fs == null)
            return;
        Picasso.with(holder.appIcon.getContext()).load(fs.getAppIcon())
                .placeholder(R.drawable.icon_loading).into(holder.appIcon);
        holder.appName.setText(fs.getAppName());
        holder.appSummary.setText(fs.getAppSummary());

        // Coin type 0 and 1 each pick a tip string. Any other value leaves the tip text unchanged.
        int coinType = fs.getCoinType();
        if (coinType == 0) {
            holder.appCoinTip.setText(context.getResources().getString(
                    R.string.best_app_list_item_coin_type_down));

        } else if (coinType == 1) {
            holder.appCoinTip.setText(context.getResources().getString(
                    R.string.best_app_list_item_coin_type_insert));
        }

        int coinStatus = fs.getCoinStatus();
        int coinCount = fs.getCoinCount();

        // The default look is set first: blue coin-count text, visible summary, and hidden
        // progress and status icon. A view that is reused keeps the previous file's state unless
        // it is reset here.
        holder.appCoinStatus.setTextColor(context.getResources().getColor(R.color.blue_00BBFE));
        holder.appCoinStatus
                .setText(context.getString(R.string.best_app_list_item_coin, coinCount));

        holder.appSummary.setVisibility(View.VISIBLE);
        holder.progressView.setVisibility(View.GONE);
        holder.statusIcon.setVisibility(View.GONE);
        holder.appCoinStatus.setCompoundDrawables(null, null, null, null);

        // Status 2 means the coins are already earned: black text and a tick icon replace the coin
        // count.
        if (coinStatus == 2) {
            holder.appCoinStatus.setTextColor(context.getResources().getColor(R.color.black));
            holder.appCoinStatus.setText(context
                    .getString(R.string.best_app_list_item_have_coin));
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.statusIcon.setImageResource(R.drawable.ic_tick);

        } else if (coinStatus == 3) {
            // Status : Halt Progress
            holder.appCoinStatus.setText(context
                    .getString(R.string.best_app_list_item_pause));
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.statusIcon.setImageResource(R.drawable.ic_pause_down);
        } else if (coinStatus == 4) {
            // Status : ContinueDownload Progress
            holder.appCoinStatus.setText(context
                    .getString(R.string.best_app_list_item_restart));
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.statusIcon.setImageResource(R.drawable.ic_start_down);
        } else if (coinStatus == 5) {
            // Status : Waiting
            holder.appSummary.setVisibility(View.GONE);
            holder.progressView.setVisibility(View.VISIBLE);
            holder.progressValue.setText(context
                    .getString(R.string.best_app_list_item_wait));
        }

        // Statuses 3 and 4 add progress on top of their text and icon. For example, status 3 with
        // progress 40 hides the summary, shows the pause icon, sets the bar to 40 and puts the
        // speed text in progressValue. Status 5 shows the progress group with the wait text but
        // leaves the bar as it was. Other statuses keep the blue coin count.
        if (coinStatus == 3 || coinStatus == 4) {
            holder.appSummary.setVisibility(View.GONE);
            holder.progressView.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(fs.getProgress());
            holder.progressValue.setText(fs.getSpeed());
        }

    }

    /**
     * Public and static so callers of bindView can build a holder from their own row view.
     */
    public static class ViewHolder {
        public ImageView appIcon;
        public TextView appName;
        public TextView appSummary;
        public TextView appCoinStatus;
        public TextView appCoinTip;

        public LinearLayout progressView;
        public TextView progressValue;
        public ProgressBar progressBar;

        public ImageView statusIcon;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
