/*
 * Connects the six views of a chat conversation row holder to its fields by id and nulls them in
 * unbind. Among them are a RoundImageView avatar and an AutoRelativeLayout message area. The
 * constructor fails through ButterKnife when a required view is missing or of a different type,
 * and the quoted text names the field. unbind may run only once; a second call throws
 * IllegalStateException because target is already null.
 */
package com.dallafen.shopping.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallafen.shopping.R;
import com.dallafen.shopping.widget.RoundImageView;
import com.zhy.autolayout.AutoRelativeLayout;

public class ChatConversationListAdapter$ChatConversationListHolder_ViewBinding<T extends ChatConversationListAdapter.ChatConversationListHolder>
    implements Unbinder {
  protected T target;

  @UiThread
  public ChatConversationListAdapter$ChatConversationListHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivNewMsg = Utils.findRequiredViewAsType(source, R.id.iv_new_msg, "field 'ivNewMsg'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.rlMsg = Utils.findRequiredViewAsType(source, R.id.rl_msg, "field 'rlMsg'", AutoRelativeLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHead = null;
    target.tvName = null;
    target.ivNewMsg = null;
    target.tvTime = null;
    target.tvContent = null;
    target.rlMsg = null;

    // Target is cleared last, after the fields, and the null check at the top of the next call
    // detects it.
    this.target = null;
  }
}
