package org.nordania.android.utils;

/**
 * An {@link android.os.AsyncTask} that hands its result to a callback on the UI thread.
 * 
 * @param <Params> the type of the parameters
 * @param <Progress> the type of the progress units
 * @param <Result> the type of the result
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {

	/**
	 * Receives the result of a task.
	 * 
	 * @param <T> the type of the result
	 */
	public interface AsyncTaskCallback<T> {

		/**
		 * Called on the UI thread when the task has ended.
		 * 
		 * @param result the task's result
		 */
		void gotResult(T result);
	}

	private AsyncTaskCallback<Result> callback;

	/**
	 * @param callback the callback that gets the result
	 */
	public void setCallback(final AsyncTaskCallback<Result> callback) {
		this.callback = callback;
	}

	@Override
	protected void onPostExecute(final Result result) {
		if (this.callback != null) {
			this.callback.gotResult(result);
		}
	}
}
