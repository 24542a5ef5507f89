/*
 * Binds MessageV2Fragment's message rows. Five views are stored in the fragment's fields and also
 * wired to click handlers, and a sixth view gets only a handler. One local variable is reused for
 * each lookup, so the same found view receives both the cast assignment and its listener. reset
 * clears the five fields but leaves the listeners attached.
 */
package net.galvalin.android.activity.me;

import android.view.View;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class MessageV2Fragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.activity.me.MessageV2Fragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_message_comment, "field 'comment' and method 'onCommentClick'");
    // Each of these ids must name a TextView or the cast throws; the fragment later anchors a
    // BadgeView on each one.
    target.commentView = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public final void onClick(android.view.View clicked) {
          target.openComments();
        }
      });
    view = finder.findRequiredView(source, R.id.layout_message_email, "field 'message' and method 'onEmailClick'");
    target.messageView = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public final void onClick(android.view.View clicked) {
          target.openMessages();
        }
      });
    view = finder.findRequiredView(source, R.id.layout_message_atme, "field 'mention' and method 'onAtmeClick'");
    target.mentionView = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public final void onClick(android.view.View clicked) {
          target.openMentions();
        }
      });
    view = finder.findRequiredView(source, R.id.layout_message_fans, "field 'fans' and method 'onFansClick'");
    target.fansView = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public final void onClick(android.view.View clicked) {
          target.openFans();
        }
      });
    // The active and portfolio rows call static methods of the fragment, so these handlers do not
    // use the target instance.
    view = finder.findRequiredView(source, R.id.layout_message_active, "field 'active' and method 'onActiveClick'");
    target.activeView = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public final void onClick(android.view.View clicked) {
          MessageV2Fragment.openActive();
        }
      });
    // This row is looked up only for its listener, so no fragment field refers to it.
    finder.findRequiredView(source, R.id.layout_message_portfolio, "method 'onPortfolioClick'").setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public final void onClick(android.view.View clicked) {
          MessageV2Fragment.openPortfolio();
        }
      });
  }

  public static void reset(net.galvalin.android.activity.me.MessageV2Fragment target) {
    target.commentView = null;
    target.messageView = null;
    target.mentionView = null;
    target.fansView = null;
    target.activeView = null;
  }
}
