/*
 * Lets the owner of a portfolio edit its idea text, while anyone else can only read it. onCreate
 * takes the PortfolioInfo from the arguments, and onViewCreated fills the bound views. The confirm
 * menu item sends the trimmed text with MaiboAPI.updatePortfolioIdea. onDataLoaded parses a reply
 * as a CommonEntity; on success it writes the sent text into the model, broadcasts the updated
 * model and closes the activity.
 */
package net.galvalin.android.activity.portfolio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.entity.PortfolioInfo;
import net.galvalin.android.fragment.MaiboFragment;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;

/**
 * 编辑组合概述
 */
public class PortfolioIdeaEditFragment extends MaiboFragment {

    /**
     * These fields are package-private so the view injector can assign them, and they stay null
     * until ButterKnife.inject runs in onViewCreated.
     */
    EditText ideaEditText;
    TextView explainView;

    private PortfolioInfo portfolioInfo;
    /**
     * Holds the text sent with the last update, so onDataLoaded stores exactly what was submitted
     * even if the box is edited in the meantime.
     */
    private String ideaText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is not invoked, and the confirm button never
        // appears.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            portfolioInfo = (PortfolioInfo) getArguments().getSerializable("net.galvalin.intent.Model");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_portfolio_idea_edit, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
        // Without a model there is nothing to show or edit, so the activity is closed.
        if (portfolioInfo == null) {
            getActivity().finish();
        } else {
            // Puts the cursor after the existing text, and enables editing and the explanation
            // only when the portfolio's uid matches the current user.
            boolean isSelf = UserInfoManager.getInstance().isCurrentUser(portfolioInfo.getUid());
            ideaEditText.setText(portfolioInfo.getPortfolioIdea());
            ideaEditText.setSelection(portfolioInfo.getPortfolioIdea().length());
            ideaEditText.setEnabled(isSelf);
            explainView.setVisibility(isSelf ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Only the owner gets the confirm button, so other users have no way to submit.
        if (portfolioInfo != null && UserInfoManager.getInstance().isCurrentUser(portfolioInfo.getUid())) {
            inflater.inflate(R.menu.menu_confirm, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.detail_menu_ok) {
            // Empty or whitespace-only text sends no request and shows no message.
            ideaText = ideaEditText.getText().toString().trim();
            if (ideaText.length() > 0) {
                MaiboAPI.updatePortfolioIdea(portfolioInfo.getPortfolioId(), ideaText, mHttpHandler);
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onDataLoaded(String data) {
        super.onDataLoaded(data);
        CommonEntity entity = CommonEntity.parse(data);
        // On success the broadcast with the PORTFOLIO_DESC action carries the model with its new
        // idea. On failure the server's message is shown as a toast and the screen stays open.
        if (entity.isOk()) {
            portfolioInfo.setPortfolioIdea(ideaText);
            Intent intent = new Intent("net.galvalin.intent.action_PORTFOLIO_DESC");
            intent.putExtra("net.galvalin.intent.Model", portfolioInfo);
            ViewUtil.sendBroadcastIntent(getActivity(), intent);
            getActivity().finish();
        } else {
            TipsTool.showToast(entity.getMessage());
        }
    }

    @Override
    public final void onLoadFailed(String msg) {
        super.onLoadFailed(msg);
    }
}
