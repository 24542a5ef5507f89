package net.galvalin.android.activity;

import java.util.Iterator;
import java.util.List;

import net.galvalin.android.entity.ArticleItem;
import net.galvalin.android.entity.ArticleList;
import net.galvalin.android.fragment.ViewPointDetailFragment;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.util.StringUtil;

class ViewPointDetailActivity$1 extends AsyncHttpResponseHandler{
    final ViewPointDetailActivity activity;

    ViewPointDetailActivity$1(ViewPointDetailActivity detailActivity){
        super();
        activity = detailActivity;
    }

    @Override
    public final void onSuccess(String content){
        super.onSuccess(content);

        if (activity.fragments!=null){
            ArticleList articleList = ArticleList.parse(content);
            if (articleList.isOk()){
                List<ArticleItem> items = articleList.getArticleList();

                if (items != null && !items.isEmpty()){
                    Iterator<ArticleItem> iterator = items.iterator();
                    while (iterator.hasNext()){
                        ArticleItem item = iterator.next();
                        if (item.getWeiboId() == activity.weiboId){
                            iterator.remove();
                        }
                    }
                }

                if (items!=null && !items.isEmpty()){

                    activity.articleItems.clear();
                    ArticleItem firstItem = new ArticleItem();
                    firstItem.setWeiboId(activity.weiboId);
                    if (StringUtil.isEmpty(activity.title) && activity.currentFragment != null){
                        activity.title = activity.currentFragment.getArticleTitle();
                    }

                    firstItem.setTitle(activity.title);

                    activity.articleItems.add(firstItem);

                    activity.articleItems.addAll(items);

                    int count = activity.articleItems.size();

                    String nextStr = "";

                    for (int i = 0 ; i < count ; i++){
                        ArticleItem item = activity.articleItems.get(i);

                        if (i == 1)
                            nextStr = item.getTitle();

                        int id = item.getWeiboId();

                        if (id != activity.weiboId){
                            //已经在嵌套fragment中，不做处理
                            ViewPointDetailFragment f = ViewPointDetailFragment.newInstance(id);
                            f.setOnLoadPageListener(activity);
                            activity.fragments.add(f);
                        }
                    }


                    activity.pullToNextLayout.setPullEnabled(true);
                    activity.pagerAdapter.setFragments(activity.fragments);
                    activity.pullToNextLayout.reset();
                    activity.pullToNextLayout.setNextTitle(nextStr);
                }
            }
        }
    }
}
