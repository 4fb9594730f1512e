/*
 * Carries the settings for one audio recording, copied once from a Builder into fields that have
 * only getters.
 */
package com.galvovex.xintianshui.util.audioRecordUtil;

import android.os.Handler;

/**
 * Immutable once built. The Builder sets only errorListener and enabled; every other field keeps
 * its default.
 */
public class AudioRecordConfig {
    /**
     * Candidate rates in hertz, from highest to lowest.
     */
    public static final int[] SAMPLE_RATES = {44100, 22050, 11025, 8000};

    private ExtAudioRecorder.AudioSource errorListener;
    private boolean enabled;
    private int maxSeconds;
    private int sampleRate;
    private int channels;
    private int bufferCount;
    private Handler handler;
    private int bitDepth;


    /**
     * 录音配置信息，请使用{@link Builder}创建。
     *
     */
    private AudioRecordConfig(Builder builder) {
        // Each builder field is copied here, so later builder changes do not reach a config
        // already built.
        this.errorListener = builder.errorListener;
        this.enabled = builder.enabled;
        this.maxSeconds = builder.maxSeconds;
        this.sampleRate = builder.sampleRate;
        this.channels = builder.channels;
        this.bufferCount = builder.bufferCount;
        this.handler = builder.handler;
        this.bitDepth = builder.bitDepth;
    }

    public ExtAudioRecorder.AudioSource getErrorListener() {
        return errorListener;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getMaxSeconds() {
        return maxSeconds;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannels() {
        return channels;
    }

    public int getBufferCount() {
        return bufferCount;
    }

    public Handler getHandler() {
        return handler;
    }

    public int getBitDepth() {
        return bitDepth;
    }

    public static class Builder {
        private ExtAudioRecorder.AudioSource errorListener;
        private boolean enabled;
        /**
         * These defaults hold for every built config: 120 seconds, one channel, bit depth 2 and
         * two buffers.
         */
        private int maxSeconds = 120;
        /**
         * Index 3 is the last and lowest entry, 8000.
         */
        private int sampleRate = SAMPLE_RATES[3];
        private int channels = 1;
        private int bitDepth = 2;
        private int bufferCount = 2;
        /**
         * errorListener and handler stay null and enabled stays false unless set.
         */
        private Handler handler;

        /**
         * Returns the builder itself so setters can be chained before build.
         */
        public Builder setErrorListener(ExtAudioRecorder.AudioSource errorListener) {
            this.errorListener = errorListener;
            return this;
        }


        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }


        /**
         * Each call creates a new config from the current values, so one builder can produce
         * several.
         */
        public AudioRecordConfig build() {
            return new AudioRecordConfig(this);
        }
    }
}
