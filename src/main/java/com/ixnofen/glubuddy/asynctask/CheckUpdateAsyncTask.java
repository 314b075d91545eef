/*
 * Runs an update check as an Android AsyncTask and hands progress text to the caller through its
 * Callback. doInBackground accepts exactly one Integer and returns a status code. onProgressUpdate
 * and onPostExecute run on the UI thread and return early once cancelTask has set the isCancelled
 * flag; init clears that flag again.
 */
package com.ixnofen.glubuddy.asynctask;

import android.os.AsyncTask;

/**
 * 检查更新的异步任务，通过回调更新UI
 *
 */
public class CheckUpdateAsyncTask extends AsyncTask<Integer, Object, Integer> {

    private static final String TAG = "BloodGlucose.CheckUpdateAsyncTask";
    private static final int PROGRESS_UPDATE = 1;              // 更新
    private static final int RESULT_STATE_COMPLETE = 0;        // 完成
    private static final int RESULT_ERROR_PARAMS = -1;         // 参数错误

    private Callback callback;

    private boolean isCancelled;

    public void init() {
        isCancelled = false;
    }

    public void cancelTask() {
        isCancelled = true;
    }

    public CheckUpdateAsyncTask(Callback callback) {
        super();
        this.callback = callback;
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        // 检查参数
        if (params.length != 1) {
            // Zero or several arguments give -1 instead of reading params[0].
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

        // values[0] is an Integer action code. Only PROGRESS_UPDATE is acted on, passing the
        // String in values[1] to the callback; any other code is ignored.
        int action = (Integer) values[0];
        switch (action) {
            case PROGRESS_UPDATE:
                String updateString = (String) values[1];
                callback.doUpdate(updateString);
                break;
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
