package com.ixnofen.glubuddy.data;

import com.ixnofen.glubuddy.GluApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * The application named in the manifest: the newer app's GluApplication, with what the older
 * screens keep in it (the signed-in user and the running downloads).
 */
public class MyApplication extends GluApplication {
    private static MyApplication instance;

    private String userId;
    private final Map<String, Object> downLoadMap = new HashMap<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }

    /** Not getUserId(): Context already has a (hidden) int getUserId(). */
    public String getUserId_2() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Map<String, Object> getDownLoadMap() {
        return downLoadMap;
    }
}
