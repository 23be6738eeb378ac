/*
 * Keeps the two tag buttons of the question-create screen in step with their radio group. It
 * records the chosen tag in activity.selectedTag, 1 for the right button and 0 otherwise. It then
 * swaps the pressed and normal backgrounds and the two text colors so that only the chosen button
 * looks selected.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.res.ColorStateList;
import android.util.Log;
import android.widget.RadioGroup;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;

final class QandACreateCheckListener implements RadioGroup.OnCheckedChangeListener {
    final QandACreateActivity activity;
    /** tag 选中状态下的颜色值   */
    private final ColorStateList firstColor;
    /** tag 正常状态下的颜色值   */
    private final ColorStateList secondColor;

    QandACreateCheckListener(QandACreateActivity activity,
            ColorStateList firstColor,
            ColorStateList secondColor) {
        this.activity     = activity;
        this.firstColor   = firstColor;
        this.secondColor  = secondColor;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        Log.e("checkid",checkedId+"");
        // Only the right button's id yields 1. Any other id, including -1 from a cleared group,
        // falls back to the left button and 0. The first test adds nothing while the two buttons
        // have different ids.
        if (checkedId != activity.leftTagButton.getId() && checkedId == activity.rightTagButton.getId()){
            activity.selectedTag = 1;
            activity.leftTagButton.setBackgroundResource(R.drawable.tag_three_first_n);
            activity.rightTagButton.setBackgroundResource(R.drawable.tag_three_third_p);
            activity.leftTagButton.setTextColor(secondColor);
            activity.rightTagButton.setTextColor(firstColor);
        } else {
            activity.selectedTag = 0;
            activity.leftTagButton.setBackgroundResource(R.drawable.tag_three_first_p);
            activity.rightTagButton.setBackgroundResource(R.drawable.tag_three_third_n);
            activity.leftTagButton.setTextColor(firstColor);
            activity.rightTagButton.setTextColor(secondColor);
        }
    }
}
