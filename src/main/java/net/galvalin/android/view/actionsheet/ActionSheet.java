/*
 * A Builder creates the ActionSheet up front, and its setters write straight into the sheet's
 * fields; show() then hands the sheet to the FragmentManager. onCreateDialog builds the dialog in
 * code as a vertical column of text buttons, pinned full-width to the bottom of the window.
 * Tapping an item records the choice, reports its index and dismisses the sheet. Every dismissal
 * without a chosen item reaches onDismiss and is reported as onCancel, whether it came from the
 * cancel button, back, or an outside touch.
 */
package net.galvalin.android.view.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A sheet of buttons that slides up from the bottom of the screen: the other buttons, then a
 * cancel button. The listener hears the index of the tapped button, or a cancel.
 */
public class ActionSheet extends DialogFragment {

    public interface ActionSheetListener {
        void onItemSelected(int index);

        void onCancel();
    }

    private String cancelTitle;
    private String[] otherTitles = new String[0];
    private boolean cancelableOnTouchOutside;
    private ActionSheetListener listener;
    /**
     * Set before dismiss() runs, so onDismiss can tell a chosen item from a cancel.
     */
    private boolean itemSelected;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context, fragmentManager);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xffe0e5e9);
        for (int i = 0; i < otherTitles.length; i++) {
            // Item buttons sit 1dp apart, so the grey background shows as divider lines; the first
            // item has no gap.
            addButton(content, otherTitles[i], i, dp, i > 0 ? 1 : 0);
        }
        if (cancelTitle != null) {
            // Index -1 marks the cancel button, and its 8dp gap sets it apart from the items.
            addButton(content, cancelTitle, -1, dp, 8);
        }
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        Window window = dialog.getWindow();
        // A transparent window background with bottom gravity leaves only the buttons visible,
        // flush with the screen's bottom edge.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    private void addButton(LinearLayout content, String title, final int index, float dp, int gapDp) {
        TextView button = new TextView(content.getContext());
        button.setText(title);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(index < 0 ? 0xff666666 : 0xff0088ff);
        button.setBackgroundColor(Color.WHITE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the cancel button (index -1) dismisses only; onDismiss reports the cancel
                if (index >= 0) {
                    itemSelected = true;
                    if (listener != null) {
                        listener.onItemSelected(index);
                    }
                }
                dismiss();
            }
        });
        // Each button is 48dp tall. The dp values are scaled by density, so at density 2 the 8dp
        // cancel gap becomes 16 px.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * dp));
        lp.topMargin = (int) (gapDp * dp);
        content.addView(button, lp);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for every dismissal, so the cancel button reaches onCancel only through here.
        if (!itemSelected && listener != null) {
            listener.onCancel();
        }
    }

    public static class Builder {
        private final Context context;
        private final FragmentManager fragmentManager;
        /**
         * One sheet per Builder; the setters may be called in any order before show().
         */
        private final ActionSheet sheet = new ActionSheet();

        Builder(Context context, FragmentManager fragmentManager) {
            this.context = context;
            this.fragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            sheet.cancelTitle = title;
            return this;
        }

        /** A cancel button with the usual title. */
        public Builder withCancelButton() {
            // Uses the platform's own cancel string.
            return setCancelButtonTitle(context.getString(android.R.string.cancel));
        }

        public Builder setOtherButtonTitles(String... titles) {
            // Replaces any earlier titles; each item's reported index is its position in this
            // array.
            sheet.otherTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside() {
            sheet.cancelableOnTouchOutside = true;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            sheet.listener = listener;
            return this;
        }

        public ActionSheet show() {
            // The sheet is shown under the fragment tag actionSheet.
            sheet.show(fragmentManager, "actionSheet");
            return sheet;
        }
    }
}
