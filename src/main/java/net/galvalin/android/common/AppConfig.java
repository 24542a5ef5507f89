/*
 * Central holder of app-wide constants and a small persistent key-value store. The constants cover
 * login-mode codes, broadcast action names, event identifier strings and shared key strings. The
 * store is a java.util.Properties file named config inside the private directory that
 * Context.getDir returns for the name config. Instances from getAppConfig carry the Context that
 * the store methods need. Each read goes through get(), and each write through set or remove
 * reloads the whole file, changes it in memory and rewrites it through setProps, so no Properties
 * object is kept between calls.
 */
package net.galvalin.android.common;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * 应用程序配置类：用于保存用户相关信息及设置
 */
public class AppConfig {

    /**
     * Login-mode codes; the five values 0 to 4 are distinct, so they can be compared or switched
     * on directly.
     */
    public static final int USER_LOGIN = 0;

    public static final int VISITOR_LOGIN = 1;

    public static final int OPEN_LOGIN = 2;

    public static final int MOBILE_LOGIN = 3;

    public static final int NOTIFY_LOGIN = 4;
    // 微博刷新
    public static final String INTENT_ACTION_WEIBO_REFRESH =
            "net.galvalin.intent.action.WEIBO_REFRESH";

    // 用户信息更新
    public static final String INTENT_ACTION_ME = "net.galvalin.intent.action.ME_UPDATE";

    // 首页小圆点状态更新
    public static final String INTENT_ACTION_ME_SHOW_NOTIFY =
            "net.galvalin.intent.action.ME_SHOW_NOTIFY_UPDATE";

    // 刷新股价数据
    public static final String INTENT_ACTION_STOCK_UPDATE =
            "net.galvalin.intent.action.STOCK";

    // 刷新关注列表
    public static final String INTENT_ACTION_FOCUSED_REFRESH =
            "net.galvalin.intent.action.FOCUSED_REFRESH";

    // 刷新股票页关注列表
    public static final String INTENT_ACTION_FOCUSED_STOCK_REFRESH =
            "net.galvalin.intent.action.FOCUSED_STOCK_REFRESH";

    // 刷新关注列表（编辑状态切换）
    public static final String INTENT_ACTION_FOCUSED_EDIT =
            "net.galvalin.intent.action_FOCUSED_EDIT";

    // 刷新homefragment
    public static final String INTENT_ACTION_WEIBO =
            "net.galvalin.intent.action.WEIBO_UPDATE";

    // 投资回顾刷新
    public static final String INTENT_ACTION_INVESTMENT_LINE =
            "net.galvalin.intent.action_INVESTMENT_LINE";

    // 投资回顾刷新PK
    public static final String INTENT_ACTION_INVESTMENT_PK =
            "net.galvalin.intent.action_INVESTMENT_PK";

    // 投资回顾刷新PKList
    public static final String INTENT_ACTION_INVESTMENT_PKLIST =
            "net.galvalin.intent.action_INVESTMENT_PKLIST";

    // 投资回顾刷新Desc
    public static final String INTENT_ACTION_INVESTMENT_DESC =
            "net.galvalin.intent.action_INVESTMENT_DESC";

    // 投资回顾Adjust
    public static final String INTENT_ACTION_INVESTMENT_ADJUST =
            "net.galvalin.intent.action_INVESTMENT_ADJUST";

    // 投资回顾刷新Lottery
    public static final String INTENT_ACTION_INVESTMENT_LOTTERY =
            "net.galvalin.intent.action_INVESTMENT_LOTTERY";

    // 账户信息刷新
    public static final String INTENT_ACTION_INVESTMENT_REFRESH =
            "net.galvalin.intent.action_INVESTMENT_REFRESH";

    // 收益排行榜刷新
    public static final String INTENT_ACTION_PROFIT_RANK_REFRESH =
            "net.galvalin.intent.action_PROFIT_RANK_REFRESH";

