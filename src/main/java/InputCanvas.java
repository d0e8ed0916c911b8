import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Canvas para entrada de jogadas pelo jogador.
 * Permite inserir 14 ações (7 para P1 + 7 para P2).
 * Pressione 1-4 para inserir cada jogada e # para confirmar.
 */
public final class InputCanvas extends Canvas {

    private Image backgroundImage;
    private Image actionImage;
    private Image fighterImage;

    /**
     * Both arrays are static and read by FightCanvas. They hold key codes '1'..'4' or 0 for an
     * empty slot, and their length of 7 fixes the number of moves per fight.
     */
    public static int[] p1Moves  = new int[7];
    public static int[] p2Moves  = new int[7];

    private short drawIndex  = 0;
    private short inputCount = 0;

    /**
     * There are 14 X positions: the first seven for P1's moves, the last seven for P2's.
     */
    private int[] slotX    = {2, 11, 20, 29, 38, 47, 56, 63, 72, 82, 90, 100, 108, 115};
    private boolean needsRedraw = false;

    private Sprite actionIcon;
    private Sprite playerIcon;

    public InputCanvas() {
        setFullScreenMode(true);
        try {
            backgroundImage = Image.createImage("/fundoinput.png");
            actionImage     = Image.createImage("/boneco.png");
            fighterImage    = Image.createImage("/putfight.png");
        } catch (IOException ex) {}
        // Frames are cut at 14x14 for the move icons and at 41x71 for the player figure.
        actionIcon = new Sprite(actionImage,  14, 14);
        playerIcon = new Sprite(fighterImage, 41, 71);
        playerIcon.setPosition(40, 40);
        repaint();
    }

    /** Preenche o fundo com o padrão repetido em blocos de 20px */
    private void drawBackground(Graphics g) {
        // Each tile is anchored at its bottom-right corner, so it covers x-20..x. Starting at 20
        // and running to width+20 tiles the whole screen.
        for (int x = 20; x < getWidth() + 20; x += 20)
            for (int y = 20; y < getHeight() + 20; y += 20)
                g.drawImage(backgroundImage, x, y, Graphics.BOTTOM | Graphics.RIGHT);
    }

    /** Desenha os títulos da tela */
    private static void drawLabels(Graphics g) {
        g.drawString("Input Players", 60, 2,  Graphics.TOP | Graphics.HCENTER);
        g.drawString("Insert 7 Actions:", 60, 22, Graphics.TOP | Graphics.HCENTER);
    }

    /** Desenha os slots de jogadas inseridas */
    private void drawSlots(Graphics g) {
        drawIndex = 0;
        while (drawIndex < inputCount) {
            actionIcon.setFrame(0);
            // Icon frame 0 marks P1's moves and frame 1 marks P2's.
            if (drawIndex >= 7) actionIcon.setFrame(1);
            actionIcon.setPosition(slotX[drawIndex], 38);
            actionIcon.paint(g);
            drawIndex++;
        }
    }

    /** Desenha o ícone do jogador; após 7 jogadas troca o quadro e a posição */
    private void drawPlayerIcon(Graphics g) {
        if (inputCount < 7) {
            playerIcon.paint(g);
        } else if (inputCount >= 7) {
            playerIcon.setFrame(1);
            playerIcon.setPosition(60, 40);
            playerIcon.paint(g);
        }
    }

    /** Inicia a partida, liberando a tela de entrada e passando para a tela de luta */
    private static void startGame() {
        // The loop is started before the screen switch. The static reference is dropped last so
        // this canvas can be collected.
        Fighters.gameF.startThread();
        if (SoundManager.isSoundOff()) Fighters.sound.muteSfx();
        Fighters.display.setCurrent(Fighters.gameF);
        Fighters.input = null;
    }

    /**
     * Registra a jogada inserida (teclas 1 a 4).
     * As 7 primeiras são de P1 e as 7 seguintes de P2.
     * # = confirma e inicia a partida.
     */
    public final void keyReleased(int keyCode) {
        super.keyReleased(keyCode);
        // Only keys '1'..'4' count. For example, the eighth key (inputCount 7) goes to p2Moves[0].
        // Once 14 moves are in, only '#' has an effect.
        if (inputCount < 14) {
            if (keyCode == '1' || keyCode == '2' || keyCode == '3' || keyCode == '4') {
                if (inputCount < 7)
                    p1Moves[inputCount] = keyCode;
                else
                    p2Moves[inputCount - 7] = keyCode;
                needsRedraw = true;
                inputCount++;
                repaint();
            }
        } else if (keyCode == '#') {
            startGame();
        }
    }

    public final void paint(Graphics g) {
        drawBackground(g);
        g.setColor(255, 255, 255);
        drawLabels(g);
        drawPlayerIcon(g);
        if (needsRedraw) {
            drawSlots(g);
        }
        if (inputCount >= 14) {
            // The prompt appears only once all 14 moves are in, the same condition under which
            // keyReleased accepts '#'.
            g.drawString("Confirm with #", getWidth() - 90, getHeight() - 40,
                         Graphics.TOP | Graphics.LEFT);
        }
    }
}
