/*
 * Enumerates pages that can be opened by a numeric value, each tied to a title string resource id
 * and a class. getPageByValue maps a stored integer back to its constant, so the integer, not the
 * enum name, is what can be passed around. Values run from 0 to 47 in declaration order with no
 * gaps or repeats, so each value currently equals the constant's ordinal. The fields can be
 * changed through public setters, and because each constant is one shared instance, a change is
 * seen by every user of it for the rest of the process.
 */
package net.galvalin.android.entity;

import net.galvalin.android.activity.comment.CommentViewPagerFragment;
import net.galvalin.android.activity.investment.InvestmentHistoryFragment;
import net.galvalin.android.activity.investment.InvestmentListFragment;
import net.galvalin.android.activity.investment.PortfolioVipTabFragment;
import net.galvalin.android.activity.me.FortuneCenterV2Fragment;
import net.galvalin.android.activity.me.MessageV2Fragment;
import net.galvalin.android.activity.moodindex.fragment.MoodIndexViewPagerFragment;
import net.galvalin.android.activity.portfolio.fragment.PortfolioAdjustRecordFragment;
import net.galvalin.android.activity.rank.ProfitRankViewPagerFragment;
import net.galvalin.android.activity.portfolio.fragment.PortfolioIdeaEditFragment;
import net.galvalin.android.activity.stock.fragment.StockQuotationFragment;
import net.galvalin.android.activity.simulate.fragment.HoldFragment;
import net.galvalin.android.activity.trade.fragment.DefaultAccountListFragment;
import net.galvalin.android.activity.trade.fragment.OpenAccountListFragment;
import net.galvalin.android.activity.trade.fragment.TraderListFragment;
import net.galvalin.android.activity.viewpoint.fragment.ViewPointCommentFragment;
import net.galvalin.android.activity.viewpoint.fragment.ViewPointFeeFragment;
import net.galvalin.android.activity.viewpoint.fragment.ViewPointHotFragment;
import net.galvalin.android.activity.viewpoint.fragment.ViewPointNewFragment;
import net.galvalin.android.fragment.AboutFragment;
import net.galvalin.android.fragment.AnnounceFragment;
import net.galvalin.android.fragment.BestAppFragment;
import net.galvalin.android.fragment.BindMobileFragment;
import net.galvalin.android.fragment.EntryFragment;
import net.galvalin.android.fragment.FansNotifyListFragment;
import net.galvalin.android.fragment.FansUserFragment;
import net.galvalin.android.fragment.FavoriteFragment;
import net.galvalin.android.fragment.FocusedStockFragment;
import net.galvalin.android.fragment.FocusedUserFragment;
import net.galvalin.android.fragment.GrassRootFragment;
import net.galvalin.android.fragment.LabelEditorFragment;
import net.galvalin.android.fragment.MentionMeFragment;
import net.galvalin.android.fragment.MorePortfolioTabFragment;
import net.galvalin.android.fragment.MyPortfolioTabFragment;
import net.galvalin.android.fragment.PortfolioFilterFragment;
import net.galvalin.android.fragment.PortfolioMyCreateFragment;
import net.galvalin.android.fragment.SelectSearchStockListFragment;
import net.galvalin.android.fragment.SelectStockTabFragment;
import net.galvalin.android.fragment.SubVipPortfolioFragment;
import net.galvalin.android.fragment.VIPWeiboIndentityPriceTabFragment;
import net.galvalin.android.fragment.ViewPointDetailFragment;
import net.galvalin.android.fragment.VipWeiboSubTabFragment;
import net.galvalin.android.fragment.WebViewFragment;
import net.galvalin.android.fragment.WeiboCommentFragment;
import net.galvalin.android.fragment.WeiboCommentListFragment;
import net.galvalin.android.fragment.WeiboPubFragment;
import net.galvalin.android.fragment.WeiboTopicFragment;
import net.galvalin.android.phone.R;

public enum SimpleBackPage {
	/**
	 * A new constant needs the next unused value, 48; reusing a value hides the later constant
	 * from getPageByValue, which returns the first match.
	 */
	BESTAPP(0, R.string.best_app_title, BestAppFragment.class), SELECTSTOCK(1,
			R.string.investment_select_stock, SelectStockTabFragment.class), LOGINENTRY(
			2, R.string.login, EntryFragment.class), STOCKQUOTATION(3,
			R.string.frame_title_stock_quotation, StockQuotationFragment.class), MESSAGE(
			4, R.string.main_message, MessageV2Fragment.class), FORTUNECENTER(
			5, R.string.fortune_center, FortuneCenterV2Fragment.class), COMMENT(
			6, R.string.message_comment, CommentViewPagerFragment.class), FOCUSEDUSERLIST(
			7, R.string.his_focuse_list, FocusedUserFragment.class), FANSUSERLIST(
			8, R.string.his_follow_list, FansUserFragment.class), FANSNOTIFY(9,
			R.string.message_fans, FansNotifyListFragment.class),

