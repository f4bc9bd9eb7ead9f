/*
 * Lets the player choose one of four religions from a 2 by 2 grid of cards and sends that choice
 * to the server. cardRect supplies each card's rectangle to both the drawing and hover code in
 * m_88315_ and the click test in m_6375_, so what is drawn and what is clickable always agree. A
 * click stores the card's religion in selected and activates confirmButton, and confirm then sends
 * SelectReligionC2SPacket with its id. The tick counter advances on every draw and drives the
 * pulsing border of the selected card.
 */
package com.zenredex.client;

import com.zenredex.Religion;
import com.zenredex.network.ModMessages;
import com.zenredex.network.SelectReligionC2SPacket;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;

/**
 * The 2 x 2 grid of cards used to choose a faith; the top row holds the
 * Christian branches (Orthodox + Catholic), the bottom row Pagan and Atheist.
 */
public class ReligionSelectScreen extends Screen {

    /**
     * Card size and spacing; the grid, backdrop, banner, description box and button positions are
     * all derived from these.
     */
    private static final int CARD_W = 150;
    private static final int CARD_H = 52;
    private static final int GAP = 12;

    /**
     * Array order fixes grid placement: index i goes to column i % 2 and row i / 2. That is why
     * the first two entries sit in the top row under the Christian banner, which is built from
     * cardRect(0) and cardRect(1).
     */
    private static final Religion[] CHOICES = {
            Religion.ORTHODOX, Religion.CATHOLIC,
            Religion.PAGAN, Religion.ATHEIST
    };

    /**
     * Stays null until a card is clicked; confirm does nothing and the button stays inactive while
     * it is null.
     */
    private Religion selected = null;
    private Button confirmButton;
    /**
     * Counts m_88315_ calls rather than game ticks, so the pulse speed follows the frame rate.
     */
    private int tick = 0;

    public ReligionSelectScreen() {
        super(Component.m_237115_("religion.screen.title"));
    }

    /** Top-left corner of the whole 2x2 grid. */
    private int gridLeft() {
        // The grid is 2 * CARD_W + GAP = 312 px wide, so it starts 156 px left of centre; for
        // example, f_96543_ = 400 gives 44.
        return this.f_96543_ / 2 - CARD_W - GAP / 2;
    }

    private int gridTop() {
        // The top row starts CARD_H + 12 above the vertical centre; for example, f_96544_ = 240
        // gives 120 - 64 = 56.
        return this.f_96544_ / 2 - CARD_H - 12;
    }

    /**
     * Returns {x, y, width, height}. For example, index 3 is column 1 and row 1, at gridLeft() +
     * 162 and gridTop() + 64.
     */
    private int[] cardRect(int index) {
        int col = index % 2;
        int row = index / 2;
        int x = gridLeft() + col * (CARD_W + GAP);
        int y = gridTop() + row * (CARD_H + GAP);
        return new int[] { x, y, CARD_W, CARD_H };
    }

    @Override
    protected void m_7856_() {
        // Placed 40 px below the second card row, at gridTop() + 128 + 40, with its 150 px width
        // centred.
        this.confirmButton = Button.m_253074_(
                Component.m_237115_("religion.screen.confirm"),
                b -> confirm())
                .m_252987_(f_96543_ / 2 - 75, gridTop() + (CARD_H + GAP) * 2 + 40, 150, 20)
                .m_253136_();
        // The button stays inactive until a card is clicked, and a choice is kept when the screen
        // is rebuilt. confirm() also returns early while nothing is selected.
        this.confirmButton.f_93623_ = selected != null; // until a choice is made
        this.m_142416_(this.confirmButton);
    }

