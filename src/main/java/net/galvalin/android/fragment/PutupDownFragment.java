/*
 * Builds a confirm and cancel dialog around the dialog_stock_put_up_down layout, using the builder
 * from DialogUtils. The cancel button only dismisses the dialog. The confirm handler returns early
 * when no target fragment is set.
 */
package net.galvalin.android.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import net.galvalin.android.phone.R;
import net.galvalin.android.util.DialogUtils;

public class PutupDownFragment extends DialogFragment {


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = DialogUtils.createBuilder(getActivity());
        // The layout is inflated with a null parent because the dialog supplies the container once
        // setView is called.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_stock_put_up_down, null);
        builder
                .setView(view)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (getTargetFragment() == null) {
                            return;
                        }

                    }
                })
                .setNegativeButton(R.string.cancel, null);

        return builder.create();
    }
}
