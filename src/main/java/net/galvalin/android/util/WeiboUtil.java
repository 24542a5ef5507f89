/*
 * Static helpers that turn a user action on a LongWeibo into the right screen, dialog or toast.
 * Transmit, comment and dig first check login through UserInfoManager; openWeibo and openComment
 * then branch on whether the current user wrote the weibo and on its getIsWeiboVip and
 * getWeiboVipShow flags. bindMedia fills either a single ImageView or a GridView from the weibo's
 * media list. Both tap paths lead to openImagePager, which hands every full-size picture URL and
 * the tapped index to ImagePagerActivity. No state is kept here; digWeibo updates the weibo object
 * passed in.
 */
package net.galvalin.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

import net.galvalin.android.activity.ImagePagerActivity;
import net.galvalin.android.activity.WeiboTransmitActivity;
import net.galvalin.android.adapter.WeiboImageAdatper;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.entity.LongWeibo;
import net.galvalin.android.entity.LongWeiboMedia;
import net.galvalin.android.entity.SimpleBackPage;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;

public class WeiboUtil {

    /**
     * Passes null as the default text, so WeiboTransmitActivity receives a null "Text" extra.
     */
    public static void transmitWeibo(Activity activity, LongWeibo weibo) {
        transmitWeibo(activity, weibo, null);
    }

    /**
     * Not logged in shows the login dialog. A weibo with getIsWeiboVip() equal to 1 only gets a
     * refusal toast. Any other weibo starts WeiboTransmitActivity for a result with request code
     * 4097, which the caller's onActivityResult must match. The weibo must be non-null once the
     * user is logged in.
     */
    public static void transmitWeibo(Activity activity, LongWeibo weibo, String defaultText) {
        if (!UserInfoManager.getInstance().isLoggedIn()) {// 未登录
            DialogUtils.showLoginDialog(activity);
        } else {
            if (weibo.getIsWeiboVip() == 1) {
                TipsTool.showToast(R.string.weibo_ab_transmit);
            } else {
                Intent intent = new Intent(activity, WeiboTransmitActivity.class);
                intent.putExtra("net.galvalin.intent.weibo", weibo);
                intent.putExtra("net.galvalin.intent.Text", defaultText);
                activity.startActivityForResult(intent,
                        4097);
            }

        }
    }

    /**
     * A null weibo is ignored. Example: another user's weibo with VIP flag 1 and show flag 0, not
     * expired, viewer logged in and not a term user, opens VIPWEIBOSUB. That page gets the
     * author's name, uid and face, the weibo id and position 0. Every other outcome is a dialog, a
     * toast or the comment list.
     */
    public static void openWeibo(Activity activity, LongWeibo weibo) {
        if (weibo == null) {
            return;
        }
        // Ownership is checked before any VIP flag, so the author always reaches the comment list,
        // even for a locked VIP weibo.
        if (UserInfoManager.getInstance().isCurrentUser(weibo.getUid())) {
            showCommentList(activity, weibo);
        } else {// 其他用户
            if (weibo.getIsWeiboVip() == 1) {// 赞助商微薄
                if (weibo.getWeiboVipShow() == 0) {// 被锁
                    // Expiry is only checked for locked VIP weibos; an unlocked one opens the
                    // comment list even if isExpire() is true.
                    if (!weibo.isExpire()) {// 赞助商微博未过期
                        if (!UserInfoManager.getInstance().isLoggedIn()) {// 未登录
                            DialogUtils.showLoginDialog(activity);
                        } else {// 已登录
                            // Term users get the visit-login dialog instead of the subscription
                            // page, even though they count as logged in.
                            if (UserInfoManager.getInstance().isTermUser()) {
                                DialogUtils
                                        .showVisitLoginDialog((Context) (activity));
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("net.galvalin.intent.ref_uname",
                                        weibo.getUname());
                                bundle.putString("net.galvalin.intent.ref_uid",
                                        weibo.getUid());
                                bundle.putString("net.galvalin.intent.ref_uface",
                                        weibo.getFace());
                                bundle.putInt("net.galvalin.intent.weibo_id",
                                        weibo.getWeibId());
                                bundle.putInt("net.galvalin.intent.position", 0);
                                ViewUtil.startSimpleBack(activity,
                                        SimpleBackPage.VIPWEIBOSUB, bundle);
                            }
                        }
                    } else {
                        TipsTool.showToast(R.string.weibo_is_expire);
                    }
                } else {
                    showCommentList(activity, weibo);
                }
            } else { // 普通微博
                showCommentList(activity, weibo);
            }
        }
    }

