/*
 * Serializable holder for one stock's place in a portfolio: holding ratio, portfolio name,
 * reference share count and cost, a nested StockPortfolio with the stock details, and a reference
 * buy price.
 */
package net.galvalin.android.entity;

import java.io.Serializable;

import org.codehaus.jackson.map.annotate.JsonSerialize;

public class StockPortfolioList implements Serializable
{
    private float position; // 持仓比例
    private String portfolio; // 股票所在组合
    private int referenceQuantity; // 参考持股
    private float costPrice; // 参考成本
    private StockPortfolio stock; // 股票信息
    /**
     * NON_DEFAULT inclusion makes Jackson leave limitPrice out of serialized JSON while it still
     * holds its default, so an unset buy price of 0 is not written.
     */
    @JsonSerialize(include = JsonSerialize.Inclusion.NON_DEFAULT)
    private float limitPrice; // 参考买入价

    public float getPosition()
    {
        return position;
    }

    public void setPosition(float position)
    {
        this.position = position;
    }

    public String getPortfolio()
    {
        return portfolio;
    }

    public void setPortfolio(String portfolio)
    {
        this.portfolio = portfolio;
    }

    public int getReferenceQuantity()
    {
        return referenceQuantity;
    }

    public void setReferenceQuantity(int referenceQuantity)
    {
        this.referenceQuantity = referenceQuantity;
    }

    public float getCostPrice()
    {
        return costPrice;
    }

    public void setCostPrice(float costPrice)
    {
        this.costPrice = costPrice;
    }

    public StockPortfolio getStock()
    {
        return stock;
    }

    public void setStock(StockPortfolio stock)
    {
        this.stock = stock;
    }

    public float getLimitPrice()
    {
        return limitPrice;
    }

    public void setLimitPrice(float limitPrice)
    {
        this.limitPrice = limitPrice;
    }
}
