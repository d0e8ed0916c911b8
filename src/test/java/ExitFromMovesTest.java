/*
 * Chooses Exit on the move entry screen after four of the fourteen moves and checks that the game
 * still ends.
 */
import org.junit.Test;

public class ExitFromMovesTest {

    @Test(timeout = 30000)
    public void exitOnTheMoveEntryScreenEndsTheGame() throws Exception {
        Phone.start();
        Phone.choose(0);
        Phone.await(InputCanvas.class, 5000);
        Phone.type("1234");

        Phone.command("Exit");
        Phone.awaitExit();
    }
}
