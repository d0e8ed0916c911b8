import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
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
    static final List<Displayable> shown = new ArrayList<Displayable>();

    static void start() {
        Thread host = new Thread(() -> Headless.main(new String[] {"--appclassloader", "system", "Fighters"}));
        host.setDaemon(true);
        host.start();
        Thread watch = new Thread(() -> {
            Displayable last = null;
            while (true) {
                Displayable now = current();
                if (now != null && now != last) {
                    synchronized (shown) {
                        shown.add(now);
                    }
                    last = now;
                }
                FightCanvas2.sleep(10);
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
            FightCanvas2.sleep(20);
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

    /** Picks a menu entry and confirms it. */
    static void choose(int entry) {
        await(MenuList.class, 20000).setSelectedIndex(entry, true);
        command("Confirm!");
    }

    /** The sound manager's player kept in the named static field. */
    static Player player(String field) throws Exception {
        Field f = SoundManager.class.getDeclaredField(field);
        f.setAccessible(true);
        return (Player) f.get(null);
    }
}
