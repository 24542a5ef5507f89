package net.galvalin.android.activity.search;

import net.galvalin.android.entity.StockList;
import net.galvalin.android.http.AsyncHttpResponseHandler;

/*package*/ class StockSearchFragment$1 extends AsyncHttpResponseHandler {
  final StockSearchFragment fragment;
  @Override
  public final void onSuccess(String content) {
    super.onSuccess(content);
    StockList stockList = StockList.parseStockSearchList(content);
    if (stockList.isOk()) {
      fragment.adapter.clear();
      fragment.adapter.addAll(stockList.getStockList());
    }
  }
  StockSearchFragment$1(StockSearchFragment fragment) {
    this.fragment = fragment;
  }
}
