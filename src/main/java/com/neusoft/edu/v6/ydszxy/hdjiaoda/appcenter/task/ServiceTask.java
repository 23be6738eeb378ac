/*
 * Base for every task here: subclasses implement load, and doInBackground wraps it so an exception
 * never escapes the worker thread.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.neusoft.edu.api.ApiContext;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;

/**
 * A call to the campus server off the main thread: load makes it with execute's parameters, and
 * any exception it throws is printed and gives null, which onPostExecute reports as a failure.
 */
abstract class ServiceTask<R> extends AsyncTask<Object, Void, R> {

	/**
	 * Final so that no subclass can bypass the exception handling.
	 */
	@Override
	protected final R doInBackground(Object... params) {
		try {
			return load(params);
		} catch (Exception e) {
			e.printStackTrace();
			// Null is the single failure signal that every subclass's onPostExecute checks.
			return null;
		}
	}

	/** The call; null also counts as a failure. */
	protected abstract R load(Object... params) throws Exception;

	/** The server connection of the activity's application. */
	static ApiContext api(Activity activity) {
		// Casts the application to MyApplication, so any activity passed in must belong to it.
		return ((MyApplication) activity.getApplication()).getApiContext();
	}
}
