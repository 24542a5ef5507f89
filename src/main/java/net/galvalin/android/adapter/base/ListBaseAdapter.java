/*
 * Abstract list adapter that shows the rows of its items list and can add one footer row with a
 * loading, no-more or error message, chosen by the state field. getCount and getView read the same
 * state, so the last position becomes the footer, and every other position goes to the subclass
 * through getItemView. setState, setItems, addItems and clearItems each call notifyDataSetChanged
 * so the list redraws with the new count and footer. bindWeiboDetail fills a WeiboViewHolder from
 * one LongWeibo and attaches click handlers that open, forward, comment on or like that post.
 */
package net.galvalin.android.adapter.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.LongWeibo;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DialogUtils;
import net.galvalin.android.util.PackageUtil;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.util.WeiboUtil;
import net.galvalin.android.util.netstate.NetWorkUtil;
import net.galvalin.android.view.text.TweetTextView;
import net.galvalin.android.widget.ExpandGridView;

public abstract class ListBaseAdapter extends BaseAdapter {

    /**
     * Filled lazily by getLayoutInflater; getView builds its footer with LayoutInflater.from
     * instead and does not use this field.
     */
    protected LayoutInflater inflater;

    // 列表底部状态：0、1 显示加载中，2 显示没有更多，5 显示出错提示，其他值不显示底部
    protected int state = 0;

    /**
     * setItems stores the caller's list as is, so later adds and clears change that same list.
     * getItems and addItems recreate it when it is null, while getItemCount, getItem and
     * clearItems read it directly.
     */
    protected ArrayList items = new ArrayList();

    /**
     * String resource ids for the footer text. noMoreText can be changed through
     * setLoadFinishText; loadingText is protected so a subclass can set it.
     */
    protected int loadingText = R.string.loading;
    protected int noMoreText = R.string.loading_no_more;

    /**
     * Only the first call looks up the service; later calls return the cached inflater and ignore
     * their context argument.
     */
    protected final LayoutInflater getLayoutInflater(Context context) {
        if (inflater == null)
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        return inflater;
    }

    /**
     * The notify is needed because getCount and the footer text both depend on state.
     */
    public void setState(int state) {
        this.state = state;
        notifyDataSetChanged();
    }

    public int getState() {
        return state;
    }

    public void setLoadFinishText(int noMoreText) {
        this.noMoreText = noMoreText;
    }

    @Override
    public int getCount() {
        // State 0 yields exactly one row whatever the list holds, so only the loading footer
        // shows. States 1, 2 and 5 add one footer row to the items, and any other state adds none.
        // Example: 3 items in state 2 give 4 rows, and position 3 is the no-more footer; in state
        // 4 the same list gives 3 rows.
        switch (getState()) {
            case 0:
                return 1;
            case 1:
                return getItemCount() + 1;
            case 2:
                return getItemCount() + 1;
            case 5:
                return getItemCount() + 1;
            default:
                return getItemCount();
        }
    }

