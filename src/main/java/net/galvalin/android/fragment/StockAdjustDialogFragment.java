/*
 * Shows a dialog for choosing a whole number from 0 up to a maximum with a NumberPicker, plus four
 * preset tiles that jump the picker to fixed values. newInstance packs the title, bounds and
 * starting value into the arguments, and onCreateView inflates a title-less layout. onViewCreated
 * then binds the views, configures the picker from those arguments and registers this fragment as
 * the click and value-change listener. onClick closes the dialog, hands the chosen value to the
 * confirm listener, or applies a preset and moves the selected highlight. Picker changes are
 * forwarded to the host activity when it listens for them.
 */
package net.galvalin.android.fragment;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import net.galvalin.android.phone.R;

@TargetApi(11)
public class StockAdjustDialogFragment extends DialogFragment implements View.OnClickListener,
		NumberPicker.OnValueChangeListener {

    NumberPicker numberPicker;
    TextView titleView;
    ImageView exitView;
    Button confirmButton;

    View quarterContainer;
    View thirdsContainer;
    View halfContainer;
    View allContainer;

    /**
     * Maps each preset container's view id to its view and is filled in onViewCreated. onClick
     * uses it both to recognise preset clicks and to find the tile to highlight or un-highlight.
     */
    private Map<Integer, View> containerViews = new HashMap<Integer, View>();
    /**
     * Id of the highlighted preset tile, or -1 before any preset has been picked, in which case no
     * tile is cleared.
     */
    private int selectedId = -1;
    private int currentId = -1;

    /**
     * Receives the confirm button with the picker value stored as its tag; while it is null,
     * confirming only dismisses the dialog.
     */
    private View.OnClickListener confirmListener;

    private int maxValue;

    public StockAdjustDialogFragment() {
    }

    public final void setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    public static StockAdjustDialogFragment newInstance(String label, int max, int defVal) {
        StockAdjustDialogFragment fragment = new StockAdjustDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", label);
        args.putInt("min", 0);
        args.putInt("max", max);
        args.putInt("cur", defVal);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.dialog_stock_adjust_v2, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);

		// The range is set before the value, since the picker keeps its value within its current
		// range.
		this.numberPicker.setMinValue(getArguments().getInt("min"));
		this.numberPicker.setMaxValue(getArguments().getInt("max"));
        this.numberPicker.setValue(getArguments().getInt("cur"));
        this.numberPicker.setOnValueChangedListener(this);
        // Blocking descendant focus keeps the picker's inner text field from taking focus.
        this.numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        this.titleView.setText(getArguments().getString("title"));
        this.exitView.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);

        this.containerViews.put(R.id.quarter_v, this.quarterContainer);
        this.containerViews.put(R.id.thirds_v, this.thirdsContainer);
        this.containerViews.put(R.id.half_v, this.halfContainer);
        this.containerViews.put(R.id.all_v, this.allContainer);

        this.maxValue = getArguments().getInt("max");
        this.quarterContainer.setOnClickListener(this);
        this.thirdsContainer.setOnClickListener(this);
        this.halfContainer.setOnClickListener(this);
        this.allContainer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == this.exitView) {
            dismiss();
        } else if (v == this.confirmButton) {
            dismiss();

            if (this.confirmListener != null) {
                // The value travels as the view's tag, so the listener must read getTag() as an
                // Integer.
                v.setTag(numberPicker.getValue());
                this.confirmListener.onClick(v);
            }
        }

        // Exit and confirm clicks also reach this point, but their ids are not keys in
        // containerViews, so only preset tiles pass this check.
        int vId = v.getId();
        if (this.containerViews.containsKey(vId)) {
            if (this.selectedId != -1) {
                this.containerViews.get(this.selectedId).setSelected(false);
            }

            // a preset above the maximum selects "all" instead
            int value;
            // Example with max 30: quarter sets 25 and highlights quarter; thirds sets 30 and
            // highlights all; half sets 30 and highlights all; all sets 30.
            switch (vId) {
                case R.id.quarter_v:
                    value = this.maxValue < 25 ? this.maxValue : 25;
                    this.currentId = this.maxValue < 25 ? R.id.all_v : vId;
                    break;
                case R.id.thirds_v:
                    value = this.maxValue < 33 ? this.maxValue : 33;
                    this.currentId = this.maxValue < 33 ? R.id.all_v : vId;
                    break;
                case R.id.half_v:
                    value = this.maxValue < 50 ? this.maxValue : 50;
                    this.currentId = this.maxValue < 50 ? R.id.all_v : vId;
                    break;
                case R.id.all_v:
                    value = this.maxValue;
                    this.currentId = vId;
                    break;
                default:
                    return;
            }

            // The chosen tile is remembered so that the next preset click can clear this
            // highlight.
            this.selectedId = this.currentId;
            this.containerViews.get(this.currentId).setSelected(true);
            this.numberPicker.setValue(value);
        }
    }

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// Changes are passed on only when the host activity implements the listener; otherwise
		// they are dropped, and the value is read from the picker at confirm time.
		if (getActivity() instanceof NumberPicker.OnValueChangeListener) {
            ((NumberPicker.OnValueChangeListener) getActivity()).onValueChange(this.numberPicker, oldVal, newVal);
		}
	}
}
