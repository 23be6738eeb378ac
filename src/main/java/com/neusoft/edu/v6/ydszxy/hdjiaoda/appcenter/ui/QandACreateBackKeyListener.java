/*
 * Key listener for the question-create screen. The back key closes its panel; every other key is
 * reported as unhandled, so normal key handling goes on.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.view.KeyEvent;
import android.view.View;

// 按键监听
final class QandACreateBackKeyListener implements View.OnKeyListener {
    final QandACreateActivity activity;

    QandACreateBackKeyListener(QandACreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Back returns true, which consumes the key so the activity's own back handling does not
        // run.
        boolean result = true;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:    
                activity.closePanel();
                break;

            default:
                result = false;
                break;
        }

        return result;
    }
}
