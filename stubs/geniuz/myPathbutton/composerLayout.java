// Stand-in for the Path-style "composer" button menu of a third-party library
// (geniuz.myPathbutton.composerLayout); no artifact of it is to be had. A small working one:
// a round button at the bottom centre that opens the item buttons on an arc around it.
package geniuz.myPathbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class composerLayout extends RelativeLayout {

	/** Told which item was tapped: the drawable id the item was given. */
	public interface OnItemClickCallback {
		void onItemClick(int resId);
	}

	/** Told when the menu opens and closes (by its button or by an item tap). */
	public interface OnToggleListener {
		void onOpen();

		void onClose();
	}

	/** Placement: the button at the bottom centre, the items on the half circle above it. */
	public static int b = 2;

	private final List<ImageView> items = new ArrayList<ImageView>();

	/** Each item's angle on the arc, in degrees (0 = right, 180 = left). */
	private final List<Double> angles = new ArrayList<Double>();

	private ImageView hub;

	private int radius;

	private boolean open;

	private OnItemClickCallback itemCallback;

	private OnToggleListener toggleListener;

	public composerLayout(Context context) {
		super(context);
	}

	public composerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Lays out one item button for each non-zero drawable id; the ids' slots share the half
	 * circle evenly (zero entries leave their slot empty).
	 */
	public void a(int[] resIds, int placement, int radius) {
		removeAllViews();
		items.clear();
		angles.clear();
		this.radius = radius;
		open = false;
		int size = dp(40);
		for (int i = 0; i < resIds.length; i++) {
			if (resIds[i] == 0)
				continue;
			final int resId = resIds[i];
			ImageView item = new ImageView(getContext());
			item.setImageResource(resId);
			item.setVisibility(View.GONE);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					close(true);
					if (itemCallback != null)
						itemCallback.onItemClick(resId);
				}
			});
			addView(item, new LayoutParams(size, size));
			items.add(item);
			angles.add(resIds.length > 1 ? 180.0 * i / (resIds.length - 1) : 90.0);
		}
		hub = new ImageView(getContext());
		hub.setBackgroundResource(android.R.drawable.ic_input_add);
		hub.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (open) {
					close(true);
				} else {
					open = true;
					for (ImageView item : items)
						item.setVisibility(View.VISIBLE);
					if (toggleListener != null)
						toggleListener.onOpen();
				}
			}
		});
		LayoutParams hubParams = new LayoutParams(dp(48), dp(48));
		hubParams.addRule(ALIGN_PARENT_BOTTOM);
		hubParams.addRule(CENTER_HORIZONTAL);
		addView(hub, hubParams);
	}

	public void a(OnItemClickCallback callback) {
		itemCallback = callback;
	}

	public void a(OnToggleListener listener) {
		toggleListener = listener;
	}

	/** Closes the menu (the caller tidies up after it itself). */
	public void a() {
		close(false);
	}

	private void close(boolean notify) {
		boolean wasOpen = open;
		open = false;
		for (ImageView item : items)
			item.setVisibility(View.GONE);
		if (notify && wasOpen && toggleListener != null)
			toggleListener.onClose();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int bottom) {
		super.onLayout(changed, l, t, r, bottom);
		if (hub == null)
			return;
		int cx = (hub.getLeft() + hub.getRight()) / 2;
		int cy = (hub.getTop() + hub.getBottom()) / 2;
		for (int i = 0; i < items.size(); i++) {
			ImageView item = items.get(i);
			double angle = Math.toRadians(angles.get(i));
			int x = cx + (int) Math.round(radius * Math.cos(angle));
			int y = cy - (int) Math.round(radius * Math.sin(angle));
			int w = item.getMeasuredWidth();
			int h = item.getMeasuredHeight();
			item.layout(x - w / 2, y - h / 2, x - w / 2 + w, y - h / 2 + h);
		}
	}

	private int dp(int value) {
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}
}
