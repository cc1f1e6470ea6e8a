/*
 * Lazily created singleton that holds one listener; logout forwards to whichever listener was set
 * last, so setForceExitListener must be called first or logout throws NullPointerException.
 */
package com.lanvazo.utils;

/**
 * 强制下线工具类
 */

public class ForceExit {


    private static ForceExit instance;

    public ForceExitListener forceExitListener;

    private ForceExit() {

    }

    public static ForceExit getInstance() {
        if (instance == null) {
            instance = new ForceExit();
        }
        return instance;
    }

    public void setForceExitListener(ForceExitListener forceExitListener) {
        this.forceExitListener = forceExitListener;
    }

    public interface ForceExitListener {
        void forceExit();
    }

    public void logout(){
        forceExitListener.forceExit();
    }


}
