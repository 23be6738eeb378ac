// Stand-in for the tap/zoom helper of an ImageView from an obfuscated library (b.a.a.a.d);
// this one does no zooming: taps on the view call the registered i, i() refreshes the view.
package b.a.a.a;

import android.view.View;
import android.widget.ImageView;

public class d {

	private final ImageView imageView;

	private i tapListener;

	public d(ImageView imageView) {
		this.imageView = imageView;
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (tapListener != null)
					tapListener.a();
			}
		});
	}

	/** Taps on the picture call listener.a(). */
	public void a(i listener) {
		this.tapListener = listener;
	}

	/** Takes the view's current picture (shows it fitted to the view). */
	public void i() {
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.invalidate();
	}
}