	/**
	 * WEIBOCOMMENT and VIEWPOINTCOMMENT share the title weibo_comment_pub, so the title alone does
	 * not tell these pages apart.
	 */
	WEIBOPUB(10, R.string.weibo_pub, WeiboPubFragment.class), FOCUSEDSTOCKLIST(
			11, R.string.frame_title_stock_focused, FocusedStockFragment.class), MOODINDEXINFO(
			12, R.string.moodindex, MoodIndexViewPagerFragment.class), WEIBOCOMMENTLIST(
			13, R.string.weibo_detail, WeiboCommentListFragment.class), WEIBOCOMMENT(
			14, R.string.weibo_comment_pub, WeiboCommentFragment.class), MENTIONME(
			15, R.string.message_atme, MentionMeFragment.class), ABOUT(16,
			R.string.about, AboutFragment.class), FAVORITE(17,
			R.string.my_favorite, FavoriteFragment.class), TRADERLIST(18,
			R.string.trading, TraderListFragment.class), OPENACCOUNT(19,
			R.string.trading_trader_select_open_account,
			OpenAccountListFragment.class), DEFAULTACCOUNT(20,
			R.string.select_default, DefaultAccountListFragment.class), WEBVIEW(
			21, R.string.app_name, WebViewFragment.class), LONGWEIBOLABEL(22,
			R.string.longweibo_add_labels_title, LabelEditorFragment.class), INVESTMENTVIP(
			23, R.string.investment_vip, PortfolioVipTabFragment.class), BINDMOBILE(
			24, R.string.bind_mobile_title, BindMobileFragment.class), PORTFOLIOBYME(
			25, R.string.investment_more_portfol_my_create,
			PortfolioMyCreateFragment.class), MOREPORTFOLIO(26,
			R.string.investment_more_portfol_spirit,
			MorePortfolioTabFragment.class), PORTFOLIOIDEAEDIT(27,
			R.string.portfolio_idea, PortfolioIdeaEditFragment.class),

	/**
	 * USERPORTFOLIO reuses both the title of MYPORTFOLIO and the class of PORTFOLIOBYME, so
	 * neither title nor class identifies one constant; only the value or the constant does.
	 */
	MYPORTFOLIO(28, R.string.investment_more_portfol_my,
			MyPortfolioTabFragment.class), SEARCHPORTFOLIO(29,
			R.string.search_stock, SelectSearchStockListFragment.class), INVESTMENTFILTER(
			30, R.string.investment_filter, PortfolioFilterFragment.class), PORTFOLIOADJUST(
			31, R.string.investment_adjust_title,
			PortfolioAdjustRecordFragment.class), USERPORTFOLIO(32,
			R.string.investment_more_portfol_my, PortfolioMyCreateFragment.class), SUBVIPPORTFOLIO(
			33, R.string.portfolio_vip_sub_title, SubVipPortfolioFragment.class),

	/**
	 * The list closes with WIN at 46 and HOLDSTOCK at 47; the semicolon after HOLDSTOCK ends the
	 * constants, so a new one goes before it.
	 */
	VIEWPOINTDETAIL(34, R.string.viewpoint_title,
			ViewPointDetailFragment.class), VIEWPOINTFEE(35,
			R.string.viewpoint_fee_title, ViewPointFeeFragment.class), VIEWPOINTHOT(
			36, R.string.viewpoint_hot_title, ViewPointHotFragment.class), VIEWPOINTNEW(
			37, R.string.viewpoint_new_title, ViewPointNewFragment.class), VIEWPOINTCOMMENT(
			38, R.string.weibo_comment_pub, ViewPointCommentFragment.class), ANNOUNCE(
			39, R.string.message_active, AnnounceFragment.class), WEIBOTOPIC(40,
			R.string.weibo_topic_title, WeiboTopicFragment.class), GRASSROOT(41,
			R.string.investment_cggs, GrassRootFragment.class), VIPWEIBOSUB(42,
			R.string.vip_weibo_sub, VipWeiboSubTabFragment.class)

	, VIPINDENTIFYPRICE(43, R.string.vip_identity_price,
			VIPWeiboIndentityPriceTabFragment.class), INVESTMENTHISTORY(44,
			R.string.investment_history_title, InvestmentHistoryFragment.class), INVESTMENTACTIVE(
			45, R.string.rank_active, InvestmentListFragment.class), WIN(46,
			R.string.simulate_win_rate, ProfitRankViewPagerFragment.class), HOLDSTOCK(47,
			R.string.simulate_first_ten_hold, HoldFragment.class);

	/**
	 * Lookup key read by getPageByValue; unlike ordinal() it is set explicitly, so reordering the
	 * constants does not change it.
	 */
	private int value;
	/**
	 * A string resource id, not the text itself; it has to be resolved through Android resources
	 * before display.
	 */
	private int title;
	/**
	 * Class<?> puts no bound on the type, so nothing here checks at compile time what kind of
	 * class a page gets.
	 */
	private Class<?> clz;

	/**
	 * Enum constructors run once per constant when the enum is first used, so these are the
	 * starting values until a setter changes them.
	 */
	private SimpleBackPage(int value, int title, Class<?> clz) {
		this.value = value;
		this.title = title;
		this.clz = clz;
	}

	public final int getTitle() {
		return title;
	}

	/**
	 * Changes the title for this constant everywhere in the process, not for one screen, until the
	 * process ends.
	 */
	public final void setTitle(int title) {
		this.title = title;
	}

	public final Class<?> getClz() {
		return clz;
	}

	/**
	 * Same global effect as setTitle: every later getClz on this constant returns the new class.
	 */
	public final void setClz(Class<?> clz) {
		this.clz = clz;
	}

	public final int getValue() {
		return value;
	}

	/**
	 * Changing a value moves the constant in getPageByValue: after WIN.setValue(0),
	 * getPageByValue(0) still returns BESTAPP, declared first, and getPageByValue(46) returns
	 * null.
	 */
	public final void setValue(int value) {
		this.value = value;
	}

	/**
	 * Scans values() in declaration order and returns the first constant whose value matches, or
	 * null for an unknown value such as 48 or -1; values() builds a new array on each call.
	 */
	public static SimpleBackPage getPageByValue(int value) {
		for (SimpleBackPage page : values()) {
			if (page.getValue() == value)
				return page;
		}
		return null;
	}
}
