import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Starts Fighters in MicroEmulator with no window, as the emulator starts it, and drives it
 * through the emulator the way a player does: commands, keys and the MIDlet's life cycle.
 */
final class Phone {

    /** The screens shown since start, in order, a screen each time it became current. */
    static final List<Displayable> shown = new CopyOnWriteArrayList<Displayable>();

    static void start() {
        Thread host = new Thread(() -> Headless.main(new String[] {"--appclassloader", "system", "Fighters"}));
        host.setDaemon(true);
        host.start();
        Thread watch = new Thread(() -> {
            Displayable last = null;
            while (true) {
                Displayable now = current();
                if (now != null && now != last) {
                    shown.add(now);
                    last = now;
                }
                FightCanvas.sleep(10);
            }
        });
        watch.setDaemon(true);
        watch.start();
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(Fighters.fighters).getDisplayAccess();
    }

    static Displayable current() {
        return Fighters.display == null ? null : Fighters.display.getCurrent();
    }

    /** Waits until the current screen is of the given class and returns it. */
    static <T> T await(Class<T> screen, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!screen.isInstance(current())) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no " + screen.getName() + " shown; current is " + current());
            }
            FightCanvas.sleep(20);
        }
        return screen.cast(current());
    }

    /** Gives the command with this label to the current screen, as its soft key does. */
    static void command(String label) {
        for (Object ui : display().getCurrentUI().getCommandsUI()) {
            Command command = ((CommandUI) ui).getCommand();
            if (command.getLabel().equals(label)) {
                display().commandAction(command, current());
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + current());
    }

    /** Picks a menu entry and confirms it, after a second on the menu as a player takes. */
    static void choose(int entry) {
        await(MenuList.class, 20000).setSelectedIndex(entry, true);
        FightCanvas.sleep(1000);
        command("Confirm!");
    }

    /** Presses and releases a phone key on the current screen. */
    static void press(char key) {
        display().keyPressed(key);
        display().keyReleased(key);
        FightCanvas.sleep(30);
    }

    /** Presses each key of the string in turn. */
    static void type(String keys) {
        for (char key : keys.toCharArray()) {
            press(key);
        }
    }

    /** Waits until MicroEmulator no longer runs Fighters. */
    static void awaitExit() {
        while (MIDletBridge.getCurrentMIDlet() == Fighters.fighters) {
            FightCanvas.sleep(20);
        }
    }

    /** Reads a private field: an instance field of target, or a static one of a class. */
    static Object field(Object target, String name) throws Exception {
        Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
        while (true) {
            try {
                Field f = type.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException inSuperclass) {
                type = type.getSuperclass();
            }
        }
    }

    /** The colour of a pixel on the fight screen, as the phone shows it. */
    static int pixel(int x, int y) throws Exception {
        int[] rgb = new int[1];
        ((Image) field(Fighters.gameF, "offscreenBuffer")).getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    /** The sound manager's player kept in the named static field. */
    static Player player(String name) throws Exception {
        return (Player) field(SoundManager.class, name);
    }

    /** Waits for the fight loop to end. */
    static void awaitFightEnd() throws Exception {
        ((Thread) field(Fighters.gameF, "gameThread")).join();
    }

    /** A score, win count or index of the fight screen. */
    static int count(String name) throws Exception {
        return ((Short) field(Fighters.gameF, name)).intValue();
    }

    /**
     * Plays a match against the phone with the same key each time, pressed between exchanges
     * when the fight waits for a move; returns the phone's moves, one a character.
     */
    static String playMatch(char key) throws Exception {
        Thread loop = (Thread) field(Fighters.gameF, "gameThread");
        StringBuilder phoneMoves = new StringBuilder();
        while (loop.isAlive()) {
            int index = count("roundIndex");
            if (!(Boolean) field(Fighters.gameF, "roundActive") && InputCanvas.p1Moves[index] == 0) {
                press(key);
                if (InputCanvas.p1Moves[index] == key) {
                    phoneMoves.append((char) InputCanvas.p2Moves[index]);
                }
            }
            FightCanvas.sleep(20);
        }
        return phoneMoves.toString();
    }
}
