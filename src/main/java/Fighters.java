import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * MIDlet principal do jogo Fighters.
 * Gerencia a navegação entre menu, tela de entrada de jogadas e combate.
 */
public class Fighters extends MIDlet implements CommandListener {

    public static Display display;

    public Command exitCommand;
    private Command againCommand;

    /** Tela de entrada de jogadas */
    public static InputCanvas input;

    /** Tela de combate principal */
    public static FightCanvas gameF;

    private MenuList menu;

    /** Gerenciador de sons e músicas */
    public static SoundManager sound;

    /** Flag que indica se o menu foi concluído */
    public boolean menuDone;

    private Displayable savedScreen;
    private boolean paused = false;

    /** Referência global para esta instância do MIDlet */
    public static Fighters fighters;

    /**
     * The order here matters. fighters is assigned first and sound is created before gameF because
     * the FightCanvas constructor calls Fighters.fighters.getSom().
     */
    public Fighters() {
        fighters   = this;
        display    = Display.getDisplay(this);
        exitCommand  = new Command("Exit",    Command.EXIT, 1);
        againCommand = new Command("Again!",  Command.OK, 1);

        sound  = new SoundManager();
        gameF  = new FightCanvas();
        sound.startMusic();
        sound.loadSfx();

        menu = new MenuList(sound);

        gameF.addCommand(exitCommand);
        gameF.addCommand(againCommand);
        gameF.setCommandListener(this);
    }

    /** Inicializa a tela de entrada de jogadas e registra listener */
    private void setupInput() {
        input = new InputCanvas();
        input.addCommand(exitCommand);
        input.setCommandListener(this);
    }

    /**
     * Processa a escolha feita no menu.
     * Modo 0: dois jogadores, abre a tela de entrada de jogadas.
     * Modo 1: jogador contra o celular, inicia o combate direto.
     */
    private void handleMenuChoice() {
        if (menu.selectedMode == 1) {
            input = null;           // descarta tela de entrada
            gameF.startThread();
            display.setCurrent(gameF);
        } else if (menu.selectedMode == 0) {
            System.gc();
            setupInput();
            display.setCurrent(input);
        }
        gameF.vsComputer = menu.selectedMode;
        menu = null;                // libera memória do menu

        if (SoundManager.isSoundOff()) {
            sound.muteSfx();
        }
    }

    /** Retorna o gerenciador de som para uso por outras classes */
    public SoundManager getSom() {
        return sound;
    }

    public final void startApp() throws MIDletStateChangeException {
        // On the first start, two splash screens are shown for 3 s and 4 s before the menu. Later
        // starts restore the screen that pauseApp saved.
        if (paused == false) {
            sound.resumeMusic();
            display.setCurrent(new SplashCanvas());
            FightCanvas.sleep(3000);
            display.setCurrent(new SplashCanvas2());
            FightCanvas.sleep(4000);
            // The loop below holds startApp until MenuList sets chosen, which happens when option
            // 0, 1 or 3 (Exit) is confirmed. It checks every 100 ms, so it keeps no core busy.
            display.setCurrent(menu);

            // Aguarda o jogador confirmar uma opção no menu
            while (!menu.chosen) {
                menuDone = false;
                FightCanvas.sleep(100);
            }
            handleMenuChoice();
            System.gc();
        } else {
            display.setCurrent(savedScreen);
        }
    }

    public final void pauseApp() {
        paused = true;
        savedScreen = display.getCurrent();
    }

    public final void destroyApp(boolean unconditional) {
    }

    public void commandAction(Command command, Displayable displayable) {
        // Jogar novamente contra humano (P1vsP2)
        if (command == againCommand && (gameF.stopped == true) && (gameF.vsComputer == 0)) {
            gameF.stopped = false;
            setupInput();
            display.setCurrent(input);
        }
        // Jogar novamente contra computador
        else if (command == againCommand && (gameF.vsComputer == 1) && (gameF.stopped == true)) {
            // In PvC scores and wins are reset first. startThread then joins any earlier loop
            // before starting a new one.
            gameF.resetScores();
            gameF.startThread();
        }
        // Encerra o MIDlet
        if (command == exitCommand) {
            // Music is stopped and closed, and stopped is set so that run leaves its loop.
            sound.muteMusic();
            SoundManager.closeMusic();
            gameF.stopped = true;
            notifyDestroyed();
        }
    }
}
