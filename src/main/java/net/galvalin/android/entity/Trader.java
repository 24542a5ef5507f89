/*
 * Describes one broker entry from the server: display name, account-opening and trading URLs,
 * parameter strings and package names used to launch other apps, a checked flag and a description.
 * Field defaults give a Trader built without JSON a preset name and package names. isDefault
 * compares the name with the app-wide default from MaiboApp, the same test TraderList.getChecked
 * uses. Tags come from splitting desc, not from a separate JSON field.
 */
package net.galvalin.android.entity;

import net.galvalin.android.MaiboApp;
import net.galvalin.android.util.StringUtil;

import org.codehaus.jackson.annotate.JsonProperty;

public class Trader extends BaseEntity
{
    /**
     * Defaults apply only when the JSON omits these keys; isDefault and TraderList.getChecked
     * match on name, so the name decides which entry counts as the default broker.
     */
    private String name = "安信证券"; //名称
    /**
     * The JSON keys android_ca_params and android_t_params fill openAccountParams and tradeParams.
     */
    @JsonProperty("android_ca_params")
    private String openAccountParams; //开户参数
    private String openAccountUrl; //开户地址
    private String tradeUrl;//交易地址
    private String[] tags;        //标签关键词
    private String imgUrl = "";        //图片地址
    private String openAccountApkName = "com.zztzt.axsckh";
    @JsonProperty("android_t_params")
    private String tradeParams;//交易参数
    private String tradeApkName = "gaotimeforax.viewActivity";          //交易包名
    private boolean checked; //是否选中
    private String desc;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getImgUrl()
    {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl)
    {
        this.imgUrl = imgUrl;
    }

    public String getTradeUrl()
    {
        return tradeUrl;
    }

    public void setTradeUrl(String tradeUrl)
    {
        this.tradeUrl = tradeUrl;
    }

    public String getOpenAccountApkName()
    {
        return openAccountApkName;
    }

    public void setOpenAccountApkName(String openAccountApkName)
    {
        this.openAccountApkName = openAccountApkName;
    }

    public String getOpenAccountParams()
    {
        return openAccountParams;
    }

    public void setOpenAccountParams(String openAccountParams)
    {
        this.openAccountParams = openAccountParams;
    }

    public String getTradeParams()
    {
        return tradeParams;
    }

    public void setTradeParams(String tradeParams)
    {
        this.tradeParams = tradeParams;
    }

    public String getTradeApkName()
    {
        return tradeApkName;
    }

    public void setTradeApkName(String tradeApkName)
    {
        this.tradeApkName = tradeApkName;
    }

    public String getOpenAccountUrl()
    {
        return openAccountUrl;
    }

    public void setOpenAccountUrl(String openAccountUrl)
    {
        this.openAccountUrl = openAccountUrl;
    }

    public boolean isDefault()
    {
        // equals is called on MaiboApp.getDefaultTrader()'s result, so a null there throws
        // NullPointerException, while a null name just gives false.
        return MaiboApp.getDefaultTrader().equals(name);
    }

    public boolean isChecked()
    {
        return checked;
    }

    public void setChecked(boolean checked)
    {
        this.checked = checked;
    }

    public String getDesc()
    {
        return desc;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }

    // 按 "|" 拆分描述得到标签
    public String[] getTags()
    {
        // The bracket class makes "|" a literal rather than regex alternation, so "fast|cheap"
        // gives ["fast", "cheap"], and trailing empty pieces are dropped ("a|b|" gives two tags).
        // Returns null rather than an empty array when StringUtil.isEmpty(desc) holds.
        if (!StringUtil.isEmpty(desc))
        {
            return desc.split("[|]");
        }
        return null;
    }
}
