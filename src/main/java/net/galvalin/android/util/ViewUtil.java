/*
 * Static helpers shared by the app's screens: finding views with a cast, setting soft-keyboard
 * modes, configuring WebViews, loading avatars and portfolio images through Picasso, formatting
 * profit and price text, animating the circular progress bar, and building intents that open each
 * screen with its extras. Many helpers do nothing on a null view or empty input rather than
 * throwing, but the intent builders never check their Context. Extras are keyed by strings that
 * the receiving activities must read under the same names and types, so changing a key on one side
 * loses the value.
 */
package net.galvalin.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import net.galvalin.android.MaiboApp;
import net.galvalin.android.activity.AbsWebViewCommonActivity;
import net.galvalin.android.activity.HomePageActivity;
import net.galvalin.android.activity.LiveRoomV2Activity;
import net.galvalin.android.activity.LoginActivity;
import net.galvalin.android.activity.MaiBoActivity;
import net.galvalin.android.activity.MainActivity;
import net.galvalin.android.activity.MobileRegisterActivity;
import net.galvalin.android.activity.OpenPlatformBindActivity;
import net.galvalin.android.activity.OpenPlatformRegisterActivity;
import net.galvalin.android.activity.PhoneLoginActivity;
import net.galvalin.android.activity.RegisterActivity;
import net.galvalin.android.activity.SimpleBackActivity;
import net.galvalin.android.activity.SimpleNoTitleActivity;
import net.galvalin.android.activity.StockTrackDetailActivity;
import net.galvalin.android.activity.StockTrackV2Activity;
import net.galvalin.android.activity.TutorialActivity;
import net.galvalin.android.activity.WebViewTitleActivity;
import net.galvalin.android.activity.investment.InvestmentAssociateGroupActivity;
import net.galvalin.android.activity.investment.InvestmentEditActivity;
import net.galvalin.android.activity.investment.InvestmentInfoActivity;
import net.galvalin.android.activity.investment.InvestmentListActivity;
import net.galvalin.android.activity.investment.InvestmentSearchActivity;
import net.galvalin.android.activity.investment.InvestmentStockAdjustActivity;
import net.galvalin.android.activity.investment.TAInvestmentActivity;
import net.galvalin.android.activity.moodindex.MoodIndexDetailActivity;
import net.galvalin.android.activity.stock.StockActivity;
import net.galvalin.android.common.AppManager;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.Focused;
import net.galvalin.android.entity.Investment;
import net.galvalin.android.entity.User;
import net.galvalin.android.activity.pk.PkUserPickActivity;
import net.galvalin.android.entity.SimpleBackPage;
import net.galvalin.android.entity.StockHold;
import net.galvalin.android.phone.R;
import net.galvalin.android.widget.HoloCircularProgressBar;

public class ViewUtil {
	
	/**
	 * The cast is unchecked and erased, so a wrong target type fails with ClassCastException at
	 * the caller's assignment, not here. An id that is not found gives null.
	 */
	public static <T> T findView(View view, int viewId) {
		return (T) view.findViewById(viewId);
	}
	
	/**
	 * Same as findView, but searches the activity's whole window.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T findActivityView(Activity activity, int viewId) {
		return (T) activity.findViewById(viewId);
	}
	
	/**
	 * STATE_VISIBLE asks for the keyboard when the window gains focus, and ADJUST_RESIZE shrinks
	 * the layout so it fits above the keyboard.
	 */
	public static void setSoftInputResize(Activity activity) {
		activity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}
	
	/**
	 * ADJUST_PAN instead keeps the layout size and shifts the window so the focused field stays in
	 * view.
	 */
	public static void setSoftInputPan(Activity activity) {
		activity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}
	
	/**
	 * Width of the default display in pixels, read from the activity's window manager.
	 */
	public static int getScreenWidth(Activity activity) {
		return activity.getWindowManager().getDefaultDisplay().getWidth();
	}
	
