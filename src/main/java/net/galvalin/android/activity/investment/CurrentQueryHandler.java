package net.galvalin.android.activity.investment;

import android.widget.TextView;

import net.galvalin.android.http.AsyncHttpResponseHandler;

/**
 * Hands a search reply on to the screen's handler only while its query is still the trimmed text
 * of the field, so an earlier, slower reply does not replace the results of a later query.
 */
class CurrentQueryHandler extends AsyncHttpResponseHandler {
    private final String query;
    private final TextView field;
    private final AsyncHttpResponseHandler target;

    CurrentQueryHandler(String query, TextView field, AsyncHttpResponseHandler target) {
        this.query = query;
        this.field = field;
        this.target = target;
    }

    @Override
    public void onSuccess(String content) {
        if (query.equals(field.getText().toString().trim())) {
            target.onSuccess(content);
        }
    }

    @Override
    public void onFinish() {
        target.onFinish();
    }
}