    public int getItemCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for any position past the list, such as the footer position.
        return items.size() > position ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Takes the list itself, not a copy, and redraws at once.
     */
    public final void setItems(ArrayList items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public final ArrayList getItems() {
        if (items == null) {
            items = new ArrayList();
        }
        return items;
    }

    public void addItems(List data) {
        // A null list is ignored and does not trigger a redraw.
        if (data != null) {
            if (items == null) {
                items = new ArrayList();
            }
            items.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The states tested here are exactly the ones for which getCount added a footer row, so
        // only that extra last row is drawn as a footer. In state 0 the count is 1, so position 0
        // is always the footer, even when items are present.
        if ((position == getCount() - 1) && (getState() == 1 || getState() == 2 || getState() == 0 || getState() == 5)) {
            // A fresh footer is inflated on every call, and the tag set below marks it so it is
            // never reused as an item row.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.v2_list_cell_footer, null);
            view.setTag(R.layout.v2_list_cell_footer, Boolean.TRUE);
            view.setBackgroundResource(0);
            View loading = view.findViewById(R.id.progressbar);
            // The message view is looked up with the design support library's text id, so the
            // footer layout must use that id.
            TextView loadingModeTextView = (TextView) view.findViewById(android.support.design.R.id.text);
            switch (getState()) {
                case 1:
                    view.setVisibility(View.VISIBLE);
                    loading.setVisibility(View.VISIBLE);
                    loadingModeTextView.setVisibility(View.VISIBLE);
                    loadingModeTextView.setText(loadingText);
                    break;
                case 2:
                    view.setVisibility(View.VISIBLE);
                    loading.setVisibility(View.GONE);
                    loadingModeTextView.setVisibility(View.VISIBLE);
                    loadingModeTextView.setText(noMoreText);
                    break;
                case 5:
                    view.setVisibility(View.VISIBLE);
                    loading.setVisibility(View.GONE);
                    loadingModeTextView.setVisibility(View.VISIBLE);
                    // The error message is picked when the footer is drawn: one fixed string while
                    // a network is available, another when there is none.
                    if (NetWorkUtil.isNetworkAvailable(parent.getContext())) {
                        loadingModeTextView.setText("对不起,出错了");
                    } else {
                        loadingModeTextView.setText("没有可用的网络");
                    }
                    break;
                case 0:
                    view.setVisibility(View.VISIBLE);
                    loading.setVisibility(View.VISIBLE);
                    loadingModeTextView.setVisibility(View.VISIBLE);
                    loadingModeTextView.setText(loadingText);
                    break;
                default:
                    loading.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);
                    loadingModeTextView.setVisibility(View.GONE);
                    break;
            }
            return view;
        } else {
            // A recycled footer view has the wrong layout for an item row, so it is dropped and
            // getItemView receives null and must inflate a new row.
            if (convertView != null && convertView.getTag(R.layout.v2_list_cell_footer) != null) {
                convertView = null;
            }
            return getItemView(position, convertView, parent);
        }
    }

    /**
     * Called only for positions below getItemCount, because every position past the list is taken
     * by the footer branch above.
     */
    protected abstract View getItemView(int position, View convertView, ViewGroup parent);

    /**
     * Plain binding: no "onTouch" event is posted on clicks, and forwarding gets a null
     * matchDetail.
     */
    public final void bindWeibo(final Activity activity, final WeiboViewHolder holder, final LongWeibo weibo) {
        bindWeiboDetail(activity, holder, weibo,false, null);
    }

    /**
     * 显示微博内容
     *
     * @param isShowAll   为 true 时，点击前先通过 EventBus 发送 "onTouch"
     * @param matchDetail 转发时传给 WeiboUtil.transmitWeibo
     */
    public final void bindWeiboDetail(final Activity activity, final WeiboViewHolder holder, final LongWeibo weibo, final boolean isShowAll, final String matchDetail) {
        // Both branches below set every view, including text color and visibility, because holders
        // are reused across rows and old values would otherwise stay. They differ only in the VIP
        // rule: for a post by someone other than the current user, a VIP post with getWeiboVipShow
        // equal to 0 shows getVipExpireText instead of its content and media; the current user's
        // own posts always show the content.
        holder.tvContent.setMaxLines(15);
        holder.tvContent2.setMaxLines(15);
        if (!UserInfoManager.getInstance().isCurrentUser(weibo.getUid())) {
            ViewUtil.loadRoundAvatar(activity, (weibo.getUid()), holder.userface);
            holder.tvName.setText(weibo.getUname());
            holder.tvTime.setText(StringUtil.formatTime(weibo.getTimestamp()));
            holder.tvFrom.setText(weibo.getFrom());
            ViewUtil.setVisible(holder.tvTop, weibo.getIsTop() == 1);
            if (weibo.getIsWeiboVip() == 1) {
                ViewUtil.setVisible(holder.weiboType, true);
                holder.weiboType.setText(R.string.weibo_vip);
                holder.weiboType.setBackgroundResource(R.drawable.button_red_background);
            } else {
                ViewUtil.setVisible(holder.weiboType, false);
            }
            // setPadding takes raw pixels, so this 8 is not scaled by screen density.
            holder.weiboType.setPadding(8, 0, 8, 0);

            if (weibo.getIsWeiboVip() == 1) {
                // Hidden VIP content: both media views are hidden and the text is black while the
                // post is not expired and gray once isExpire is true.
                if (weibo.getWeiboVipShow() == 0) {
                    ViewUtil.setVisible(holder.ivContentImg, false);
                    ViewUtil.setVisible(holder.gridImages, false);
                    holder.tvContent.setHtmlText(weibo.getVipExpireText());
                    if (!weibo.isExpire()) {
                        holder.tvContent.setTextColor(PackageUtil.getColor(R.color.black));
                    } else {
                        holder.tvContent.setTextColor(PackageUtil.getColor(R.color.gray_999999));
                    }
                } else {
                    // Black is set again here because a reused row may still hold the gray color
                    // from an expired VIP post.
                    holder.tvContent.setTextColor(PackageUtil.getColor(R.color.black));
                    holder.tvContent.setHtmlText(TextUtils.isEmpty(weibo.getContent()) ? "" : weibo.getContent());
                    WeiboUtil.bindMedia(activity, holder.ivContentImg, holder.gridImages, weibo);
                }
            } else {
                holder.tvContent.setTextColor(PackageUtil.getColor(R.color.black));
                holder.tvContent.setHtmlText(TextUtils.isEmpty(weibo.getContent()) ? "" : weibo.getContent());
                WeiboUtil.bindMedia(activity, holder.ivContentImg, holder.gridImages, weibo);
            }

            bindCounts(holder, weibo);

            // The forwarded block is shown only when getTranspondId is above 0. If the id is set
            // but getTranspondWeibo is null, the block shows the deleted-post string with both
            // media views hidden. When the id is 0 or less, tvContent2 is not touched, but its
            // block is hidden.
            ViewUtil.setVisible(holder.transmitView, weibo.getTranspondId() > 0);

            if (weibo.getTranspondId() > 0) {
                LongWeibo transpond = weibo.getTranspondWeibo();
                if (transpond != null) {
                    holder.tvContent2.setHtmlText(TextUtils.isEmpty(transpond.getContent()) ? "" : transpond.getContent());
                    WeiboUtil.bindMedia(activity, holder.ivContentImg2, holder.gridImages2, transpond);
                } else {
                    holder.tvContent2.setText(R.string.weibo_delete_sate);
                    ViewUtil.setVisible(holder.ivContentImg2, false);
                    ViewUtil.setVisible(holder.gridImages2, false);
                }
            }
        } else {
            ViewUtil.loadRoundAvatar(activity, (weibo.getUid()), holder.userface);
            ViewUtil.setVisible(holder.tvTop, weibo.getIsTop() == 1);
            holder.tvName.setText(weibo.getUname());
            holder.tvFrom.setText(weibo.getFrom());
            holder.tvTime.setText(StringUtil.formatTime(weibo.getTimestamp()));

            if (weibo.getIsWeiboVip() == 1) {
                ViewUtil.setVisible(holder.weiboType, true);
                holder.weiboType.setText(R.string.weibo_vip);
                holder.weiboType.setBackgroundResource(R.drawable.button_red_background);
            } else {
                ViewUtil.setVisible(holder.weiboType, false);
            }
            holder.weiboType.setPadding(8, 0, 8, 0);

            holder.tvContent.setTextColor(PackageUtil.getColor(R.color.black));
            holder.tvContent.setHtmlText(TextUtils.isEmpty(weibo.getContent()) ? "" : weibo.getContent());
            WeiboUtil.bindMedia(activity, holder.ivContentImg, holder.gridImages, weibo);
            bindCounts(holder, weibo);

            ViewUtil.setVisible(holder.transmitView, weibo.getTranspondId() > 0);
            if (weibo.getTranspondId() > 0) {
                LongWeibo transpond = weibo.getTranspondWeibo();
                if (transpond != null) {
                    holder.tvContent2.setHtmlText(TextUtils.isEmpty(transpond.getContent()) ? "" : transpond.getContent());
                    WeiboUtil.bindMedia(activity, holder.ivContentImg2, holder.gridImages2, transpond);
                } else {
                    holder.tvContent2.setText(R.string.weibo_delete_sate);
                    ViewUtil.setVisible(holder.ivContentImg2, false);
                    ViewUtil.setVisible(holder.gridImages2, false);
                }
            }
        }
        // New listeners are attached on every bind and replace the ones left from the previous
        // post in a reused row, so each one captures the weibo being bound now.
        holder.userface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler posts the string "onTouch" on the default EventBus before its own
                // action when isShowAll is true.
                if (isShowAll) {
                    EventBus.getDefault().post("onTouch");
                }
                ViewUtil.startHomePage(activity, weibo.getUid());
            }
        });
        holder.weiboLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowAll) {
                    EventBus.getDefault().post("onTouch");
                }
                WeiboUtil.openWeibo(activity, weibo);
            }
        });
        holder.transpondLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowAll) {
                    EventBus.getDefault().post("onTouch");
                }
                // Forwarding and commenting both show the login dialog instead when isTermUser is
                // true; liking and opening a post are not checked this way.
                if (UserInfoManager.getInstance().isTermUser()) {
                    DialogUtils.showVisitLoginDialog((Context) activity);
                } else {
                    WeiboUtil.transmitWeibo(activity, weibo, matchDetail);
                }
            }
        });
        holder.commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowAll) {
                    EventBus.getDefault().post("onTouch");
                }
                if (UserInfoManager.getInstance().isTermUser()) {
                    DialogUtils.showVisitLoginDialog((Context) activity);
                } else {
                    WeiboUtil.openComment(activity, weibo);

                }
            }
        });
        holder.praiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowAll) {
                    EventBus.getDefault().post("onTouch");
                }
                // The callback redraws the whole list so bindCounts runs again and shows the new
                // like count and icon.
                WeiboUtil.digWeibo(activity, weibo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notifyDataSetChanged();
                    }
                });
            }
        });
        holder.transmitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowAll) {
                    EventBus.getDefault().post("onTouch");
                }
                LongWeibo transpond = weibo.getTranspondWeibo();
                // Opens the forwarded post only when it exists and has non-null content.
                if (transpond != null && transpond.getContent() != null) {
                    WeiboUtil.openWeibo(activity, transpond);
                }
            }
        });
    }

    /**
     * Each count shows its number when above 0 and otherwise a label string, for example 12
     * comments show "12" and 0 comments show R.string.weibo_comment. The like icon is chosen from
     * isDigged alone, not from the count.
     */
    private static void bindCounts(WeiboViewHolder holder, LongWeibo weibo) {
        if (weibo.getTranspond() > 0) {
            holder.tvTransmitCount.setText(String.valueOf(weibo.getTranspond()));
        } else {
            holder.tvTransmitCount.setText(R.string.weibo_transpond);
        }
        if (weibo.getComment() > 0) {
            holder.tvCommnetCount.setText(String.valueOf(weibo.getComment()));
        } else {
            holder.tvCommnetCount.setText(R.string.weibo_comment);
        }
        if (weibo.getDig() > 0) {
            holder.tvDigCount.setText(String.valueOf(weibo.getDig()));
        } else {
            holder.tvDigCount.setText(R.string.weibo_dig);
        }
        if (!weibo.isDigged()) {
            holder.tvDigCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_exellent, 0, 0, 0);
        } else {
            holder.tvDigCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_exellent_dig, 0, 0, 0);
        }
    }

    /**
     * Its fields are filled by the constructor through ButterKnife, so their types must match the
     * views in the row layout, and adding a field needs a matching binding.
     */
    static public class WeiboViewHolder {
        public View weiboLayout;
        public ImageView userface;
        public TextView tvTop;
        public TextView tvTime;
        public TextView tvName;
        public TextView tvFrom;
        public TextView weiboType;
        public TweetTextView tvContent;
        public ImageView ivContentImg;
        public GridView gridImages;
        public TextView tvTransmitCount;
        public TextView tvCommnetCount;
        public TextView tvDigCount;

        public View transpondLayout;
        public View praiseLayout;
        public View commentLayout;

        public View transmitView;
        public TweetTextView tvContent2;
        public ImageView ivContentImg2;
        public ExpandGridView gridImages2;

        public WeiboViewHolder(View view) {
            // The view passed in must be the inflated row that holds every bound id, or the
            // binding fails.
            ButterKnife.inject(this, view);
        }
    }

}
