// Stand-in for ARouter (com.alibaba.android.arouter.launcher): opens the class a path names, by the map RouteProcessor wrote.
package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class ARouter {

    private static final String TAG = "ARouter";
    private static final String ROUTES_FILE = "META-INF/arouter/routes.properties";

    private static volatile ARouter instance;

    private final Context context;
    private final Map<String, String> routes = new HashMap<>();

    private ARouter(Application application) {
        context = application;
        try {
            // Routes are read from every routes.properties file on the class path, whereas ARouter
            // loads the route classes its compiler generates; if a path appears twice, the later
            // file wins.
            Enumeration<URL> files = ARouter.class.getClassLoader().getResources(ROUTES_FILE);
            while (files.hasMoreElements()) {
                Properties properties = new Properties();
                try (InputStream in = files.nextElement().openStream()) {
                    properties.load(in);
                }
                for (String path : properties.stringPropertyNames()) {
                    routes.put(path, properties.getProperty(path));
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "cannot read " + ROUTES_FILE, e);
        }
    }

    public static void init(Application application) {
        instance = new ARouter(application);
    }

    public static ARouter getInstance() {
        if (instance == null) {
            throw new IllegalStateException("ARouter::Init::Invoke init(context) first!");
        }
        return instance;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** A navigation to one path. */
    public final class Postcard {

        private final String path;
        /**
         * Nothing here fills extras, so they are always empty, unlike ARouter's Postcard with its
         * withString and other with methods.
         */
        private final Bundle extras = new Bundle();

        private Postcard(String path) {
            this.path = path;
        }

        /**
         * Starts the activity the path names (from the application, in a new task) and returns
         * null, or returns a new instance of the fragment it names. An unknown path returns null.
         */
        public Object navigation() {
            String name = routes.get(path);
            if (name == null) {
                Log.w(TAG, "There is no route match the path [" + path + "]");
                return null;
            }
            try {
                Class<?> type = Class.forName(name, true, ARouter.class.getClassLoader());
                if (android.app.Activity.class.isAssignableFrom(type)) {
                    Intent intent = new Intent(context, type).putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return null;
                }
                Object target = type.newInstance();
                if (target instanceof android.support.v4.app.Fragment) {
                    ((android.support.v4.app.Fragment) target).setArguments(extras);
                } else if (target instanceof android.app.Fragment) {
                    ((android.app.Fragment) target).setArguments(extras);
                }
                return target;
            } catch (ReflectiveOperationException e) {
                Log.e(TAG, "cannot open " + name + " for " + path, e);
                return null;
            }
        }
    }
}
