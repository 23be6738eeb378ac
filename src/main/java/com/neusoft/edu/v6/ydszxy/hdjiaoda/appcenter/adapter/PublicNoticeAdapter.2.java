package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.neusoft.edu.activity.notice.NoticeInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;

import java.util.List;

/**
 * List adapter for NoticeInfo entries; a null or empty list gives zero rows.
 */
public final class PublicNoticeAdapter extends BaseAdapter {

	private Context context;
	private List notices;

	public PublicNoticeAdapter(final Context context) {
		this.context = context;
	}

	public final void setNotices(final List newNotices) {
		this.notices = newNotices;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		int count = 0;
		if ((this.notices != null) && (this.notices.size() > 0)) {
			count = this.notices.size();
		}
		return count;
	}

	@Override
	public final Object getItem(final int i) {
		return this.notices.get(i);
	}

	@Override
	public final long getItemId(final int i) {
		return 0;
	}

	@Override
	public final View getView(final int position, final View contentView,
			final ViewGroup group) {
		PublicNoticeViewHolder holder = null;
		View view = contentView;

		if ((this.notices != null) && (this.notices.size() > 0)) {
			// Each call inflates a fresh row, and the context must be an Activity for this cast.
			view = ((Activity) this.context).getLayoutInflater().inflate(
					R.layout.publicnotice_list_item, null);
			holder = new PublicNoticeViewHolder(this, view);
			view.setTag(holder);
			NoticeInfo info = (NoticeInfo) this.notices.get(position);

			holder.iconView.setImageResource(R.drawable.uum_header);

			holder.titleView.setText(info.title);

			// The type is shown as a fixed label prefix followed by the raw info.type value.
			holder.sourceView.setText("类型：" + info.type);

			holder.timeView.setText(info.time);
		}
		return view;
	}
}
