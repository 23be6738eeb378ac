/*
 * Click listener that GroupChooseAdapter attaches to each circle row. On a tap it passes the
 * circle's id, name, user type and circle type to the adapter's activity.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.view.View;

import com.neusoft.edu.model.circle.CircleItem;

/**
 * A tap on a circle of the circle list opens that circle's home page.
 */
final class CircleItemClickListener implements View.OnClickListener {

	final GroupChooseAdapter adapter;
	private final CircleItem circle;

	CircleItemClickListener(GroupChooseAdapter adapter, CircleItem circle) {
		this.adapter = adapter;
		this.circle = circle;
	}

	@Override
	public final void onClick(View v) {
		this.adapter.activity.openCircleDetail(circle.id, circle.name, circle.userType, circle.circleType);
	}
}
