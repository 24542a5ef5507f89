package net.galvalin.android.activity.search;

import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;

/*package*/ class StockSearchFragment$2 extends AsyncHttpResponseHandler {
  final StockSearchFragment fragment;
  final String stockCode;
  @Override
  public final void onSuccess(String content) {
    super.onSuccess(content);
    CommonEntity common = CommonEntity.parse(content);
    if (common.isOk()) {
      fragment.adapter.updateFollowed(stockCode, 1);
      ViewUtil.sendBroadcastAction(fragment.getActivity(), "net.galvalin.intent.action.FOCUSED_STOCK_REFRESH");
    } else {
      TipsTool.showToast(common.getMessage());
    }
  }
  @Override
  public final void onFailure(Throwable error) {
    // Network failure shows a generic toast and leaves the follow state unchanged.
    super.onFailure(error);
    TipsTool.showToast(R.string.httpclient_failed);
  }
  StockSearchFragment$2(StockSearchFragment fragment, String stockCode) {
    this.fragment = fragment;
    this.stockCode = stockCode;
  }
}
