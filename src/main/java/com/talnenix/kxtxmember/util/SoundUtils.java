package com.talnenix.kxtxmember.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

/**
 * 扫描结果提示音：成功短音，失败警告音加震动。应用启动时init，退出时release。
 */
public class SoundUtils {

    private static SoundUtils instance;
    private ToneGenerator tone;
    private Vibrator vibrator;

    private SoundUtils() {
    }

    public static synchronized SoundUtils getInstance() {
        if (instance == null) {
            instance = new SoundUtils();
        }
        return instance;
    }

    public void init(Context context) {
        vibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    /** 第一次发声时才打开音频；打不开(没有音频设备)时不发声 */
    private ToneGenerator tone() {
        if (tone == null) {
            try {
                tone = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
            } catch (RuntimeException e) {
                tone = null;
            }
        }
        return tone;
    }

    /** 成功提示音 */
    public void success() {
        if (tone() != null) {
            tone.startTone(ToneGenerator.TONE_PROP_ACK, 150);
        }
    }

    /** 失败警告音，并震动 */
    @SuppressWarnings("deprecation")
    public void warn() {
        if (tone() != null) {
            tone.startTone(ToneGenerator.TONE_PROP_NACK, 400);
        }
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(300);
        }
    }

    public void release() {
        if (tone != null) {
            tone.release();
            tone = null;
        }
    }
}
