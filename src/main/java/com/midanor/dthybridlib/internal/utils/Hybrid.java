/*
 * A static holder with no behaviour of its own: handlers read and write these fields directly, so
 * whatever one call stores (a recorder, a player, a timer handler, a pending callback) is what the
 * next call finds. There is exactly one slot of each kind per process, so a new recording or
 * playback replaces what is stored, and a stored callback is overwritten by the next one stored.
 */
package com.midanor.dthybridlib.internal.utils;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;

import com.midanor.dthybridlib.BuildConfig;
import com.midanor.dthybridlib.internal.jsbridge.CallBackFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * State shared by the bridge's handler objects, which are created anew for every call from the
 * page: the recording and playback in progress, the callback waiting for their end, the upload
 * address and the header menu icons.
 */
public final class Hybrid {

    /** Callback waiting for the end of the current recording, playback or speech input. */
    public static CallBackFunction mCallBackFunction;
    /** Player of the local audio being played, or null. */
    public static MediaPlayer mMediaPlayer;
    /** Local id (file name) of the audio being played, or null. */
    public static String localAudioId;
    /** Recorder of the recording in progress, or null. */
    public static MediaRecorder recorder;
    /** File name of the recording in progress. */
    public static String mediaId = "";
    /** Seconds recorded so far. */
    public static int mTime;
    /** Ticks the recording timer. */
    public static Handler mHandler;
    /** Where pictures, videos and recordings are uploaded. */
    public static String UPLOAD_FILE_SITE = BuildConfig.UPLOAD_FILE_SITE;
    /** Header menu icon resources by the icon ids the page uses. */
    public static final Map<String, Integer> MENU_ICON = new HashMap<>();

    /**
     * Private, so the class is only ever used through its static fields.
     */
    private Hybrid() {
    }
}