    // 关注直播更新
    public static final String INTENT_ACTION_FOLLOW_LIVE =
            "net.galvalin.intent.action.FOLLOW_LIVE";
    
    //激活直播状态
    public static final String INTENT_ACTION_ACTIVE_SHOW =
            "net.galvalin.intent.action.ACTIVE_SHOW_UPDATE";
    
    
    public static final String INTENT_ACTION_TUTORIAL =
            "net.galvalin.intent.action_TUTORIAL";

    public static final String CONF_COOKIE = "cookie";

    /**
     * Used twice, as the directory name passed to getDir and as the file name inside it, so with
     * Android's app_ prefix the file ends up at app_config/config under the app data directory.
     */
    public final static String APP_CONFIG = "config";

    public final static String CONF_APP_UNIQUEID = "APP_UNIQUEID";

    /**
     * Event identifier strings; callers receive the value, not the constant name, so renaming a
     * constant changes nothing, while editing a value changes the id that is reported.
     */
    public final static String UM_EVENT_MAIN_GZ = "MAIN_GZ"; // 转发关注

    public final static String UM_EVENT_MAIN_WB = "MAIN_WB"; // 转发微吧

    public final static String UM_EVENT_MAIN_CE = "MAIN_CE"; // 转发策略

    public final static String UM_EVENT_MAIN_CE_VOICE = "MAIN_CE_VOICE"; // 策略语音

    /**
     * The value does not follow the constant's name, so search by value when tracing this event.
     */
    public final static String UM_EVENT_REGISTER = "galvalin02"; // 登陆注册

    public final static String UM_EVENT_USR = "USR_SPACE_CLICK"; // 用户空间

    public final static String UM_EVENT_USR_SPACE_DIALOG =
            "USR_SPACE_DIALOG"; // 用户空间私聊

    public final static String UM_EVENT_SEARCH_STK = "SEARCH_STK"; // 搜索股票

    public final static String UM_EVENT_SEARCH_USR = "SEARCH_USR"; // 搜索高手

    public final static String UM_EVENT_STK_ZXG = "STK_ZXG"; // 自选股

    public final static String UM_EVENT_STK_GG = "STK_GG"; // 公告

    public final static String UM_EVENT_STK_TAB = "STK_TAB"; // tab股票xx

    public final static String UM_EVENT_STK_HQG = "STK_HQG"; // 行情股

    public final static String UM_EVENT_STK_GG_MNCG = "STK_GG_MNCG"; // 模拟炒股

    public final static String UM_EVENT_STK_GG_XW = "STK_GG_XW";

    public final static String UM_EVENT_STK_GG_JYDT = "STK_GG_JYDT"; // 交易动态

    public final static String UM_EVENT_STK_GG_TL = "STK_GG_TL"; // 体览西台

    public final static String UM_EVENT_STK_GG_JRZX = "STK_GG_JRZX"; // 金融资讯

    public final static String UM_EVENT_STK_GG_BZ = "STK_GG_BZ"; // 板块

    public final static String UM_EVENT_STK_GG_FX = "STK_GG_FX"; // 技术分析

    public final static String UM_EVENT_RANK_TAB = "RANK_TAB"; // 快赢榜tab

    public final static String UM_EVENT_RANK_HYB = "RANK_HYB"; // 快赢榜主页

    public final static String UM_EVENT_RANK_RQB = "RANK_RQB"; // 人气榜

    public final static String UM_EVENT_RANK_DAY = "RANK_DAY"; // 日赢榜

    public final static String UM_EVENT_RANK_WEEK = "RANK_WEEK"; // 周赢榜

    public final static String UM_EVENT_RANK_MONTH = "RANK_MONTH"; // 月赢榜

    public final static String UM_EVENT_RANK_TOTAL = "RANK_TOTAL"; // 总赢榜