	/**
	 * A null webView is skipped. loadingView may be null because LoadingWebViewClient only toggles
	 * it through setVisible.
	 */
	public static void setupWebView(WebView webView, View loadingView) {
		if (webView != null) {
			WebSettings settings = webView.getSettings();
	        settings.setUserAgentString(MaiboAPI.buildUserAgent(MaiboApp.getInstance()));  
            settings.setJavaScriptEnabled(true);
            webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            // LOAD_NO_CACHE fetches each page from the network instead of the HTTP cache; the app
            // cache and database set up below are separate settings.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setDefaultTextEncodingName("UTF-8");
            webView.getSettings().setDatabaseEnabled(true);
            
            // The database and the app cache share one folder in the app's private files
            // directory, for example <filesDir>/webcache.
            String cacheDirPath = webView.getContext()
                          .getFilesDir().getAbsolutePath()+"/webcache";
            settings.setDatabasePath(cacheDirPath);
            settings.setAppCachePath(cacheDirPath);
            settings.setAppCacheEnabled(true);
            
            // Any client set earlier is replaced. The long-click listener consumes each long
            // press, so the WebView's own long-press handling never runs.
            webView.setWebViewClient(new LoadingWebViewClient(loadingView, webView));
            webView.setOnLongClickListener(new ConsumeLongClickListener());
		}
	}

	public static void enableButtonOnInput(EditText editText,
			final Button button) {
		// Either argument null does nothing. The button only changes on the next edit, so a field
		// that already holds text leaves the button as it is until the user types.
		if (editText != null && button != null) {
			editText.addTextChangedListener(new ButtonTextWatcher(button));
		}
	}
	
	public static void setVisible(View view, boolean v) {
		if (view != null) {
			// false maps to GONE, not INVISIBLE, so the view also gives up its space in the
			// layout.
			view.setVisibility(v ? View.VISIBLE : View.GONE);
		}
	}
	
	public static boolean isVisible(View view) {
		// There is no null check, so a null view throws NullPointerException. INVISIBLE and GONE
		// both count as not visible.
		return view.getVisibility() == View.VISIBLE;
	}

