package net.galvalin.android.activity.search;

/**
 * Sends every tap on a row's follow icon to that row holder's onFollow.
 */
final class StockSearchAdapter$StockCellHolder$$ViewInjector$1 implements android.view.View.OnClickListener {
  final net.galvalin.android.activity.search.StockSearchAdapter.StockCellHolder holder;
  StockSearchAdapter$StockCellHolder$$ViewInjector$1(net.galvalin.android.activity.search.StockSearchAdapter.StockCellHolder holder) {
    this.holder = holder;
  }

  @Override
  public final void onClick(android.view.View view) {
    holder.onFollow();
  }
}
