/*
 * Row-click handler for a question list page. It reads the QuestionDetail at the clicked position
 * from the page's items and opens QandADetailActivity for a result, passing that question's
 * resourceId under "resource_id".
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.neusoft.edu.qa.QuestionDetail;

final class QandAListItemClickListener implements AdapterView.OnItemClickListener {
    final QandAListPageView owner;

    QandAListItemClickListener(QandAListPageView owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id){
        // 当显示数据data不为空时
        if(owner.items != null && owner.items.size()>0){
            // 页面跳转到问题详情
            Intent intent = new Intent();
            intent.setClass(owner.activity, QandADetailActivity.class);
            intent.putExtra("resource_id", 
                ((QuestionDetail)owner.items.get(position)).resourceId);
            owner.activity.startActivityForResult(intent, 100001);
        }
    }
}
