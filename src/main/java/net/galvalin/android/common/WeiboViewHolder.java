/*
 * Holds direct references to the views of one weibo row and fills them from a LongWeibo. The
 * constructor has ButterKnife populate the public fields from the row view. bindWeibo then writes
 * author details, body text, media and an optional reposted item into them and attaches click
 * handlers. Text colour and visibility are set explicitly in each branch, so values left by an
 * earlier bind on the same views are overwritten.
 */
package net.galvalin.android.common;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.entity.LongWeibo;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.PackageUtil;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.util.WeiboUtil;
import net.galvalin.android.view.text.TweetTextView;

public class WeiboViewHolder {
    /**
     * 微博
     */
    public View weiboLayout;
    public View originalWeiboLayout;// 原微博
    public ImageView userface;// 头像
    public TextView timeView;// 时间
    public TextView nameView;// 名字
    public TextView fromView;// 来自
    public TextView vipTypeView;// 微博达人
    public TextView topView; // 置顶标识
    public TweetTextView contentView; // 微TweetTextView
    public ImageView contentImage; // 微Tweet图片
    public GridView imageGrid;// 多张图片
    public TextView transmitCountView;// 转发数
    public TextView commentCountView;// 评论数
    public TextView digCountView;// 赞数
    public View handleLayout; // 转发，评论，赞
    public View transpondLayout; // 转发
    public View praiseLayout; // 赞
    public View commentLayout; // 评论
    public View transmitView; // 转发布局
    public TweetTextView transmitContentView;// 转发微博Tweet
    public ImageView transmitContentImage;// 转发微博图片
    public GridView transmitImageGrid;// 转发微博多张图片

    /**
     * ButterKnife.inject assigns every public view field from view and throws if a required id is
     * missing, so view must be inflated from a layout that contains all of them.
     */
    public WeiboViewHolder(View view) {
        ButterKnife.inject(this, view);
    }