	public static void initActionBar(MaiBoActivity activity) {
		// A null activity is ignored. The support action bar must exist, or the first call throws
		// NullPointerException. Turning the title off and then on leaves it shown.
		if (activity != null) {
			int bgColor = PackageUtil.getColor(R.color.blue_18B4ED);
			activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
			activity.getSupportActionBar().setDisplayShowTitleEnabled(true);
			activity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(bgColor));
		}
	}
	
	public static void loadRoundAvatar(Context c, String av, ImageView iv) {
		// Does nothing unless the context, av and the ImageView are all present.
		if (c != null && !TextUtils.isEmpty(av) && iv != null) {
			String imageUrl = av;
			// av is either an http or https URL, used as is, or a user id. A user id is put into
			// the avatar path after buildImageUrl, and the face-cache timestamp is added as the v
			// query. Example: av "123" with timestamp 42 gives
			// …/data/uploads/avatar/123/big.jpg?v=42, so a new timestamp gives a new URL.
			if (!URLUtil.isNetworkUrl(av)) {
				imageUrl = MaiboAPI.buildImageUrl("/data/uploads/avatar/{uid}/big.jpg?v={timestamp}").replace(
						"{uid}", av).replace("{timestamp}",
						MaiboApp.getFaceCacheTimestamp() + "");
			}
			// fit() waits until the ImageView is measured and resizes to it, and the rounded
			// corners are drawn on the resized bitmap.
			Picasso.with(c)
					.load(imageUrl)
					.placeholder(R.drawable.ic_user_big_default)
					.transform(new RoundedTransformation()).fit().into(iv);
		}
	}
	
	public static void loadAvatar(Context c, String av, ImageView iv) {
		// Uses the same URL rule as loadRoundAvatar, but without rounding, and c is not checked
		// for null here.
		if (!TextUtils.isEmpty(av) && iv != null) {
			String imageUrl = av;
			if (!URLUtil.isNetworkUrl(av)) {
				imageUrl = MaiboAPI.buildImageUrl("/data/uploads/avatar/{uid}/big.jpg?v={timestamp}").replace(
						"{uid}", av).replace("{timestamp}",
						MaiboApp.getFaceCacheTimestamp() + "");
			}
			Picasso.with(c)
					.load(imageUrl)
					.placeholder(R.drawable.ic_user_big_default)
					.fit()
					.into(iv);
		}
	}
	
	public static void setTextIfNotEmpty(String text,
			String refex, TextView textView) {
		// refex is only tested for emptiness and never shown. When either string is empty, the
		// view keeps its old text.
		if (!TextUtils.isEmpty(refex) && !TextUtils.isEmpty(text) && textView != null) {
			textView.setText(text);
		}
	}
	
	public static void loadPlateImage(String plateCode, ImageView iv) {
		// Example: plateCode "P01" turns the built template into a URL ending in
		// /portfolio_plate/P01.png. The Picasso context comes from the ImageView itself, and
		// without fit() the image loads at full size.
		if (iv != null && !StringUtil.isEmpty(plateCode)) {
			String plateUrl = MaiboAPI.buildImageUrl("/data/uploads/portfolio_plate/{plate_code}.png")
					.replace("{plate_code}", plateCode);
			Picasso.with(iv.getContext())
					.load(plateUrl)
					.placeholder(R.drawable.image_plate_default).into(iv);
		}
	}

	public static void initInvestmentImg(String portfolioCode, ImageView iv) {
		// Works like loadPlateImage but uses the portfolio folder, so the portfolio code names the
		// png.
		if (iv != null && !StringUtil.isEmpty(portfolioCode)) {
			String url = MaiboAPI.buildImageUrl("/data/uploads/portfolio/{portfolio_code}.png")
					.replace("{portfolio_code}", portfolioCode);
			Picasso.with(iv.getContext()).load(url).placeholder(R.drawable.image_plate_default).into(iv);
		}
	}

	// rise in red with a plus sign, fall in green, no change in blue
	public static void initInvestmentProfit(TextView tv, float pxchg) {
		if (tv != null) {
			// Only a positive value gets a '+' here and no minus is ever added, so any sign shown
			// for a negative value comes from formatPercent's text. Zero shows unsigned in blue.
			tv.setText((pxchg > 0 ? "+" : "") + StringUtil.formatPercent(pxchg));
			tv.setTextColor(PackageUtil.getColor(pxchg > 0 ? R.color.red_D42723
					: pxchg < 0 ? R.color.green_6EB81D : R.color.blue_18B4ED));
		}
	}

	public static void initNameGender(String uname, String gender, TextView tv) {
		if (tv != null) {
			// Any gender other than exactly "女", null included, gets the ♂ mark. A null uname
			// prints as "null".
			tv.setText(uname + ("女".equals(gender) ? " ♀" : " ♂"));
		}
	}
	

	public static void setRelativeSizeText(TextView tv, float value) {
		if (tv != null) {
			// Only the last character of the formatted price is drawn at 70% size, so "12.50"
			// shows its final "0" smaller. setSpan needs at least one character: an empty string
			// would give start -1 and throw.
			String text = StringUtil.formatPrice(value);
			SpannableString builder = new SpannableString(text);
			RelativeSizeSpan span = new RelativeSizeSpan(0.7F);
			builder.setSpan(span, text.length() - 1, text.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv.setText(builder);

		}
	}
	
	public static void animateProgress(HoloCircularProgressBar mCalories,
			float deg) {
		// ObjectAnimator finds a setProgress(float) setter by the name "progress" and animates it
		// from 0 to deg over 1000 ms. The update listener also sets each frame's value, and the
		// end listener lands exactly on deg. A null bar is not checked.
		ObjectAnimator progressAnimator = ObjectAnimator.ofFloat(mCalories,
				"progress", 0, deg);
		progressAnimator.setDuration(1000);
		progressAnimator
				.addListener(new ProgressAnimatorListener(mCalories, deg));
		progressAnimator.addUpdateListener(new ProgressUpdateListener(mCalories));
		progressAnimator.start();
	}

	public static void startHomePage(Context context, String uid) {
		Intent intent = new Intent(context, HomePageActivity.class);
		// The receiving screens in this class read the user id under the ref_uid key.
		intent.putExtra("net.galvalin.intent.ref_uid", uid);
		context.startActivity(intent);
	}
	
	public static void startRegisterPage(Context context) {
		context.startActivity(new Intent(context, RegisterActivity.class));
	}
	
	public static void startLoginPage(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		// NEW_TASK lets this start from a non-Activity context, such as the application or a
		// service.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	public static void startPhoneLoginPage(Context context) {
		context.startActivity(new Intent(context, PhoneLoginActivity.class));
	}
	
	public static void startMainPage(Context context, int index) {
		Intent intent = new Intent(context, MainActivity.class);
		// index travels as the Type extra and picks the screen MainActivity opens with.
		intent.putExtra("net.galvalin.intent.Type", index);
		context.startActivity(intent);
		// The logins open the main page here: the login screens under it close (as RegisterActivity closes
		// LoginActivity), so Back does not return to them.
		AppManager.finishActivity(LoginActivity.class);
		AppManager.finishActivity(MobileRegisterActivity.class);
		AppManager.finishActivity(SimpleNoTitleActivity.class);
	}
	
	public static void startOpenPlatformBindPage(Context context, int platformId, String appId,
			String appSecret, String openId, String accessToken, long expiresIn,
			String nickname, String email, String gender, String face, String mobile, String u_email, String uid, String u_password) {
		Intent intent = new Intent(context, OpenPlatformBindActivity.class);
		intent.putExtra("platformId", platformId);
		intent.putExtra("appId", appId);
		intent.putExtra("appSecret", appSecret);
		intent.putExtra("openId", openId);
		intent.putExtra("accessToken", accessToken);
		intent.putExtra("expiresIn", expiresIn);
		intent.putExtra("nickname", nickname);
		intent.putExtra("email", email);
		intent.putExtra("gender", gender);
		intent.putExtra("face", face);
		intent.putExtra("mobile", mobile);
		intent.putExtra("newAppId", u_email);
		intent.putExtra("newOpenId", uid);
		intent.putExtra("newToken", u_password);
		context.startActivity(intent);
	}
	
	public static void startOpenPlatformRegisterPage(Context context, int platformId, String appId,
			String appSecret, String openId, String accessToken, long expiresIn,
			String nickname, String email, String gender, String face,
			String mobile) {
		Intent intent = new Intent(context, OpenPlatformRegisterActivity.class);
		intent.putExtra("platformId", platformId);
		intent.putExtra("appId", appId);
		intent.putExtra("appSecret", appSecret);
		intent.putExtra("openId", openId);
		intent.putExtra("accessToken", accessToken);
		intent.putExtra("expiresIn", expiresIn);
		intent.putExtra("nickname", nickname);
		intent.putExtra("email", email);
		intent.putExtra("gender", gender);
		intent.putExtra("face", face);
		intent.putExtra("mobile", mobile);
		context.startActivity(intent);
	}
	
	
	public static void startLiveRoom(Context context, int position, String userUid, String nickname, String gender) {
		// position is an int extra next to the user's id, name and gender.
		Intent intent = new Intent(context, LiveRoomV2Activity.class);
		intent.putExtra("net.galvalin.intent.ref_uid", userUid);
		intent.putExtra("net.galvalin.intent.ref_uname", nickname);
		intent.putExtra("net.galvalin.intent.ref_ugender" , gender);
		intent.putExtra("net.galvalin.intent.position", position);
		context.startActivity(intent);
	}
	
	public static void startLiveRoomByUid(Context context, String uid) {
		// Only the uid is sent, so the live room finds no name, gender or position extras.
		Intent intent = new Intent(context, LiveRoomV2Activity.class);
		intent.putExtra("net.galvalin.intent.ref_uid", uid);
		context.startActivity(intent);
	}

	
	public static void startStockActivity(Activity context, String stockCode, String text, int requestCode) {
		// The requestCode argument is stored as the stockdynamic extra, while the result request
		// code is fixed at 1, so the calling activity's onActivityResult sees 1.
		Intent intent = new Intent(context, StockActivity.class);
		intent.putExtra("net.galvalin.intent.stockcode", stockCode);
		intent.putExtra("net.galvalin.intent.stockdynamic", requestCode);
		intent.putExtra("net.galvalin.intent.Text", text);
		
		context.startActivityForResult(intent, 1);
	}
	
	public static void startMoodIndexDetail(Context context, Focused model) {
		// Falls back to the mood-index string resource as the title.
		startMoodIndexDetail(context, R.string.moodindex, model);
	}

	public static void startMoodIndexDetail(Context context, int title, Focused model) {
		Intent intent = new Intent(context, MoodIndexDetailActivity.class);

		// The title goes in as a resource id int, not text, so the receiver must resolve it.
		intent.putExtra("net.galvalin.intent.Title", title);
		intent.putExtra("net.galvalin.intent.Model", model);
		
		context.startActivity(intent);
	}
	
	public static void startSimpleBack(Context context, SimpleBackPage page) {
		startSimpleBack(context, page, null);
	}

	public static void startSimpleBack(Context context, SimpleBackPage page, Bundle args) {
		// The enum's getValue() is stored, not the enum itself. With null args no BUNDLE_KEY_ARGS
		// extra is added at all.
		Intent intent = new Intent(context, SimpleBackActivity.class);
		intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
		if (args != null)
			intent.putExtra("BUNDLE_KEY_ARGS", args);
		context.startActivity(intent);
	}
	
	public static Intent createSimpleBackIntent(Context context, SimpleBackPage page, Bundle args) {
		// Builds the same intent as startSimpleBack without starting it, and always puts args. A
		// reader of BUNDLE_KEY_ARGS gets null for null args either way.
		Intent intent = new Intent(context, SimpleBackActivity.class);
		intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
		intent.putExtra("BUNDLE_KEY_ARGS", args);
		return intent;
	}
	
	public static void startWebViewTitle(Activity context, String title, String url) {
		Intent webIntent = new Intent(context, WebViewTitleActivity.class);
		webIntent.putExtra("net.galvalin.intent.url", url);
		webIntent.putExtra("net.galvalin.intent.Title", title);
		// A Type of -1 is always sent for pages opened by title and URL.
		webIntent.putExtra("net.galvalin.intent.Type", -1);
		context.startActivity(webIntent);
	}

	// MainActivity switches to its INVEST tab on this event; channel names no tab
	public static void goHome(Context context, String channel) {
		// The event posted is a plain String, the simple name of AbsWebViewCommonActivity, so
		// subscribers must match on that string value.
		EventBus.getDefault().post(AbsWebViewCommonActivity.class.getSimpleName());
		Intent intent = new Intent(context, MainActivity.class);
		// CLEAR_TOP with SINGLE_TOP finishes the activities above an existing MainActivity and
		// hands it this intent through onNewIntent, rather than creating a second one.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	public static void showTutorial(Context context, View anchor, int type, int drawableId) {
		// The anchor must be laid out already; before layout its width and height read as 0. A
		// null anchor throws.
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		Intent intent = new Intent(context, TutorialActivity.class);
		intent.putExtra("net.galvalin.intent.ID", drawableId);
		intent.putExtra("net.galvalin.intent.Type", type);
		// The anchor's top-left on screen and its size go in as four separate int extras.
		intent.putExtra("mPositionX", location[0]);
		intent.putExtra("mPositionY", location[1]);
		intent.putExtra("mPositionWidth", anchor.getWidth());
		intent.putExtra("mPositionHeight", anchor.getHeight());
		context.startActivity(intent);
	}

	public static void showInvestmentInfo(Context context, int id, Investment model) {
		// type 0 is the default.
		showInvestmentInfo(context, id, model, 0);
	}

	// type > 0: the portfolio was just created
	public static void showInvestmentInfo(Context context, int id, Investment model, int type) {
		// id and model go in as separate extras, so the receiver gets the id even when model is
		// null.
		Intent intent = new Intent(context, InvestmentInfoActivity.class);
		intent.putExtra("net.galvalin.intent.ID", id);
		intent.putExtra("net.galvalin.intent.Model", model);
		intent.putExtra("net.galvalin.intent.Type", type);
		context.startActivity(intent);
	}

	public static void showInvesmentList(Context context, int rec, int plates, String recCode,
			String plateId, String title, String uid, ArrayList<String> tags) {
		// The arguments map to keys by position: rec to Type, plates to count, recCode to Text,
		// plateId to code and uid to ref_uid. The tags go in as a String list.
		Intent intent = new Intent(context, InvestmentListActivity.class);
		intent.putExtra("net.galvalin.intent.Type", rec);
		intent.putExtra("net.galvalin.intent.count", plates);
		intent.putExtra("net.galvalin.intent.Text", recCode);
		intent.putExtra("net.galvalin.intent.code", plateId);
		intent.putExtra("net.galvalin.intent.Title", title);
		intent.putExtra("net.galvalin.intent.ref_uid", uid);
		intent.putStringArrayListExtra("net.galvalin.intent.list", tags);
		context.startActivity(intent);
	}

	public static void showInvesmentListByUid(Context context, String uid, String plateId, String title) {
		// Opens the portfolio screen for one user, filtered by plateId.
		Intent intent = new Intent(context, TAInvestmentActivity.class);
		intent.putExtra("net.galvalin.intent.ref_uid", uid);
		intent.putExtra("net.galvalin.intent.code", plateId);
		intent.putExtra("net.galvalin.intent.Title", title);
		context.startActivity(intent);
	}

	public static void showInvestmentAdjust(Context context, Investment model, int flag) {
		Intent intent = new Intent(context, InvestmentStockAdjustActivity.class);
		// Unlike the other portfolio screens, the model goes under the stock key here, and the
		// flag goes under Type.
		intent.putExtra("net.galvalin.intent.stock", model);
		intent.putExtra("net.galvalin.intent.Type", flag);
		context.startActivity(intent);
	}

	public static void showInvestmentEdit(Context context, Investment model) {
		Intent intent = new Intent(context, InvestmentEditActivity.class);
		// The receiver reads the portfolio under the Model key.
		intent.putExtra("net.galvalin.intent.Model", model);
		context.startActivity(intent);
	}

	public static void showInvestmentPerefer(Context context, Investment model) {
		Intent intent = new Intent(context, InvestmentAssociateGroupActivity.class);
		// Passes the portfolio under the Model key to the grouping screen.
		intent.putExtra("net.galvalin.intent.Model", model);
		context.startActivity(intent);
	}

	// a positive id makes the post page send a portfolio review
	public static void showInvestmentComment(Context context, Investment model) {
		// model must not be null, because its id is read right away. The title is turned into text
		// from a resource now, since the post page gets it as a String argument.
		Bundle args = new Bundle();
		args.putInt("net.galvalin.intent.ID", model.getId());
		args.putString("net.galvalin.intent.Title", context.getString(R.string.comment));
		startSimpleBack(context, SimpleBackPage.WEIBOPUB, args);
	}

	// 选一条对比线加到组合上
	public static void showInvestmentAdd(Context context, Investment model) {
		Intent intent = new Intent(context, InvestmentSearchActivity.class);
		// The portfolio goes under the Model key to the search screen.
		intent.putExtra("net.galvalin.intent.Model", model);
		context.startActivity(intent);
	}

	// PK 邀请：挑选对手，看别人的组合时先选上组合的主人
	public static void showPkInvite(Context context, int portfolioId, String uid, String uname, Investment model) {
		// The list holds the one owner when uid is non-null and is empty otherwise, so the picker
		// then starts with no one chosen.
		ArrayList<User> users = new ArrayList<User>();
		if (uid != null) {
			User user = new User();
			user.setUid(uid);
			user.setUname(uname);
			users.add(user);
		}
		Intent intent = new Intent(context, PkUserPickActivity.class);
		// The list is written as a Serializable extra, so User must be serializable for the intent
		// to be sent.
		intent.putExtra("net.galvalin.intent.list", users);
		context.startActivity(intent);
	}

	// 模拟炒股的股票榜单：type 0 前十大持仓，1 最多人持有，2 最活跃
	public static void showStockList(Activity activity, int type, int titleRes) {
		Bundle args = new Bundle();
		// The list type goes under BUNDLE_KEY_CATALOG, and the title resource is resolved to text
		// before it is handed to the page.
		args.putInt("BUNDLE_KEY_CATALOG", type);
		args.putString("net.galvalin.intent.Title", activity.getString(titleRes));
		startSimpleBack(activity, SimpleBackPage.HOLDSTOCK, args);
	}

	public static void showStockTrack(Context context, String uid, String uname, String ugender) {
		// User id, name and gender go under the same ref_ keys that the live room uses.
		Intent intent = new Intent(context, StockTrackV2Activity.class);
		intent.putExtra("net.galvalin.intent.ref_uid", uid);
		intent.putExtra("net.galvalin.intent.ref_uname", uname);
		intent.putExtra("net.galvalin.intent.ref_ugender", ugender);
		context.startActivity(intent);
	}

	// hold: 1 holding, 0 history
	public static void showStockExchange(Context context, StockHold stockHold, String uid, int hold) {
		// The holding goes under the stock key and the hold flag under Type.
		Intent intent = new Intent(context, StockTrackDetailActivity.class);
		intent.putExtra("net.galvalin.intent.ref_uid", uid);
		intent.putExtra("net.galvalin.intent.Type", hold);
		intent.putExtra("net.galvalin.intent.stock", stockHold);
		context.startActivity(intent);
	}

	// buy (0) and sell (1) both go to the trader list, which takes no arguments
	public static void showTraders(Context context, String stockCode, int marketId, int type) {
		// The stock code, market and type arguments are not sent to the page.
		startSimpleBack(context, SimpleBackPage.TRADERLIST);
	}
	
	public static void sendBroadcastAction(Context context, String action) {
		// An intent with only an action reaches any receiver registered for that action.
		Intent intent = new Intent(action);
		sendBroadcastIntent(context, intent);
	}
	
	public static void sendBroadcastIntent(Context context, Intent intent) {
		// A null context drops the broadcast with no error.
		if (context != null) {
			context.sendBroadcast(intent);
		}
	}
	
	public static boolean isFullyVisible(View roomMessageContainer) { 
			// Returns false only when the view's global visible rect covers its full measured
			// size, every ancestor is VISIBLE, and no later sibling at any level overlaps it; in
			// every other case it returns true. Example: a view measured 100x50 with a visible
			// rect of 100x40 fails the height test and returns true right away.
			Rect rect1 = new Rect(); 
			boolean vvs = roomMessageContainer.getGlobalVisibleRect(rect1); 
			boolean vertV = rect1.bottom - rect1.top >= roomMessageContainer.getMeasuredHeight(); 
			boolean horiV = rect1.right - rect1.left >= roomMessageContainer.getMeasuredWidth(); 
	        // The ancestor walk runs only for a view shown whole on screen; a view that is off
	        // screen or clipped skips it.
	        if (vvs && vertV && horiV) { 
	        	
	        	View current = roomMessageContainer;  	
				// Loop through all the parents   	
	            while (current.getParent() instanceof ViewGroup) {   	
	            	// Get this item's parent  
	                ViewGroup parent = (ViewGroup)current.getParent(); 
	                  
	                // If it's set to not visible, then the
	                // element itself is not visible. 
	                if (parent.getVisibility() != View.VISIBLE) { 
	                    return true; 
	                } 
	                
	                // Search all the item's younger siblings
	                // for overlap.
	                int index = indexOfChild(current, parent); 
	                // Children after current in child order are drawn above it in the default
	                // drawing order, so only they can cover it.
	                int count = parent.getChildCount();       	
	                for (int i = index + 1; i < count; i++) { 
	                	// Get the view's location
	        			Rect rect = new Rect(); 
	        			// The view's own rect is read again for each sibling and compared in
	        			// screen coordinates.
	        			roomMessageContainer.getGlobalVisibleRect(rect); 

	        			// Get the younger sibling...
	        			View sibling = parent.getChildAt(i); 
	        			Rect siblingDimentions = new Rect(); 
	        			sibling.getGlobalVisibleRect(siblingDimentions); 

	        			// ...and test if they overlap. 
	        			if (Rect.intersects(rect, siblingDimentions)) {
	        				return true; 
	        			}  
	        		} 
	        		// Moving up one level repeats the same tests against the parent's own later
	        		// siblings.
	        		current = parent; 
	        	} 
	            // Reached once the parent is no longer a ViewGroup, which means the root was
	            // passed with nothing hiding or covering the view.
	            return false; 
	        } 
	        return true; 
	    } 

		/**
		 * Scans the children by identity. If view is not a child, it returns getChildCount(), so
		 * the caller's sibling loop starts past the end and checks nothing. Example: with three
		 * children and view at index 1, it returns 1, and only child 2 is tested.
		 */
		private static int indexOfChild(View view, ViewGroup viewgrp) {  	
			//Find the view's index
		    int i = 0;   	
		    for (i = 0; i < viewgrp.getChildCount(); i++) { 
		        if (viewgrp.getChildAt(i) == view) { 
		            break; 
		        } 
		    } 
		    return i; 
		} 
	
}
