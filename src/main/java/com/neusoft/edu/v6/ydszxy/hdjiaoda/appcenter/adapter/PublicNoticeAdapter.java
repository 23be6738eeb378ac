/*
 * Displays a mixed list whose entries are NoticeInfo or PublicNoticeInfo objects, choosing the row
 * content by runtime type. getView inflates a fresh publicnotice_list_item on every call, without
 * using the recycled view, and attaches a new holder of the matching kind. setNotices simply
 * forwards to setItems, which stores the list and redraws.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.neusoft.edu.activity.notice.NoticeInfo;
import com.neusoft.edu.model.notice.PublicNoticeInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.common.util.DateFormatter;

import java.util.List;

/**
 * List adapter for PublicNoticeInfo (shared content) and NoticeInfo entries; a null or empty list
 * gives zero rows.
 */
public final class PublicNoticeAdapter extends BaseAdapter {
	private Context context;
	private List items;

	public PublicNoticeAdapter(Context context) {
		this.context = context;
	}

	public void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public final void setNotices(final List newNotices) {
		setItems(newNotices);
	}

	public int getCount() {
		return items != null && items.size() > 0 ? items.size() : 0;
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View view, ViewGroup parent) {
		if (items != null && items.size() > 0) {
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		view = inflater.inflate(R.layout.publicnotice_list_item, null);
		// Each position is checked on its own, so one list can mix both kinds; anything that is
		// not a NoticeInfo is cast to PublicNoticeInfo.
		if (items.get(position) instanceof NoticeInfo) {
			PublicNoticeViewHolder noticeHolder = new PublicNoticeViewHolder(this, view);
			view.setTag(noticeHolder);
			NoticeInfo info = (NoticeInfo) items.get(position);

			noticeHolder.iconView.setImageResource(R.drawable.uum_header);

			noticeHolder.titleView.setText(info.title);

			// The type is shown as a fixed label prefix followed by the raw info.type value.
			noticeHolder.sourceView.setText("类型：" + info.type);

			noticeHolder.timeView.setText(info.time);
			// The early return keeps the shared-content code below from running on a NoticeInfo.
			return view;
		}
		PublicNoticeHolder holder = new PublicNoticeHolder(this,view);
		view.setTag(holder);
		PublicNoticeInfo publicNotice=(PublicNoticeInfo) items.get(position);
		holder.iconView.setImageResource(R.drawable.uum_header);
		// Type codes "0" to "7" map to fixed labels in timeView; for example, "4" gives 类型：日志. A
		// null or unknown code leaves timeView with the layout's own text, because the view is
		// freshly inflated.
		if(publicNotice.type!=null&&publicNotice.type.equals("0")){
			holder.timeView.setText("类型：链接");
		}else if(publicNotice.type!=null&&publicNotice.type.equals("1")){
			holder.timeView.setText("类型：视频");
		}else if(publicNotice.type!=null&&publicNotice.type.equals("2")){
			holder.timeView.setText("类型：音乐");
		}else if(publicNotice.type!=null&&publicNotice.type.equals("3")){
			holder.timeView.setText("类型：Flash");
		}else if(publicNotice.type!=null&&publicNotice.type.equals("4")){
			holder.timeView.setText("类型：日志");
		}else if(publicNotice.type!=null&&publicNotice.type.equals("5")){
			holder.timeView.setText("类型：照片");
		}else if(publicNotice.type!=null&&publicNotice.type.equals("6")){
			holder.timeView.setText("类型：通知");
		} else if(publicNotice.type!=null&&publicNotice.type.equals("7")){
			holder.timeView.setText("类型：论坛");
		}
		holder.titleView.setText(publicNotice.title);
		// The share count goes into sourceView, which the NoticeInfo branch uses for the type
		// label instead.
		holder.sourceView.setText(DateFormatter.format("分享次数："+publicNotice.shareCount));
		holder.timeView.setVisibility(View.VISIBLE);
		}
		return view;
	}
}