    /**
     * Passes the whole weibo as a Serializable, not just its id.
     */
    private static void showCommentList(Activity activity, LongWeibo weibo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("net.galvalin.intent.weibo", weibo);
        ViewUtil.startSimpleBack(activity, SimpleBackPage.WEIBOCOMMENTLIST,
                bundle);
    }

    /**
     * With a comment count above 0, the comment list opens with the showComment flag set. With 0
     * comments, the WEIBOCOMMENT page opens with only the weibo id.
     */
    private static void showComments(Activity activity, LongWeibo weibo) {
        Bundle bundle = new Bundle();
        if (weibo.getComment() > 0) {
            bundle.putSerializable("net.galvalin.intent.weibo", weibo);
            bundle.putBoolean("showComment", true);
            ViewUtil.startSimpleBack(activity,
                    SimpleBackPage.WEIBOCOMMENTLIST, bundle);
        } else {
            bundle.putInt("net.galvalin.intent.weibo_id", weibo.getWeibId());
            ViewUtil.startSimpleBack(activity, SimpleBackPage.WEIBOCOMMENT,
                    bundle);
        }

    }

    /**
     * Unlike openWeibo, login is required before anything else, and a locked VIP weibo of another
     * user is refused with a toast. There is no expiry check here.
     */
    public static void openComment(Activity activity, LongWeibo weibo) {
        if (!UserInfoManager.getInstance().isLoggedIn()) {// 未登录
            DialogUtils.showLoginDialog(activity);
        } else {
            if (UserInfoManager.getInstance().isCurrentUser(weibo.getUid())) {
                showComments(activity, weibo);
            } else {
                if (weibo.getIsWeiboVip() == 1) {
                    if (weibo.getWeiboVipShow() == 0) {
                        TipsTool.showToast(R.string.weibo_ab_comment);
                    } else {
                        showComments(activity, weibo);
                    }
                } else {
                    showComments(activity, weibo);
                }
            }
        }
    }