    private void confirm() {
        if (selected == null) {
            return;
        }
        // The packet is sent before m_91152_ is called on f_96541_ with null.
        ModMessages.sendToServer(new SelectReligionC2SPacket(selected.getId()));
        this.f_96541_.m_91152_(null);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (int i = 0; i < CHOICES.length; i++) {
            int[] r = cardRect(i);
            // Uses the same inclusive edge test as the hover check. Because cards are GAP apart,
            // at most one card matches, and returning true consumes the click; clicks outside
            // every card go to super, so the confirm button still receives them.
            if (mouseX >= r[0] && mouseX <= r[0] + r[2] && mouseY >= r[1] && mouseY <= r[1] + r[3]) {
                this.selected = CHOICES[i];
                this.confirmButton.f_93623_ = true;
                // The null check guards only the click sound; the selection is kept either way.
                if (this.f_96541_ != null) {
                    this.f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0f));
                }
                return true;
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        tick++;
        this.m_280273_(g);

        // Backdrop panel behind the grid
        int panelL = gridLeft() - 12;
        int panelT = gridTop() - 56;
        int panelR = gridLeft() + CARD_W * 2 + GAP + 12;
        int panelB = gridTop() + (CARD_H + GAP) * 2 + 70;
        g.m_280509_(panelL, panelT, panelR, panelB, 0xCC0B0B12);
        drawBorder(g, panelL, panelT, panelR, panelB, 0xFF3A3A55);

        // Title + subtitle
        g.m_280653_(this.f_96547_, this.f_96539_, f_96543_ / 2, panelT + 12, 0xFFE9C46A);
        g.m_280653_(this.f_96547_,
                Component.m_237115_("religion.screen.subtitle").m_130940_(ChatFormatting.GRAY),
                f_96543_ / 2, panelT + 26, 0xFFAAAAAA);

        // "Branch of Christianity" label spanning the top row (Orthodox + Catholic)
        int[] c0 = cardRect(0);
        int[] c1 = cardRect(1);
        int bannerL = c0[0];
        int bannerR = c1[0] + c1[2];
        // A 13 px strip starting 16 px above the top row and spanning both top cards.
        int bannerY = c0[1] - 16;
        g.m_280509_(bannerL, bannerY, bannerR, bannerY + 13, 0x55FFD54A);
        g.m_280653_(this.f_96547_, Component.m_237115_("religion.branch.christian").m_130940_(ChatFormatting.GOLD),
                (bannerL + bannerR) / 2, bannerY + 3, 0xFFFFE08A);

        // Cards (hover-based description is shown for the hovered card)
        Religion hovered = null;
        for (int i = 0; i < CHOICES.length; i++) {
            int[] r = cardRect(i);
            boolean isHover = mouseX >= r[0] && mouseX <= r[0] + r[2] && mouseY >= r[1] && mouseY <= r[1] + r[3];
            if (isHover) {
                hovered = CHOICES[i];
            }
            drawCard(g, CHOICES[i], r, isHover, CHOICES[i] == selected);
        }

        // Description panel under the grid for hovered (else selected) faith
        Religion desc = hovered != null ? hovered : selected;
        int descY = gridTop() + (CARD_H + GAP) * 2 + 4;
        if (desc != null) {
            int boxL = gridLeft();
            int boxR = gridLeft() + CARD_W * 2 + GAP;
            g.m_280509_(boxL, descY, boxR, descY + 30, 0x66000000);
            List<FormattedCharSequence> lines = this.f_96547_.m_92923_(desc.getDescription(), boxR - boxL - 10);
            int ly = descY + 5;
            for (FormattedCharSequence line : lines) {
                g.m_280649_(this.f_96547_, line, boxL + 6, ly, 0xFFCCCCCC, false);
                ly += 10;
                // Lines are drawn at descY + 5, + 15 and + 25, and after the third ly reaches
                // descY + 35 and the loop stops, so at most three lines appear.
                if (ly > descY + 26) break; // keep line limit
            }
        }

        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    private void drawCard(GuiGraphics g, Religion r, int[] rect, boolean hover, boolean sel) {
        int x = rect[0];
        int y = rect[1];
        int w = rect[2];
        int h = rect[3];
        int color = 0xFF000000 | r.getColor();

        // Card background
        int bg = sel ? 0xDD1A1A22 : hover ? 0xCC15151C : 0xAA0E0E14;
        g.m_280509_(x, y, x + w, y + h, bg);

        // Animated border when selected, solid otherwise
        int border = color;
        if (sel) {
            // sin ranges from -1 to 1, so pulse runs from 0.2 to 1.0 and alpha from 195 to 255,
            // while the religion's RGB bits are kept. A second outline 1 px outside the card makes
            // the selected frame 2 px thick.
            float pulse = (float) (0.6 + 0.4 * Math.sin(tick * 0.2));
            int a = (int) (180 + 75 * pulse);
            border = (a << 24) | (r.getColor() & 0x00FFFFFF);
            drawBorder(g, x - 1, y - 1, x + w + 1, y + h + 1, border);
        }
        drawBorder(g, x, y, x + w, y + h, border);

        // Accent bar on the left edge
        g.m_280509_(x, y, x + 3, y + h, color);

        // Name
        g.m_280056_(this.f_96547_, r.getDisplayName().getString(), x + 10, y + 8, color, false);

        // Subtitle tag
        String tag;
        // Christian branches are checked first and PAGAN next; every other religion falls through
        // to the atheist tag.
        if (r.isChristian()) {
            tag = Component.m_237115_("religion.branch.christian").getString();
        } else if (r == Religion.PAGAN) {
            tag = Component.m_237115_("religion.tag.pagan").getString();
        } else {
            tag = Component.m_237115_("religion.tag.atheist").getString();
        }
        g.m_280056_(this.f_96547_, tag, x + 10, y + 22, 0xFF888888, false);

        // Amulet status
        String amulet = r.hasAmulet()
                ? Component.m_237115_("religion.screen.has_amulet").getString()
                : Component.m_237115_("religion.screen.no_amulet").getString();
        // Green text when the religion has an amulet, red otherwise.
        g.m_280056_(this.f_96547_, amulet, x + 10, y + 36, r.hasAmulet() ? 0xFF7FCF7F : 0xFFB06060, false);
    }

    /**
     * Treats x2 and y2 as exclusive like the fill calls, so the 1 px outline lies on the
     * rectangle's outermost pixels inside those bounds.
     */
    private void drawBorder(GuiGraphics g, int x1, int y1, int x2, int y2, int color) {
        g.m_280656_(x1, x2 - 1, y1, color);           // top
        g.m_280656_(x1, x2 - 1, y2 - 1, color);       // bottom
        g.m_280315_(x1, y1, y2 - 1, color);           // left
        g.m_280315_(x2 - 1, y1, y2 - 1, color);       // right
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public boolean m_6913_() {
        return false;
    }
}
