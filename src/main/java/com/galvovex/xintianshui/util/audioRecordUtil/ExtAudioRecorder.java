/*
 * Records microphone PCM into a WAV file. prepare creates the AudioRecord and opens the file
 * behind a 44-byte placeholder header. start runs a worker thread that copies audio into the file.
 * stop joins the worker, writes the real header from the byte count and closes the file, while
 * cancel deletes the file instead. The shared state field orders these calls: READY after prepare,
 * RECORDING after start, then STOPPED or ERROR, and INITIALIZING after release.
 */
package com.galvovex.xintianshui.util.audioRecordUtil;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 录音：按配置的采样率和位深从麦克风录PCM，写成WAV文件（最长maxSeconds秒）
 */
public class ExtAudioRecorder {

    public enum State {INITIALIZING, READY, RECORDING, ERROR, STOPPED}

    /** Told when recording fails. */
    public interface AudioSource {
        void onRecordError(FailRecorder error);
    }

    private final AudioRecordConfig config;
    /**
     * volatile because the worker loop polls it from another thread to know when to stop.
     */
    private volatile State state = State.INITIALIZING;
    private String outputFile;
    private AudioRecord audioRecord;
    private RandomAccessFile out;
    private Thread worker;
    private volatile long dataBytes;
    private volatile IOException writeError;

    public ExtAudioRecorder(AudioRecordConfig config) {
        this.config = config;
    }

    public State getState() {
        return state;
    }

    public void setOutputFile(String path) {
        outputFile = path;
    }

    /**
     * getBitDepth is in bytes, since writeHeader multiplies it by 8. So 44100 Hz, mono, 2 bytes
     * per sample gives 44100*1*2 = 88200 bytes per second.
     */
    private int bytesPerSecond() {
        return config.getSampleRate() * config.getChannels() * config.getBitDepth();
    }

    public void prepare() {
        try {
            int channel = config.getChannels() == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
            // A depth of 1 byte selects 8-bit PCM, and any other value records 16-bit.
            int encoding = config.getBitDepth() == 1 ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT;
            int min = AudioRecord.getMinBufferSize(config.getSampleRate(), channel, encoding);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, config.getSampleRate(), channel, encoding,
                    Math.max(min, 0) * config.getBufferCount());
            // A recorder that failed to initialize is reported as NO_PERMISSION before any file is
            // opened.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                fail(FailRecorder.FailType.NO_PERMISSION, null);
                return;
            }
            new File(outputFile).getParentFile().mkdirs();
            out = new RandomAccessFile(outputFile, "rw");
            // Truncating clears an earlier recording at the same path, and the 44 zero bytes
            // reserve room for the header that stop writes.
            out.setLength(0);
            out.write(new byte[44]);
            dataBytes = 0;
            writeError = null;
            state = State.READY;
        } catch (Exception e) {
            fail(e instanceof SecurityException ? FailRecorder.FailType.NO_PERMISSION : FailRecorder.FailType.UNKNOWN, e);
        }
    }

    public void start() {
        if (state != State.READY) return;
        audioRecord.startRecording();
        state = State.RECORDING;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[4096];
                // The cap is computed in long so the product cannot overflow int: 60 s at 88200
                // B/s is 5292000 bytes. The last 4096-byte read may pass it slightly.
                long max = (long) config.getMaxSeconds() * bytesPerSecond();
                while (state == State.RECORDING && dataBytes < max) {
                    int n = audioRecord.read(buffer, 0, buffer.length);
                    // A zero or negative read is skipped, and the loop tries again while still
                    // recording.
                    if (n <= 0) continue;
                    try {
                        out.write(buffer, 0, n);
                        dataBytes += n;
                    } catch (IOException e) {
                        // Reported by stop() on the caller's thread, where the listener may show it.
                        writeError = e;
                        return;
                    }
                }
            }
        });
        worker.start();
    }

    /** Ends the recording and completes the WAV file; its length in whole seconds. */
    public int stop() {
        // When the worker stopped at the length cap, state is still RECORDING, so stop still
        // completes the file.
        if (state != State.RECORDING) return 0;
        // The worker must finish before the header is written, so no audio lands after dataBytes
        // is read.
        finishRecording();
        try {
            if (writeError != null) throw writeError;
            writeHeader();
            out.close();
        } catch (IOException e) {
            fail(FailRecorder.FailType.UNKNOWN, e);
            return 0;
        }
        // Rounds down to whole seconds: 132300 bytes at 88200 B/s gives 1.
        return (int) (dataBytes / bytesPerSecond());
    }

    /** Ends the recording and deletes the file. */
    public void cancel() {
        finishRecording();
        try {
            if (out != null) out.close();
        } catch (IOException ignored) {
        }
        if (outputFile != null) new File(outputFile).delete();
    }

    public void release() {
        if (state == State.RECORDING) cancel();
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
        state = State.INITIALIZING;
    }

    private void finishRecording() {
        if (state == State.RECORDING) {
            // Setting STOPPED before join ends the worker loop, and join then waits for its last
            // write.
            state = State.STOPPED;
            try {
                worker.join();
            } catch (InterruptedException ignored) {
            }
            audioRecord.stop();
        }
        state = State.STOPPED;
    }

    private void writeHeader() throws IOException {
        int rate = config.getSampleRate(), channels = config.getChannels(), bits = config.getBitDepth() * 8;
        out.seek(0);
        out.writeBytes("RIFF");
        // The RIFF size is the 36 header bytes after this field plus the data. Values are
        // byte-reversed because RandomAccessFile writes big-endian, while WAV is little-endian.
        out.writeInt(Integer.reverseBytes((int) (36 + dataBytes)));
        out.writeBytes("WAVEfmt ");
        // 16 is the fmt chunk length and 1 marks uncompressed PCM.
        out.writeInt(Integer.reverseBytes(16));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeShort(Short.reverseBytes((short) channels));
        out.writeInt(Integer.reverseBytes(rate));
        out.writeInt(Integer.reverseBytes(bytesPerSecond()));
        // Block align is the bytes per frame: 2 channels × 16 bits / 8 = 4.
        out.writeShort(Short.reverseBytes((short) (channels * bits / 8)));
        out.writeShort(Short.reverseBytes((short) bits));
        out.writeBytes("data");
        out.writeInt(Integer.reverseBytes((int) dataBytes));
    }

    private void fail(FailRecorder.FailType type, Throwable e) {
        state = State.ERROR;
        if (config.getErrorListener() != null) {
            // The listener runs on the thread that called prepare or stop.
            config.getErrorListener().onRecordError(new FailRecorder(type, e));
        }
    }
}
