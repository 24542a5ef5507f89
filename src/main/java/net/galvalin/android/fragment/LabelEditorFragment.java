/*
 * Edits a set of labels passed in as one space-separated string and hands the result back the same
 * way. onCreate splits the argument text into labels. onViewCreated binds the views and enables
 * the options menu. onActivityCreated, which runs after that binding, loads the labels into the
 * LabelView. The submit item joins the LabelView's current labels with spaces, posts the string on
 * the default EventBus and closes the activity.
 */
package net.galvalin.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import net.galvalin.android.entity.Device;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.view.viewgroup.LabelView;

public class LabelEditorFragment extends MaiboFragment {

    LabelView labelView;
    LinearLayout labelGroup;

    /**
     * Labels read from the arguments in onCreate; null when the argument is missing or empty.
     */
    private String[] labels;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("net.galvalin.intent.Text")) {
                String string = bundle.getString("net.galvalin.intent.Text");
                if (!StringUtil.isEmpty(string)) {
                    // Splits on single spaces: "a b" gives two labels, while "a  b" gives an empty
                    // label between them.
                    labels = string.split(" ");
                }
            }
        }
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_longweibo_add_label, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
        labelGroup.setOnClickListener(this);
        setHasOptionsMenu(true);
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        if (labels != null && labels.length > 0) {
            // Done here rather than in onCreate because labelView is only bound in onViewCreated.
            labelView.setLabels(labels);
        }
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		MenuInflater menuInflater = getActivity().getMenuInflater();
		menuInflater.inflate(R.menu.menu_longweibo_add_label, menu);
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
        case R.id.longweibo_menu_submit:
            // Reads what is on screen now, not the labels field from onCreate, which this local
            // shadows.
            String[] labels = labelView.getLabels();
            String string = "";
            if (labels != null && labels.length > 0) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < labels.length; i++) {
                    if (i > 0) builder.append(" ");
                    builder.append(labels[i]);
                }
                string = builder.toString();
            }
            // Posted even when there are no labels, as an empty string; EventBus delivers it to
            // subscribers by its String type.
            EventBus.getDefault().post(string);
            getActivity().finish();
            break;
        default:
            break;
        }
        return super.onOptionsItemSelected(item);
    }
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		switch (id) {
        case R.id.label_group:
            // Tapping anywhere in the group moves focus to the input field and opens the soft
            // keyboard; nothing happens if the LabelView has no input field.
            TextView inputView = labelView.getInputView();
            if (inputView != null) {
                inputView.requestFocus();
                Device.showSoftInput(inputView);
            }
            break;
		default:
			break;
		}
	}
	
}
