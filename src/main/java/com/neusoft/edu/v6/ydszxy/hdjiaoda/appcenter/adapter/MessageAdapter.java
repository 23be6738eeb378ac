/*
 * Renders a conversation of MessageInfo entries, laying out each row as sent or received. getView
 * compares the message's userId with the current user of the hosting BaseActivity. Own messages
 * show the right-side avatar, a fixed sender label, and text and date aligned right; others show
 * the left avatar, the HTML-escaped sender name and left alignment. Rows are reused through a
 * LetterViewHolder tag, which also keeps one HtmlImageGetter per row for images in the message
 * HTML. The context must be an Activity and a BaseActivity, and its Application a MyApplication.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.neusoft.edu.model.message.MessageInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.util.html.HtmlImageGetter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.common.util.DateFormatter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.BaseActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;

import java.util.List;

/**
 * 消息适配器
 *
 */
public final class MessageAdapter extends BaseAdapter {
	private Context context;
	private List items;

	public MessageAdapter(Context context) {
		this.context = context;
	}

	public void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public int getCount() {
		// A null list gives zero rows; getItem and getView expect items to be set.
		return items != null ? items.size() : 0;
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View view, ViewGroup parent) {
		LetterViewHolder holder;

		if (view == null) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			view = inflater.inflate(R.layout.single_letter_item, null);
			holder = new LetterViewHolder(this, view);
			view.setTag(holder);
		} else {
			holder = (LetterViewHolder) view.getTag();
		}

		MessageInfo letter = (MessageInfo) items.get(position);
		
		// letter.userId must be non-null, since equals is called on it.
		if(letter.userId.equals(((BaseActivity)context).getCurrentUser().userId)){
			holder.myAvatarView.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps the hidden avatar's space in the layout.
			holder.avatarView.setVisibility(View.INVISIBLE);
			
			// Created once per holder and reused every time the row is recycled.
			if (holder.imageGetter == null) {
				holder.imageGetter = new HtmlImageGetter(context, this);
			}
			String title = "我";
			// letter.content is inserted unescaped, so its HTML markup, including images resolved
			// by imageGetter, is rendered.
			String body = String.format("<font color=\"%s\">%s:&nbsp;</font>"
					+ "<font color=\"%s\">%s</font>",
					context.getString(R.string.stream_org_title_color_text), title,
					context.getString(R.string.stream_org_name_color_text),  letter.content);
		    holder.infoView.setText(Html.fromHtml(body, holder.imageGetter, null));
			holder.dateView.setText(DateFormatter.format(letter.time));
			
			LayoutParams text_lp  = (LayoutParams) holder.infoView.getLayoutParams();  
			// A recycled row may carry the other side's rule: 0 clears it.
			text_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
			// The one-argument addRule turns the rule on; together with clearing the opposite
			// rule, it pins the text to the right edge.
			text_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT); 
			holder.infoView.setLayoutParams(text_lp);
			LayoutParams  date_lp = (LayoutParams) holder.dateView.getLayoutParams();  
			date_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
			date_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT); 
			holder.dateView.setLayoutParams(date_lp);
			
			MyApplication app = (MyApplication) ((Activity) context).getApplication();
			app.getImageLoader().loadImage(letter.photo, holder.myAvatarView);
			
			
		}else{
			holder.myAvatarView.setVisibility(View.INVISIBLE);
			holder.avatarView.setVisibility(View.VISIBLE);
			
			LayoutParams date_lp = (LayoutParams) holder.dateView.getLayoutParams();  
			// Mirrors the own-message branch: it clears any right alignment left by a recycled row
			// before aligning left.
			date_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
			date_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT); 
			holder.dateView.setLayoutParams(date_lp);
			LayoutParams text_lp  = (LayoutParams) holder.infoView.getLayoutParams();  
			text_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
			text_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT); 
			holder.infoView.setLayoutParams(text_lp);
			
			if (holder.imageGetter == null) {
				holder.imageGetter = new HtmlImageGetter(context, this);
			}
			// Only the name is escaped; String.valueOf turns a null name into the text "null".
			String title = TextUtils.htmlEncode(String.valueOf(letter.userName)) + ":";
			String body = String.format("<font color=\"%s\">%s&nbsp;</font>"
					+ "<font color=\"%s\">%s</font>",
					context.getString(R.string.stream_org_title_color_text), title,
					context.getString(R.string.stream_org_name_color_text),  letter.content);
			holder.infoView.setText(Html.fromHtml(body, holder.imageGetter, null));
			holder.dateView.setText(DateFormatter.format(letter.time));
			
			
			MyApplication app = (MyApplication) ((Activity) context).getApplication();
			// The application's shared image loader fills whichever avatar view is visible for
			// this side.
			app.getImageLoader().loadImage(letter.photo, holder.avatarView);
		}
		
		
	
		return view;
	}
	
}
