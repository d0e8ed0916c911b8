import static org.junit.Assert.assertEquals;

import javax.microedition.media.Player;

import org.junit.Test;

public class ExitFromMenuTest {

    @Test(timeout = 30000)
    public void exitEndsTheGameAndItsMusic() throws Exception {
        Phone.start();
        Phone.choose(3);
        Phone.awaitExit();
        assertEquals(Player.CLOSED, Phone.player("musicPlayer").getState());
    }
}
