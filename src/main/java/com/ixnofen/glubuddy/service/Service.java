/*
 * Holds IStatus, the progress, completion and error callback that the service subclasses report
 * through.
 */
package com.ixnofen.glubuddy.service;

public class Service {
    public interface IStatus{
        void onProgress(int status, Object data);
        void onComplete(int status, Object data);
        void onError(int status, Object data);
    }
}
