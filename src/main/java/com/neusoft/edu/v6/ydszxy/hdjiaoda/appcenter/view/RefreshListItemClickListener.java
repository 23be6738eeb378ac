/*
 * Shows the detail of a tapped message by passing the MessageInfo at that position in the owning
 * RefreshableListLayout's items to the home activity's showMessageDetail.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.view.View;
import android.widget.AdapterView;

import com.neusoft.edu.model.message.MessageInfo;

final class RefreshListItemClickListener implements AdapterView.OnItemClickListener {
    final RefreshableListLayout owner;

    RefreshListItemClickListener(RefreshableListLayout listLayout) {
        this.owner = listLayout;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (this.owner.items != null && this.owner.items.size() > 0) {
            // position is used as the items index as is. The guard only covers a null or empty
            // list, so position must be within items.
            MessageInfo messageInfo = (MessageInfo) this.owner.items.get(position);

            this.owner.activity.showMessageDetail(messageInfo);
        }
    }
}