    /**
     * Binds weibo into the views of the holder argument, not into this instance. The first branch,
     * for posts not owned by the signed-in user, can replace the body with the VIP expiry text.
     * The second, for the user's own posts, always shows the real content and media.
     */
    public final void bindWeibo(final Activity activity, final WeiboViewHolder holder, final LongWeibo weibo) {
        if (!UserInfoManager.getInstance().isCurrentUser(weibo.getUid())) {
            ViewUtil.loadRoundAvatar(activity, weibo.getUid(), holder.userface);
            ViewUtil.setVisible(holder.topView, weibo.getIsTop() == 1);// 置顶标识
            holder.nameView.setText(weibo.getUname());// 微博发布者名字
            holder.timeView.setText(StringUtil.formatTime(weibo.getTimestamp()));// 微博更新时间
            holder.fromView.setText(weibo.getFrom());// 来自

            if (weibo.getIsWeiboVip() == 1) {
                ViewUtil.setVisible(holder.vipTypeView, true);
                holder.vipTypeView.setText(R.string.weibo_vip);
                holder.vipTypeView.setBackgroundResource(R.drawable.button_red_background);
            } else {
                ViewUtil.setVisible(holder.vipTypeView, false);
            }
            // setBackgroundResource can replace the view's padding with the drawable's own, so the
            // horizontal padding of 8 pixels is reapplied afterwards, even when the label is
            // hidden.
            holder.vipTypeView.setPadding(8, 0, 8, 0);

            // A VIP post whose weiboVipShow is 0 shows getVipExpireText in place of its content
            // and hides both media views. When weiboVipShow has any other value, the post renders
            // like a normal one.
            if (weibo.getIsWeiboVip() == 1) {
                if (weibo.getWeiboVipShow() == 0) {// 0 隐藏 1 显示
                    holder.contentView.setHtmlText(weibo.getVipExpireText());
                    ViewUtil.setVisible(holder.contentImage, false);
                    ViewUtil.setVisible(holder.imageGrid, false);

                    // Expired posts draw that text in gray 999999, others in black.
                    if (!weibo.isExpire()) {
                        holder.contentView.setTextColor(PackageUtil.getColor(R.color.black));
                    } else {
                        holder.contentView.setTextColor(PackageUtil.getColor(R.color.gray_999999));
                    }
                } else {
                    holder.contentView.setTextColor(PackageUtil.getColor(R.color.black));
                    // Null or empty content becomes an empty string, so the view is cleared rather
                    // than handed null.
                    holder.contentView.setHtmlText(TextUtils.isEmpty(weibo.getContent()) ? "" : weibo.getContent());
                    WeiboUtil.bindMedia(activity, holder.contentImage, holder.imageGrid, weibo);
                }
            } else {
                // Colour is reset to black here too, because the same view may have been greyed by
                // an earlier expired VIP bind.
                holder.contentView.setTextColor(PackageUtil.getColor(R.color.black));
                holder.contentView.setHtmlText(TextUtils.isEmpty(weibo.getContent()) ? "" : weibo.getContent());
                WeiboUtil.bindMedia(activity, holder.contentImage, holder.imageGrid, weibo);
            }

            // 转发Tweet
            ViewUtil.setVisible(holder.transmitView, weibo.getTranspondId() > 0);
            // A positive transpond id means this post reposts another, and the nested section is
            // shown only in that case. If the reposted item itself is null, a deleted-notice
            // string is shown and both of its media views are hidden.
            if (weibo.getTranspondId() > 0) {
                LongWeibo transpondWeibo = weibo.getTranspondWeibo();
                if (transpondWeibo != null) {
                    holder.transmitContentView.setHtmlText(TextUtils.isEmpty(transpondWeibo.getContent()) ? "" : transpondWeibo.getContent());
                    WeiboUtil.bindMedia(activity, holder.transmitContentImage, holder.transmitImageGrid, transpondWeibo);
                } else {
                    holder.transmitContentView.setText(R.string.weibo_delete_sate);
                    ViewUtil.setVisible(holder.transmitContentImage, false);
                    ViewUtil.setVisible(holder.transmitImageGrid, false);
                }
            }
        } else {
            // For the user's own posts the header is filled the same way, but the VIP gate below
            // is skipped.
            ViewUtil.loadRoundAvatar(activity, weibo.getUid(), holder.userface);
            ViewUtil.setVisible(holder.topView, weibo.getIsTop() == 1);// 置顶标识
            holder.nameView.setText(weibo.getUname());// 微博发布者名字
            holder.timeView.setText(StringUtil.formatTime(weibo.getTimestamp()));// 微博更新时间
            holder.fromView.setText(weibo.getFrom());// 来自

            if (weibo.getIsWeiboVip() == 1) {
                ViewUtil.setVisible(holder.vipTypeView, true);
                holder.vipTypeView.setText(R.string.weibo_vip);
                holder.vipTypeView.setBackgroundResource(R.drawable.button_red_background);
            } else {
                ViewUtil.setVisible(holder.vipTypeView, false);
            }
            holder.vipTypeView.setPadding(8, 0, 8, 0);

            // Content and media are shown here whatever the VIP flags say.
            holder.contentView.setTextColor(PackageUtil.getColor(R.color.black));
            holder.contentView.setHtmlText(TextUtils.isEmpty(weibo.getContent()) ? "" : weibo.getContent());
            WeiboUtil.bindMedia(activity, holder.contentImage, holder.imageGrid, weibo);

            // 转发Tweet
            ViewUtil.setVisible(holder.transmitView, weibo.getTranspondId() > 0);
            if (weibo.getTranspondId() > 0) {
                LongWeibo transpondWeibo = weibo.getTranspondWeibo();
                if (transpondWeibo != null) {
                    holder.transmitContentView.setHtmlText(TextUtils.isEmpty(transpondWeibo.getContent()) ? "" : transpondWeibo.getContent());
                    WeiboUtil.bindMedia(activity, holder.transmitContentImage, holder.transmitImageGrid, transpondWeibo);
                } else {
                    holder.transmitContentView.setText(R.string.weibo_delete_sate);
                    ViewUtil.setVisible(holder.transmitContentImage, false);
                    ViewUtil.setVisible(holder.transmitImageGrid, false);
                }
            }

        }
        // Listeners are replaced on every bind, and each one captures this call's activity and
        // weibo, so a tap acts on the item bound most recently.
        holder.userface.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.startHomePage(activity, weibo.getUid());
            }
        });

        holder.transmitView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LongWeibo original = weibo.getTranspondWeibo();
                // Tapping the repost section opens the reposted item only when it exists and has
                // non-null content, so the deleted case above does nothing on tap.
                if (original != null && original.getContent() != null) {
                    WeiboUtil.openWeibo(activity, original);
                }
            }
        });
    }
}
