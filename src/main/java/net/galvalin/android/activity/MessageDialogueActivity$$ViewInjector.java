/*
 * Binds the three views of MessageDialogueActivity's layout into its fields by id, casting each to
 * its widget type, and reset sets them back to null. findRequiredView fails when an id is missing,
 * using the quoted text as the description.
 */
package net.galvalin.android.activity;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class MessageDialogueActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.activity.MessageDialogueActivity target, Object source) {
    target.listView = (android.widget.ListView) finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.inputEdit = (android.widget.EditText) finder.findRequiredView(source, R.id.edit_dialogue, "field 'mEtInput'");
    target.sendButton = (android.widget.Button) finder.findRequiredView(source, R.id.button_send, "field 'mButton'");
  }

  public static void reset(net.galvalin.android.activity.MessageDialogueActivity target) {
    target.listView = null;
    target.inputEdit = null;
    target.sendButton = null;
  }
}
