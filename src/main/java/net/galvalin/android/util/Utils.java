/*
 * Static helpers shared across the app: loading a Weibo token with a background refresh, reading
 * the navigation bar height, app folders and file names, stock-code and share-count arithmetic,
 * last-URL-segment extraction, and portfolio JSON. Both portfolio builders flatten the
 * PortfolioInfo industry groups into one list of StockPortfolioList items on a CreatePortfolio and
 * serialize it with toJson. The second also appends stocks from a map that the tree lacks. No
 * state is kept here; user and token state come from UserInfoManager and AccessTokenKeeper.
 */
package net.galvalin.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;

import com.sina.weibo.sdk.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.openapi.RefreshTokenApi;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.CreatePortfolio;
import net.galvalin.android.entity.IndutryStock;
import net.galvalin.android.entity.PortfolioInfo;
import net.galvalin.android.entity.PortfolioStock;
import net.galvalin.android.entity.StockPortfolio;
import net.galvalin.android.entity.StockPortfolioList;

public class Utils {
	
	
	/**
	 * 加载微博access_token.
	 * 
	 * @param activity
	 * @return 加载的access_token.
	 */
	public static Oauth2AccessToken loadAccessToken(final Activity activity) {
		// The token is returned at once, even when expired; the refresh callback later updates
		// this same object and the stored copy, so a caller sees new values only after onComplete
		// runs.
		final Oauth2AccessToken token = AccessTokenKeeper.readAccessToken(activity);
		// A null token skips the refresh and is returned as null.
		if (token != null && !token.isSessionValid()) {
			RefreshTokenApi refreshTokenApi = RefreshTokenApi.create(activity);
			refreshTokenApi.refreshToken("YOUR_WEIBO_APP_KEY", token.getRefreshToken(), new RequestListener() {
				@Override
				public void onWeiboException(WeiboException e) {
				}

				@Override
				public void onComplete(String response) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						// optString gives an empty string for a missing key, and invalid JSON
						// throws in the constructor before any field changes.
						token.setExpiresIn(jsonObject.optString("expires_in"));
						token.setRefreshToken(jsonObject.optString("refresh_token"));
						token.setToken(jsonObject.optString("access_token"));
						token.setUid(jsonObject.optString("uid"));
						// Saving here makes the refreshed values what the next loadAccessToken
						// call reads.
						AccessTokenKeeper.writeAccessToken(activity, token);
					} catch (Exception e) {
					}
				}
			});
		}
		return token;
	}
	
	/**
	 * 获取底部虚拟导航栏的高度，魅族设备返回0.
	 */
	public static int getNavigationBarHeight(Context context) {
		int result = 0;
		if (Build.PRODUCT != null && Build.PRODUCT.startsWith("meizu")) {
			return 0;
		}
		boolean hasNavigationBar = false;
		// Below API 14, or when the system bool config_showNavigationBar is not found (id 0), the
		// bar counts as absent and 0 is returned.
		if (Build.VERSION.SDK_INT >= 14) {
			Resources resources = context.getResources();
			int showId = resources.getIdentifier("config_showNavigationBar", "bool", "android");
			if (showId > 0) {
				hasNavigationBar = resources.getBoolean(showId);
			}
		}
		if (hasNavigationBar) {
			Resources resources = context.getResources();
			int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
			result = resources.getDimensionPixelSize(resourceId);
		}
		return result;
	}
	
	public static String getAppDirectory(String path) {
		// The directory is created on demand under "/GalvaLin/" on external storage. The path is
		// returned whether or not mkdirs succeeds.
		String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/GalvaLin/" + path;
		File dir = new File(filePath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return filePath;
	}
	
	public static String getFileNameFromUrl(String url) {
		String fileName;
		if(url.lastIndexOf('?') > 1) {
			fileName = url.substring(url.lastIndexOf('/', url.indexOf('?')) + 1, url.indexOf('?'));
		} else {
			fileName = url.substring(url.lastIndexOf('/') + 1);
		}
		// A URL ending in '/' yields an empty name, which is replaced by a random UUID plus
		// ".apk".
		if (fileName == null || "".equals(fileName.trim())) {//如果获取不到文件名称
			fileName = UUID.randomUUID() + ".apk";
		}
		return fileName;
	}
	
	public static boolean isCurrentUserId(String userId) {
		return StringUtil.isEqual(userId, UserInfoManager.getInstance().getUid());
	}
	
	/**
	 * Returns "" for a null portfolioInfo; otherwise each stock of each group becomes one item
	 * with percent as position, count as reference quantity and last price as cost price.
	 */
	public static String toPortfolioJson(String id, String portfolioName, String portfolioIdea, float surplus, PortfolioInfo portfolioInfo, Map<String, Float> limitPricesMap) {
		if (portfolioInfo == null) {
			return "";
		}
		CreatePortfolio createPortfolio = new CreatePortfolio();
		// An empty id or a surplus of zero or less leaves that field unset.
		if (!StringUtil.isEmpty(id)) {
			createPortfolio.setId(id);
		}
		if (surplus > 0) {
			createPortfolio.setSurplusCash(surplus);
		}
		createPortfolio.setPortfolioName(portfolioName);
		createPortfolio.setPortfolioIdea(portfolioIdea);
		createPortfolio.setSource(!StringUtil.isEmpty(portfolioInfo.getSource()) ? portfolioInfo.getSource() : "");
		List<StockPortfolioList> listStockPortfolios = new ArrayList<StockPortfolioList>();
		for (IndutryStock indutryStock : portfolioInfo.getIndustryStocks()) {
			List<PortfolioStock> listStock = indutryStock.getStocks();
			// Groups whose stock list is null or empty add no items.
			if (listStock != null && !listStock.isEmpty()) {
				for (PortfolioStock stock : listStock) {
					StockPortfolioList item = new StockPortfolioList();
					item.setPosition(stock.getPercent());
					item.setReferenceQuantity(stock.getStockCount());
					item.setCostPrice(stock.getLastpx());
					// The map is used only as a set of codes; the limit price itself comes from
					// the stock, not from the map value.
					if (limitPricesMap != null && limitPricesMap.containsKey(stock.getStockCode())) {
						item.setLimitPrice(stock.getLimitPrice());
					}
					StockPortfolio stockPortfolio = new StockPortfolio();
					stockPortfolio.setStockCode(stock.getStockCode());
					stockPortfolio.setStockName(stock.getStockName());
					item.setStock(stockPortfolio);
					listStockPortfolios.add(item);
				}
			}
		}
		createPortfolio.setStockPortfolios(listStockPortfolios);
		return createPortfolio.toJson();
	}
	
	/**
	 * Builds the same items as toPortfolioJson, then one more per stocksMap key not already
	 * listed, at position 0 and quantity 0: with the tree holding 612345 and the map holding
	 * 612345 and 012345, only 012345 is appended.
	 */
	public static String toPortfolioJsonWithStocks(String id, String portfolioName, String portfolioIdea, float surplus, PortfolioInfo portfolioInfo, Map<String, PortfolioStock> stocksMap, Map<String, Float> limitPricesMap) {
		if (portfolioInfo == null) {
			return "";
		}
		CreatePortfolio createPortfolio = new CreatePortfolio();
		if (!StringUtil.isEmpty(id)) {
			createPortfolio.setId(id);
		}
		if (surplus > 0) {
			createPortfolio.setSurplusCash(surplus);
		}
		createPortfolio.setPortfolioName(portfolioName);
		createPortfolio.setPortfolioIdea(portfolioIdea);
		createPortfolio.setSource(!StringUtil.isEmpty(portfolioInfo.getSource()) ? portfolioInfo.getSource() : "");
		List<StockPortfolioList> listStockPortfolios = new ArrayList<StockPortfolioList>();
		List<String> codes = new ArrayList<String>();
		for (IndutryStock indutryStock : portfolioInfo.getIndustryStocks()) {
			List<PortfolioStock> listStock = indutryStock.getStocks();
			if (listStock != null && !listStock.isEmpty()) {
				for (PortfolioStock stock : listStock) {
					StockPortfolioList item = new StockPortfolioList();
					item.setPosition(stock.getPercent());
					item.setReferenceQuantity(stock.getStockCount());
					item.setCostPrice(stock.getLastpx());
					if (limitPricesMap != null && limitPricesMap.containsKey(stock.getStockCode())) {
						item.setLimitPrice(stock.getLimitPrice());
					}
					StockPortfolio stockPortfolio = new StockPortfolio();
					stockPortfolio.setStockCode(stock.getStockCode());
					stockPortfolio.setStockName(stock.getStockName());
					item.setStock(stockPortfolio);
					listStockPortfolios.add(item);
					// codes tracks every code emitted so far, so each map key adds at most one
					// item.
					codes.add(stock.getStockCode());
				}
			}
		}
		
		if (stocksMap != null) {
			Set<String> keys = stocksMap.keySet();
			PortfolioStock stock;
			
			for (String key : keys) {
				if (!codes.contains(key)) {
					stock = stocksMap.get(key);
					StockPortfolioList item = new StockPortfolioList();
					item.setPosition(0f);
					item.setReferenceQuantity(0);
					item.setCostPrice(stock.getLastpx());
					if (limitPricesMap != null && limitPricesMap.containsKey(stock.getStockCode())) {
						item.setLimitPrice(stock.getLimitPrice());
					}
					StockPortfolio stockPortfolio = new StockPortfolio();
					stockPortfolio.setStockCode(stock.getStockCode());
					stockPortfolio.setStockName(stock.getStockName());
					item.setStock(stockPortfolio);
					listStockPortfolios.add(item);
					codes.add(key);
				}
			}
		}
		
		createPortfolio.setStockPortfolios(listStockPortfolios);
		
		return createPortfolio.toJson();
	}
	
	public static String addExchangePrefix(String code) {
		// "612345" gives "SH612345"; any other first character gives "SZ", so "012345" gives
		// "SZ012345".
		if (code.startsWith("6")) {
			return "SH" + code;
		} else {
			return "SZ" + code;
		}
	}
	
	public static int calcVolume(float capital, float inPrice, float percent) {
		// percent is on a 0–100 scale and the int cast truncates: capital 100000, price 12.5,
		// percent 30 gives 100000 × 0.3 / 12.5 = 2400; a price of zero or less returns 0 instead
		// of dividing.
		if (inPrice > 0) {
			return (int) (capital * (percent / 100) / inPrice);
		} else {
			return 0;
		}
	}
	
	public static String getLastNumericSegment(String source) {
		// The pattern is anchored at the end, so it matches only the final '/' and what follows,
		// and the loop runs at most once; a source with no '/' or a trailing '/' gives null.
		Matcher matcher = Pattern.compile("/([^/]+$)").matcher(source);
		
		String result = null;
		while (matcher.find()) {  
			String match = matcher.group(0);
			// The first run of digits in that segment wins: "/u/ab12cd34" gives "12".
			Matcher m = Pattern.compile("([0-9]+)").matcher(match);
			if (m.find()) {
				String tmp = m.group(0);
				if (!StringUtil.isEmpty(tmp)) {
					result = tmp;
				}
			}
		}
		
		return result;
	}
	
	public static String getLastAlphanumericSegment(String source) {
		Matcher matcher = Pattern.compile("/([^/]+$)").matcher(source);
		
		String result = null;
		while (matcher.find()) {
			String match = matcher.group(0);
			// This returns the longest trailing run of letters, digits, '+', '=' and '-':
			// "/x/a.bc=" gives "bc="; a segment ending in any other character matches only an
			// empty string.
			Matcher m = Pattern.compile("([a-zA-Z0-9\\+\\=\\-]+)?$").matcher(match);
			if (m.find()) {
				String tmp = m.group(0);
				if (!StringUtil.isEmpty(tmp)) {
					result = tmp;
				}
			}
		}
		
		return result;
	}
	
}
