/*
 * Switches the sound off and on from the menu, checking the music player's state each time. Then
 * starts a Player vs Mobile game with the sound off and checks that the effects player's volume is
 * zero.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import org.junit.Test;

public class SoundSwitchTest {

    @Test(timeout = 30000)
    public void soundOnOffStopsAndStartsTheMusicAndAGameWithSoundOffHasMutedEffects() throws Exception {
        Phone.start();
        Phone.await(MenuList.class, 20000);
        Player music = Phone.player("musicPlayer");
        VolumeControl effects = (VolumeControl) Phone.player("sfxPlayer").getControl("VolumeControl");
        // The effects volume is 90 before anything is switched.
        assertEquals(90, effects.getLevel());

        Phone.choose(2);
        assertTrue(SoundManager.isSoundOff());
        // Switching the sound off only stops the music, so the player stays PREFETCHED and is not
        // closed.
        assertEquals(Player.PREFETCHED, music.getState());
        Phone.choose(2);
        assertFalse(SoundManager.isSoundOff());
        assertEquals(Player.STARTED, music.getState());

        // The sound is switched off again before choosing Player vs Mobile, so the game starts
        // muted.
        Phone.choose(2);
        Phone.choose(1);
        Phone.await(FightCanvas.class, 5000);
        assertEquals(0, effects.getLevel());
    }
}