    /**
     * These ids use hyphens and numbered suffixes instead of underscores, e.g. STK-IP-04-a, -b and
     * -c all fall under 04.
     */
    public final static String UM_EVENT_IP = "STK-IP"; // IP页

    public final static String UM_EVENT_IP_BANNER = "STK-IP-04-a"; // IP-banner

    public final static String UM_EVENT_IP_DETAIL = "STK-IP-04-b"; // IP-专题

    public final static String UM_EVENT_IP_CREATE = "STK-IP-04-c"; // IP-专题创建

    public final static String UM_EVENT_IP_CATALOG = "STK-IP-05"; // IP-标签

    public final static String UM_EVENT_IP_MORE = "STK-IP-06"; // IP更多

    public final static String UM_EVENT_ME_TAB = "ME_TAB"; // tab我

    public final static String UM_EVENT_ME_LIVEROOM = "ME_LIVEROOM"; // 直播
    public final static String UM_EVENT_USR_LIVEROOM = "USR_LIVEROOM"; // 直播

    public final static String UM_EVENT_ME_OPERATINGROOM = "ME_OPERATINGROOM"; // 跟单室
    public final static String UM_EVENT_USR_OPERATINGROOM = "USR_OPERATINGROOM"; // 跟单室
    public final static String UM_EVENT_USR_OPERATINGROOM_CLICK = "USR_OPERATINGROOM_CLICK"; // 跟单-查看直播箭头-点击
    public final static String UM_EVENT_USR_OPERATINGROOM_TRACE = "USR_OPERATINGROOM_TRACE"; // 跟单-查看直播箭头
    public final static String UM_EVENT_USR_OPERATINGROOM_FAQ = "USR_OPERATINGROOM_FAQ"; // 跟单-查看直播箭头-常见问题

    /**
     * Four-character string constant; nothing in this class uses it.
     */
    public final static String MOBILE_PREFIX="0086";

    /**
     * Begins with a slash, so appending it to a directory path needs no extra separator.
     */
    public final static String WEBVIEW_CACHE = "/webcache";

    public final static String UM_EVENT_ME_MESSAGE = "ME_MESSAGE"; // 消息

    public final static String UM_EVENT_ME_TRADERECORD = "ME_TRADERECORD"; // 调仓记录

    public final static String UM_EVENT_ME_CF_COIN = "ME_CF_COIN"; // 充值牛币

    public final static String UM_EVENT_ME_CF_BEAN = "ME_CF_BEAN"; // 充值钱币

    public final static String UM_EVENT_HOME = "ME_GRZY"; // 个人资半摘

    public final static String UM_EVENT_ME_SETTING = "ME_SETTING"; // 设置

    public final static String UM_EVENT_ME_GRZY_MODIFY = "ME_GRZY_MODIFY"; // 修改

    /**
     * Lazily created single instance shared by all callers of getAppConfig.
     */
    private static AppConfig appConfig;

    /**
     * Shared key strings under one package-style prefix; components that use the same constant
     * agree on the key.
     */
    public final static String POSITION = "net.galvalin.intent.position";

    public final static String LIST = "net.galvalin.intent.list";

    public final static String URL = "net.galvalin.intent.url";

    public final static String USER = "net.galvalin.intent.user";

    public final static String TYPE = "net.galvalin.intent.Type";

    public final static String MODEL = "net.galvalin.intent.Model";

    public final static String STOCK = "net.galvalin.intent.stock";

    public final static String TITLE = "net.galvalin.intent.Title";

    public final static String TEXT = "net.galvalin.intent.Text";

    public final static String BEAN = "net.galvalin.intent.bean";

    public final static String FIRST_TIME = "net.galvalin.intent.first_time";

    public final static String STOCKCODE = "net.galvalin.intent.stockcode";

    public final static String STOCKDYNAMIC = "net.galvalin.intent.stockdynamic";

    public final static String UID = "net.galvalin.intent.uid";

    public final static String UNAME = "net.galvalin.intent.uname";

