import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * Menu principal do jogo Fighters.
 * Exibe as opções: Player vs Player, Player vs Mobile, Sound On/Off e Exit.
 */
public final class MenuList extends List implements CommandListener {

    private Command confirmCommand;

    /** true quando o jogador confirmou uma opção no menu; Fighters.startApp o lê em outra thread */
    public volatile boolean chosen;
    private SoundManager sound;

    /** Modo de jogo selecionado: 0 = Player vs Player 2, 1 = Player vs Mobile, 3 = Exit (nenhuma tela) */
    public int selectedMode = 0;

    public MenuList(SoundManager sound) {
        // In an IMPLICIT list the highlighted entry is read through getSelectedIndex when the
        // command fires.
        super("Menu", List.IMPLICIT);
        this.sound = sound;
        this.append("Player vs Player 2", null);
        this.append("Player vs Mobile", null);
        this.append("Sound On/Off", null);
        this.append("Exit", null);
        confirmCommand = new Command("Confirm!", Command.OK, 0);
        addCommand(confirmCommand);
        setCommandListener(this);
    }

    public final void commandAction(Command cmd, Displayable screen) {
        int idx = getSelectedIndex();

        // Confirma opção de jogo contra humano ou computador
        if (cmd.equals(confirmCommand) && idx < 2) {
            // Entries 0 and 1 map straight onto selectedMode: 0 for PvP, 1 for PvC. Fighters reads
            // it once chosen is true, so it is set first.
            selectedMode = idx;
            chosen       = true;
        }
        // Alterna som ligado/desligado
        else if (cmd.equals(confirmCommand) && idx == 2) {
            // When the flag is false, music is playing, so it is muted and the flag becomes true.
            if (!SoundManager.isSoundOff()) {
                sound.muteMusic();
                SoundManager.setSoundOff(true);
            } else {
                sound.resumeMusic();
                SoundManager.setSoundOff(false);
            }
        }
        // Sai do jogo pelo mesmo caminho do comando Exit
        else if (cmd.equals(confirmCommand) && idx == 3) {
            Fighters.fighters.commandAction(Fighters.fighters.exitCommand, this);
            // Libera a espera de startApp; o modo 3 não abre nenhuma tela
            selectedMode = idx;
            chosen       = true;
        }
    }
}
