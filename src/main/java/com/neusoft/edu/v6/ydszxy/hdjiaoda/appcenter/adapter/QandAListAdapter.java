/*
 * Adapts a list of QuestionDetail to rows showing the question, the asker, the time and the reply
 * state. setData replaces the list by reference and redraws; until it is called, getCount is 0.
 * Every text goes through textOf, so server values that are null or the literal "null" show as
 * empty.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.neusoft.edu.qa.QuestionDetail;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;

import java.util.List;

/**
 * 你问我答列表适配器：每行是一个问题（QuestionDetail），显示问题、提问人、时间和回答状态。
 */
public final class QandAListAdapter extends BaseAdapter {
    private List items;
    private Activity activity;

    public QandAListAdapter(Activity activity) {
        this.activity = activity;
    }

    public final void setData(List list) {
        // The list is kept as given, not copied, so later changes by the caller appear on the next
        // redraw.
        items = list;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        // Needs setData first. With no list, getCount is 0, so the view never asks for a position.
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.qanda_list_item, parent, false);
        }
        TextView titleView = (TextView) convertView.findViewById(R.id.txt_title);
        TextView nameView = (TextView) convertView.findViewById(R.id.txt_name);
        TextView timeView = (TextView) convertView.findViewById(R.id.txt_time);
        TextView stateView = (TextView) convertView.findViewById(R.id.txt_state);

        QuestionDetail item = (QuestionDetail) items.get(position);
        titleView.setText(textOf(item.infoContent));
        // 不公开姓名的问题显示“匿名”
        if ("0".equals(item.isShowName)) {
            nameView.setText("匿名");
        } else {
            nameView.setText(textOf(item.userName));
        }
        timeView.setText(textOf(item.infoTime));
        if ("1".equals(item.isAnswer)) {
            // Example: isAnswer "1" with replyNum "3" shows 已回复(3). With replyNum null or "null"
            // it shows 已回复 alone.
            stateView.setText("已回复" + ("".equals(textOf(item.replyNum)) ? "" : "(" + item.replyNum + ")"));
        } else {
            stateView.setText("未回复");
        }
        return convertView;
    }

    private static String textOf(String s) {
        // The literal text "null" is handled like a real null; both return "".
        return s == null || s.equals("null") ? "" : s;
    }
}
