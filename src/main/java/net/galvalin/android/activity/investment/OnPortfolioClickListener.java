/*
 * Callback that receives a clicked position; PortfolioAssociateFragment reads it as an index into
 * the adapter index's stock plates.
 */
package net.galvalin.android.activity.investment;

public interface OnPortfolioClickListener {

    /**
     * 点击投资组合表
     */
    void onPortfolioClick(int position);

}
