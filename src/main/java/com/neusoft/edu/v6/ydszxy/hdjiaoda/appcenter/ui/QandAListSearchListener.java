/*
 * Handles the search button on the all page. Each click shows the progress dialog, resets the all
 * list to page 1, stores the keyword on the activity, and requests that page through
 * QandAListLoadTask with this page view as the receiver. The box text is compared to the empty
 * string as typed, with no trimming. The my list and its page counter are left untouched.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.view.View;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.QandAListLoadTask;

final class QandAListSearchListener implements View.OnClickListener {
    /**
     * The page view whose activity supplies the search box, the user and the paging fields, and
     * which receives the loaded page.
     */
    final QandAListPageView owner;

    QandAListSearchListener(QandAListPageView owner) {
        this.owner = owner;
    }

    /**
     * Search always reloads the all list from page 1. A box holding only spaces is not empty and
     * is sent as typed.
     */
    @Override
    public final void onClick(View v) {
        // 如果搜索框内容不为空则执行以下操作
        if(owner.activity.searchEdit != null && 
                owner.activity.searchEdit.getText() != null &&
                !owner.activity.searchEdit.getText().toString().equals("")){
            //显示进度窗口
            owner.activity.showProgressDialog();
            // 设置获取数据页数
            owner.activity.allPage = 1;
            // The keyword is kept on the activity, so the next loadLists, for example after
            // returning with RESULT_OK, filters the all list by this same keyword.
            owner.activity.keyword = owner.activity.searchEdit.getText().toString();
            // 获取问题列表
            new QandAListLoadTask().execute(owner.activity, 
                    owner, 
                    "all", 
                    owner.activity.userInfo.userId, 
                    owner.activity.allPage,
                    owner.activity.userInfo.userType,
                    owner.activity.keyword);
        } else {
            //显示进度窗口
            owner.activity.showProgressDialog();
            // 设置获取数据页数
            owner.activity.allPage = 1;
            // A null or empty box clears the keyword to "", so later loads and rebuilt pages send
            // no keyword.
            owner.activity.keyword = "";
            // 获取问题列表
            new QandAListLoadTask().execute(owner.activity, 
                    owner, 
                    "all", 
                    owner.activity.userInfo.userId, 
                    owner.activity.allPage,
                    owner.activity.userInfo.userType,
                    owner.activity.keyword);
        }
    }
}
