/*
 * Runs a version check as an Android AsyncTask and reports results to the caller through its
 * Callback. doInBackground takes one Integer argument and returns a status code. onProgressUpdate
 * and onPostExecute run on the UI thread and return early once cancelTask has set the isCancelled
 * flag; init clears that flag again. Progress values carry an action code first and, for an
 * update, the string to pass on.
 */
package com.ixnofen.glubuddy.asynctask;

import android.os.AsyncTask;

/**
 * 检查应用版本的异步任务，通过回调更新UI
 *
 */
public class CheckAppVersionAsyncTask extends AsyncTask<Integer, Object, Integer> {
    private static final String TAG = "BloodGlucose.CheckAppVersionAsyncTask";
    private static final int PROGRESS_UPDATE = 1;              // 更新
    private static final int PROGRESS_FAILED = 2;              // 失败
    private static final int RESULT_STATE_COMPLETE = 0;        // 完成
    private static final int RESULT_ERROR_PARAMS = -1;         // 参数错误

    private Callback callback;

    /**
     * Set by cancelTask and cleared by init. It is read both in the background step and in the
     * UI-thread callbacks, which stop delivering anything while it is true.
     */
    private boolean isCancelled;

    public void init() {
        isCancelled = false;
    }

    public void cancelTask() {
        isCancelled = true;
    }

    public CheckAppVersionAsyncTask(Callback callback) {
        super();
        this.callback = callback;
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        // 检查参数
        if (params.length != 1) {
            // Any argument count other than exactly one, including none, yields -1 instead of
            // reading params[0].
            return RESULT_ERROR_PARAMS;
        }
        int id = params[0];

        int result = RESULT_STATE_COMPLETE;

        if (isCancelled) {
            return RESULT_STATE_COMPLETE;
        }

        return result;
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        if (isCancelled) {
            return;
        }

        // values[0] must be an Integer action code, and for PROGRESS_UPDATE values[1] must be a
        // String, or the casts throw ClassCastException.
        int action = (Integer) values[0];
        switch (action) {
            case PROGRESS_UPDATE:
                String updateString = (String) values[1];
                callback.doUpdate(updateString);
                break;
            case PROGRESS_FAILED:
                // A failure reaches the callback as a null string, which tells it apart from a
                // real update text.
                callback.doUpdate(null);
            default:
                break;
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        if (isCancelled) {
            return;
        }

        switch (result) {

            default:
                break;
        }
    }

    /*
     * 回调接口
     */
    public interface Callback {
        void doUpdate(String updateString);
    }
}