    /**
     * The request is only sent when logged in. On an ok response, the weibo is marked digged and
     * its count is raised locally. The listener is then called with a null View, so listeners must
     * not use their argument. A response that is not ok shows the server's message.
     */
    public static void digWeibo(Activity activity, final LongWeibo weibo, final View.OnClickListener listener) {
        if (!UserInfoManager.getInstance().isLoggedIn()) {// 未登录
            DialogUtils.showLoginDialog(activity);
        } else {// 已登录
            MaiboAPI.digWeibo(weibo.getWeibId(), new AsyncHttpResponseHandler() {
                @Override
                public final void onSuccess(String response) {
                    super.onSuccess(response);
                    CommonEntity commonEntity = CommonEntity
                            .parse(response);
                    if (commonEntity.isOk()) {
                        // 顶成功
                        TipsTool.showToast(R.string.tips_dig_success);
                        weibo.setDigged(true);
                        // Local update with no refetch: a dig count of 5 becomes 6 on the same
                        // object the caller holds.
                        weibo.setDig(weibo.getDig() + 1);
                        if (listener != null) {
                            listener.onClick(null);
                        }
                    } else {
                        // 顶失败
                        TipsTool.showToast(commonEntity.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Only type "1" shows media. A null or empty list hides both views, one item uses imageOne,
     * and two or more use the grid. Every branch sets the visibility of both views, so a reused
     * row never keeps a stale image or grid.
     */
    public static void bindMedia(final Activity activity, ImageView imageOne, GridView gridView, LongWeibo weibo) {
        if ("1".equals(weibo.getType())) {
            final List<LongWeiboMedia> weiboMedias = weibo.getWeiboMedias();
            if (weiboMedias != null) {
                int size = weiboMedias.size();
                if (size == 0) {
                    ViewUtil.setVisible(imageOne, false);
                    ViewUtil.setVisible(gridView, false);
                } else {
                    if (size == 1) {
                        ViewUtil.setVisible(gridView, false);
                        String picurl = weiboMedias.get(0).getThumbmiddleurl();
                        // An empty, relative or non-http(s) thumbnail URL hides the image instead
                        // of loading it.
                        if (URLUtil.isNetworkUrl(picurl)) {
                            ViewUtil.setVisible(imageOne, true);
                            loadImage(imageOne, picurl);
                            // The click listener is replaced on each bind and captures this
                            // weibo's list, so a reused view opens the current images.
                            imageOne.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    WeiboUtil.openImagePager(activity, weiboMedias, 0);
                                }
                            });
                        } else {
                            ViewUtil.setVisible(imageOne, false);
                        }
                    } else {
                        ViewUtil.setVisible(imageOne, false);
                        ViewUtil.setVisible(gridView, true);
                        // A new adapter is built on each bind from the current media list.
                        WeiboImageAdatper adapter = new WeiboImageAdatper(weiboMedias);
                        gridView.setAdapter(adapter);
                        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            public void onItemClick(AdapterView<?> parent, View view,
                                                    int position, long id) {
                                WeiboUtil.openImagePager(activity, weiboMedias, position);
                            }
                        });
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                ViewUtil.setVisible(imageOne, false);
                ViewUtil.setVisible(gridView, false);
            }
        } else {
            ViewUtil.setVisible(imageOne, false);
            ViewUtil.setVisible(gridView, false);
        }
    }

    /**
     * Uses the same type "1" and non-empty checks as bindMedia. It returns null for a null weibo,
     * another type, or no media.
     */
    public static String getFirstThumbUrl(LongWeibo weibo) {
        if (weibo != null && "1".equals(weibo.getType())) {
            List<LongWeiboMedia> medias = weibo.getWeiboMedias();
            if (medias != null && medias.size() > 0) {
                return medias.get(0).getThumbmiddleurl();
            }
        }
        return null;
    }

    /**
     * Does nothing for an empty URL or a null view. fit() scales the image to the view's measured
     * size, and the gray color shows while loading.
     */
    public static void loadImage(final ImageView imageView, String url) {
        if (!TextUtils.isEmpty(url) && imageView != null) {
            Picasso.with(imageView.getContext()).load(url).fit().centerCrop()
                    .placeholder(R.color.gray_F0F0F0).into(imageView);
        }
    }

    /**
     * A null list or an index outside 0 to size-1 does nothing. Example: with 3 medias and
     * position 2 tapped, a 3-element array of getPicurl values is sent with position 2. Full
     * pictures are used here, not the thumbnails shown in the list.
     */
    public static void openImagePager(Activity activity, List<LongWeiboMedia> medias, int index) {
        if (medias != null && index >= 0 && index < medias.size()) {
            String[] urls = new String[medias.size()];
            for (int i = 0; i < medias.size(); i++) {
                urls[i] = medias.get(i).getPicurl();
            }
            Intent intent = new Intent(activity, ImagePagerActivity.class);
            intent.putExtra("net.galvalin.intent.position", index);
            intent.putExtra("net.galvalin.intent.list", urls);
            activity.startActivity(intent);
            // The transition override is called right after startActivity so that it applies to
            // this launch.
            activity.overridePendingTransition(R.anim.anim_zoom_in_enter, R.anim.dummy);
        }
    }

}
