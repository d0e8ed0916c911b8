import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Gerencia a música de fundo e os efeitos sonoros (sfx) do jogo.
 * Controla volume, mute e reprodução de forma independente.
 */
public final class SoundManager {

    /** Player da música de fundo */
    private static Player musicPlayer;
    /** Player dos efeitos sonoros */
    private static Player sfxPlayer;

    private VolumeControl musicVolume;
    private VolumeControl sfxVolume;

    /** Alternado pelo menu: true depois que o som é desligado */
    private static boolean soundOff = false;

    /**
     * Inicializa o player de música de fundo (loop infinito).
     * Só cria o player se ainda não existir.
     */
    public final void startMusic() {
        // The player is static, so only the first call creates it. A later SoundManager instance
        // keeps musicVolume null until muteMusic or resumeMusic sets it.
        if (musicPlayer == null) {
            try {
                InputStream midiStream = this.getClass().getResourceAsStream("/loop.mid");
                musicPlayer = Manager.createPlayer(midiStream, "audio/midi");
                musicPlayer.setLoopCount(-1); // loop infinito
                musicPlayer.realize();
            } catch (Exception ex) {}
            // VolumeControl levels run from 0 to 100. Music is set to 20, and effects are set to
            // 90 in loadSfx.
            musicVolume = (VolumeControl) musicPlayer.getControl("VolumeControl");
            musicVolume.setLevel(20);
        }
    }

    /** Libera os recursos do player de música */
    public static void closeMusic() {
        // A closed Player cannot be started again. This is called only on exit.
        musicPlayer.close();
    }

    /** Retoma a reprodução da música de fundo */
    public final void resumeMusic() {
        // muteMusic leaves the level at 0 and muted, so both are set back before starting.
        musicVolume = (VolumeControl) musicPlayer.getControl("VolumeControl");
        musicVolume.setMute(false);
        musicVolume.setLevel(20);
        try {
            musicPlayer.start();
        } catch (MediaException ex) {}
    }

    /** Silencia e para a música de fundo sem fechá-la */
    public final void muteMusic() {
        // The control is fetched again after realize, because Player controls are available only
        // once the player is realized.
        try { musicPlayer.realize(); } catch (MediaException ex) {}
        musicVolume = (VolumeControl) musicPlayer.getControl("VolumeControl");
        musicVolume.setLevel(0);
        musicVolume.setMute(true);
        try {
            musicPlayer.stop();
        } catch (MediaException ex) {}
    }

    /** Retorna o estado alternado pelo menu (true = som desligado) */
    public static boolean isSoundOff() {
        return soundOff;
    }

    /** Define o estado alternado pelo menu */
    public static void setSoundOff(boolean value) {
        soundOff = value;
    }

    /** Silencia os efeitos sonoros (usado quando som desligado) */
    public final void muteSfx() {
        // Only the level is set to 0. Unlike muteMusic, setMute is not called.
        try { sfxPlayer.realize(); } catch (MediaException ex) {}
        sfxVolume = (VolumeControl) sfxPlayer.getControl("VolumeControl");
        sfxVolume.setLevel(0);
    }

    /** Carrega o arquivo WAV de efeito sonoro */
    public final void loadSfx() {
        try {
            InputStream wavStream = this.getClass().getResourceAsStream("/soco.wav");
            sfxPlayer = Manager.createPlayer(wavStream, "audio/x-wav");
            sfxPlayer.realize();
        } catch (Exception ex) {}
        sfxVolume = (VolumeControl) sfxPlayer.getControl("VolumeControl");
        sfxVolume.setLevel(90);
    }

    /** Reproduz o efeito sonoro uma vez */
    public static void playSfx() {
        try {
            // Once the sound has reached its end, start plays it again from the beginning. While
            // it is still playing, start has no effect.
            sfxPlayer.start();
        } catch (MediaException ex) {}
    }

    /** Garante que o player de efeitos esteja realizado */
    public final void prepareSfx() {
        try {
            sfxPlayer.realize();
        } catch (MediaException ex) {}
    }
}
