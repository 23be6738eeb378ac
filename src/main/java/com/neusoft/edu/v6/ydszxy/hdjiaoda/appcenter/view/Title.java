/*
 * Inflates the title_bar layout into itself and exposes setters for each part, so screens
 * configure the bar instead of touching its views. The left button goes back by default, and the
 * two tabs report taps by index through OnTabClickListener. resetButtons returns both buttons to
 * that default before a screen applies its own setup.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;

/**
 * The title bar at the top of the screens: a left (back) button, the title or two tabs in the
 * middle, and a right button with a text and an optional arrow image.
 */
public class Title extends RelativeLayout {

	/** Told which tab was tapped: 0 the left one, 1 the right one. */
	public interface OnTabClickListener {
		void onTabClick(int index);
	}

	private Button leftButton;

	private TextView titleText;

	private LinearLayout tabLayout;

	private TextView leftTab;

	private TextView rightTab;

	private LinearLayout rightButton;

	private TextView rightText;

	private ImageView rightImage;

	private OnTabClickListener tabClickListener;

	/** Until a screen sets its own, the left button goes back. */
	private final View.OnClickListener backListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Does nothing when the context is not an Activity, such as a wrapped context.
			if (getContext() instanceof Activity)
				((Activity) getContext()).onBackPressed();
		}
	};

	public Title(Context context) {
		super(context);
		init(context);
	}

	public Title(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// attachToRoot is true, so the layout's views become children of this view and
		// findViewById below finds them.
		LayoutInflater.from(context).inflate(R.layout.title_bar, this, true);
		// The default colour applies only when no background came from the XML attributes, which
		// super has already applied.
		if (getBackground() == null)
			setBackgroundResource(R.color.title_bar_bg);
		setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.title_bar_height));
		leftButton = (Button) findViewById(R.id.title_left_button);
		titleText = (TextView) findViewById(R.id.title_text);
		tabLayout = (LinearLayout) findViewById(R.id.title_tab_layout);
		leftTab = (TextView) findViewById(R.id.title_left_tab);
		rightTab = (TextView) findViewById(R.id.title_right_tab);
		rightButton = (LinearLayout) findViewById(R.id.title_right_button);
		rightText = (TextView) findViewById(R.id.title_right_text);
		rightImage = (ImageView) findViewById(R.id.title_right_image);
		leftButton.setOnClickListener(backListener);
		leftTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is read at tap time, so setOnTabClickListener can be called later;
				// with none set, taps do nothing.
				if (tabClickListener != null)
					tabClickListener.onTabClick(0);
			}
		});
		rightTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (tabClickListener != null)
					tabClickListener.onTabClick(1);
			}
		});
	}

	public void setTitleText(String text) {
		titleText.setText(text);
	}

	public void setTitleVisibility(int visibility) {
		titleText.setVisibility(visibility);
	}

	/**
	 * Clears what a page set on the buttons (listeners, texts, images); their visibility stays.
	 */
	public void resetButtons() {
		leftButton.setOnClickListener(backListener);
		leftButton.setText(R.string.title_back);
		leftButton.setBackgroundResource(R.drawable.title_button_bg);
		// Clearing the listener leaves the view clickable, so clickability is turned off on the
		// next line; setRightButtonListener turns it back on.
		rightButton.setOnClickListener(null);
		rightButton.setClickable(false);
		rightButton.setBackgroundResource(R.drawable.title_button_bg);
		rightText.setText("");
		// The arrow image is hidden as well, so a screen that wants it must call
		// setRightImageVisibility again.
		rightImage.setVisibility(View.GONE);
	}

	public void setLeftButtonVisibility(int visibility) {
		leftButton.setVisibility(visibility);
	}

	public void setLeftButtonListener(View.OnClickListener listener) {
		leftButton.setOnClickListener(listener);
	}

	public void setLeftText(String text) {
		leftButton.setText(text);
	}

	public void setLeftBackground(int resId) {
		leftButton.setBackgroundResource(resId);
	}

	public void setRightButtonVisibility(int visibility) {
		rightButton.setVisibility(visibility);
	}

	public void setRightButtonText(String text) {
		rightText.setText(text);
	}

	/** The right button's skin. */
	public void setRightButtonImage(int resId) {
		rightButton.setBackgroundResource(resId);
	}

	/** The arrow beside the right button's text. */
	public void setRightImageResource(int resId) {
		rightImage.setImageResource(resId);
	}

	public void setRightImageVisibility(int visibility) {
		rightImage.setVisibility(visibility);
	}

	public void setRightButtonListener(View.OnClickListener listener) {
		rightButton.setOnClickListener(listener);
	}

	/** Shows the two tabs in place of the title. */
	public void setTabVisibility(int visibility) {
		// The title text is not hidden here; callers use setTitleVisibility for that.
		tabLayout.setVisibility(visibility);
	}

	public void setLeftTabText(String text) {
		leftTab.setText(text);
	}

	public void setRightTabText(String text) {
		rightTab.setText(text);
	}

	public void selectLeftTab() {
		// After either call, exactly one tab is in the selected state.
		leftTab.setSelected(true);
		rightTab.setSelected(false);
	}

	public void selectRightTab() {
		leftTab.setSelected(false);
		rightTab.setSelected(true);
	}

	public void setOnTabClickListener(OnTabClickListener listener) {
		tabClickListener = listener;
	}
}