    public final static String STOCKID = "net.galvalin.intent.stockid";

    public final static String CODE = "net.galvalin.intent.code";

    public final static String REF_FOLLOW = "net.galvalin.intent.follow";

    public final static String REF_TRACK = "net.galvalin.intent.track";

    public final static String ACCOUNT = "net.galvalin.intent.account";

    public final static String REF_UID = "net.galvalin.intent.ref_uid";

    public final static String REF_UNAME = "net.galvalin.intent.ref_uname";

    public final static String REF_UGENDER = "net.galvalin.intent.ref_ugender";

    public final static String WEIBO = "net.galvalin.intent.weibo";

    public final static String WEIBO_ID = "net.galvalin.intent.weibo_id";

    public final static String ID = "net.galvalin.intent.ID";

    public final static String COMMENT_ID = "net.galvalin.intent.comment_id";

    public final static String COUNT = "net.galvalin.intent.count";

    /**
     * Set once, on the first getAppConfig call, and used by get and setProps to locate the private
     * config directory.
     */
    private Context mContext;

    /**
     * Creates the instance on the first call and keeps that call's Context; later calls return the
     * same object and ignore the Context they pass.
     */
    public static AppConfig getAppConfig(Context context) {
        if (appConfig == null) {
            appConfig = new AppConfig();
            appConfig.mContext = context;
        }
        return appConfig;
    }

    /**
     * Reads the whole config file on each call and returns a fresh Properties; any failure, such
     * as a missing file on first run, yields an empty Properties instead of an exception.
     */
    public Properties get() {
        FileInputStream fis = null;
        Properties props = new Properties();
        try {
            // 读取应用私有目录下的配置文件
            File dirConf = mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE);
            // Builds the same path that setProps writes to at dirConf/config, so reads and writes
            // meet on one file.
            fis = new FileInputStream(dirConf.getPath() + File.separator
                    + APP_CONFIG);
            // Loads key=value lines; if parsing fails partway, the keys loaded so far stay in
            // props and are returned.
            props.load(fis);
        } catch (Exception e) {
        } finally {
            // If opening failed, fis is still null, and the exception from this call is swallowed
            // by the empty catch like any other close error.
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
        return props;
    }

    /**
     * Overwrites the config file with exactly the contents of p; FileOutputStream truncates it
     * first, so keys missing from p are lost from the file.
     */
    private void setProps(Properties p) {
        FileOutputStream fos = null;
        try {
            // 把config建在应用私有目录下
            File dirConf = mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE);
            File conf = new File(dirConf, APP_CONFIG);
            fos = new FileOutputStream(conf);
            // A null comment means no custom header is written, only the standard timestamp line
            // that Properties.store always adds.
            p.store(fos, null);
            fos.flush();
        } catch (Exception e) {
            // Errors are only printed, not rethrown, so callers of set and remove cannot tell that
            // a write failed.
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Merges ps over the stored values, with entries in ps winning; e.g. stored a=1,b=2 plus ps
     * b=3,c=4 gives a=1,b=3,c=4.
     */
    public void set(Properties ps) {
        Properties props = get();
        props.putAll(ps);
        setProps(props);
    }

    /**
     * Read-modify-write of a single key; a null key or value makes setProperty throw
     * NullPointerException before anything is written.
     */
    public void set(String key, String value) {
        Properties props = get();
        props.setProperty(key, value);
        setProps(props);
    }

    /**
     * Keys not present are ignored; the file is rewritten even when no keys are given or none
     * matched.
     */
    public void remove(String... key) {
        Properties props = get();
        for (String k : key)
            props.remove(k);
        setProps(props);
    }

    /**
     * get() never returns null, so the null check never fires, and this returns null only when the
     * key is absent; each call rereads the file.
     */
    public String get(String key) {
        Properties props = get();
        return (props != null) ? props.getProperty(key) : null;
    }
}
