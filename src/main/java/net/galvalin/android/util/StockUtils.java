/*
 * Recomputes a portfolio stock's share count from its percentage of a fixed 1,000,000 capital and
 * its limit price, rounded down to whole lots of 100.
 */
package net.galvalin.android.util;

import net.galvalin.android.entity.PortfolioStock;

public class StockUtils
{
    //调整持股数目到100的整数倍
    public static void adjustStockCount(PortfolioStock stock)
    {
        final float limitPrice = stock.getLimitPrice();
        final float amount = 1000000 * stock.getPercent() / 100;
        int stockCount = (int)(amount / limitPrice);
        // For example, 20% at price 13 gives 200000 / 13 = 15384, cut down to 15300.
        stockCount = stockCount / 100;
        stockCount = stockCount * 100;

        if(stockCount != stock.getStockCount())
            stock.setStockCount(stockCount);
    }
}
