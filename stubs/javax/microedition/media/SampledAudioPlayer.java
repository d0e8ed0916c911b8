/*
 * Stand-in for MicroEmulator 2.0.4's WAV player, which its Manager.createPlayer builds for
 * "audio/x-wav" and which gives no VolumeControl. Compiled ahead of MicroEmulator on the test
 * and run classpath only; it plays the sound through javax.sound.sampled.Clip.
 */
package javax.microedition.media;

import java.io.BufferedInputStream;
import java.io.InputStream;

import javax.microedition.media.control.VolumeControl;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.BooleanControl;
import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;

class SampledAudioPlayer implements Player, VolumeControl {

    private Clip clip;
    private String contentType;
    private int state = UNREALIZED;
    private int level = 100;
    private boolean muted;

    SampledAudioPlayer() {
    }

    /** Called by Manager.createPlayer: reads the whole sound into a Clip. */
    public boolean open(InputStream stream, String type) {
        contentType = type;
        try {
            clip = AudioSystem.getClip();
            clip.open(AudioSystem.getAudioInputStream(new BufferedInputStream(stream)));
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    private void checkOpen() {
        if (state == CLOSED) {
            throw new IllegalStateException("player is closed");
        }
    }

    public void realize() throws MediaException {
        checkOpen();
        if (clip == null) {
            throw new MediaException("no sound could be read");
        }
        if (state == UNREALIZED) {
            state = REALIZED;
        }
    }

    public void prefetch() throws MediaException {
        realize();
        if (state == REALIZED) {
            state = PREFETCHED;
        }
    }

    /** Plays from the beginning once the sound has ended; does nothing while it plays. */
    public void start() throws MediaException {
        prefetch();
        if (!clip.isRunning()) {
            if (clip.getFramePosition() >= clip.getFrameLength()) {
                clip.setFramePosition(0);
            }
            clip.start();
        }
        state = STARTED;
    }

    public void stop() throws MediaException {
        checkOpen();
        if (state == STARTED) {
            clip.stop();
            state = PREFETCHED;
        }
    }

    public void deallocate() {
        checkOpen();
        if (state >= PREFETCHED) {
            clip.stop();
            state = REALIZED;
        }
    }

    public void close() {
        if (clip != null) {
            clip.close();
        }
        state = CLOSED;
    }

    public int getState() {
        if (state == STARTED && !clip.isRunning()) {
            state = PREFETCHED;
        }
        return state;
    }

    public Control getControl(String type) {
        checkOpen();
        if (state == UNREALIZED) {
            throw new IllegalStateException("player is not realized");
        }
        return "VolumeControl".equals(type) || "javax.microedition.media.control.VolumeControl".equals(type) ? this : null;
    }

    public Control[] getControls() {
        return new Control[] {getControl("VolumeControl")};
    }

    public void setMute(boolean mute) {
        muted = mute;
        if (clip.isControlSupported(BooleanControl.Type.MUTE)) {
            ((BooleanControl) clip.getControl(BooleanControl.Type.MUTE)).setValue(mute);
        }
    }

    public boolean isMuted() {
        return muted;
    }

    /** Keeps the level in 0..100 and sets the clip's gain to match. */
    public int setLevel(int value) {
        level = Math.max(0, Math.min(100, value));
        if (clip.isControlSupported(FloatControl.Type.MASTER_GAIN)) {
            FloatControl gain = (FloatControl) clip.getControl(FloatControl.Type.MASTER_GAIN);
            float db = level == 0 ? gain.getMinimum() : (float) (20 * Math.log10(level / 100.0));
            gain.setValue(Math.max(gain.getMinimum(), Math.min(gain.getMaximum(), db)));
        }
        return level;
    }

    public int getLevel() {
        return level;
    }

    public long setMediaTime(long now) throws MediaException {
        checkOpen();
        clip.setMicrosecondPosition(Math.max(0, now));
        return clip.getMicrosecondPosition();
    }

    public long getMediaTime() {
        return clip == null ? TIME_UNKNOWN : clip.getMicrosecondPosition();
    }

    public long getDuration() {
        return clip == null ? TIME_UNKNOWN : clip.getMicrosecondLength();
    }

    public String getContentType() {
        return contentType;
    }

    /**
     * The loop count is ignored here, so each sound plays once. MMAPI plays it the given number of
     * times, or without end for -1.
     */
    public void setLoopCount(int count) {
    }

    /**
     * No listener is kept, so no player events are ever delivered. MMAPI sends events such as
     * STARTED and END_OF_MEDIA to registered listeners.
     */
    public void addPlayerListener(PlayerListener listener) {
    }

    public void removePlayerListener(PlayerListener listener) {
    }
}
