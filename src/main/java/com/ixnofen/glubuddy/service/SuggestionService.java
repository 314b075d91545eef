/*
 * Runs a suggestion submission on a new thread. It reports onProgress with the connecting text and
 * reads the app version name and code. It then reports onError with status -1 and the
 * connection-failed text; the title, content, email and phone arguments are never read.
 */
package com.ixnofen.glubuddy.service;

import android.content.Context;

import com.ixnofen.glubuddy.R;
import com.ixnofen.glubuddy.utils.AppUtils;

public class SuggestionService extends Service {
	
    public static void addSuggestion(final Context context, final String title, final String content, final String email, final String phoneNo, final IStatus status){

        (new Thread(new Runnable(){
            public void run() {
                status.onProgress(0, context.getResources().getString(R.string.connecting));

                AppUtils.getVersionName(context);
                Integer.valueOf(AppUtils.getVersionCode(context)).intValue();
                status.onError(-1,
                        context.getResources().getString(R.string.connection_failed)
                );
            }
        })).start();
    }
}
