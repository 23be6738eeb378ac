/*
 * Long-press handler for question list rows. It returns true for every row, so the long press is
 * consumed and does not go on to a click or a context menu.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.view.View;
import android.widget.AdapterView;

final class QandAListItemLongClickListener implements AdapterView.OnItemLongClickListener{
    final QandAListPageView owner;

    QandAListItemLongClickListener(QandAListPageView owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        return true;
    }
}
