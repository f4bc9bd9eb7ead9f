/*
 * Draws a fixed 300 by 210 panel centred on f_96543_ / 2 and f_96544_ / 2. It shows the player's
 * religion, rank and faith progress toward the next rank, then either the active quest with its
 * progress or a countdown to the next quest. Every value is read from ClientReligionData on each
 * m_88315_ call, so the screen keeps no state of its own. m_7856_ only adds a single button that
 * calls m_7379_, and drawBar and daysUntilNextQuest are helpers used while drawing.
 */
package com.zenredex.client;

import com.zenredex.FaithRank;
import com.zenredex.Holidays;
import com.zenredex.Religion;
import com.zenredex.quest.ModQuests;
import com.zenredex.quest.Quest;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/**
 * The quest log. Shows both the selected faith and the individual rank,
 * plus the active quest and its current progress.
 */
public class QuestLogScreen extends Screen {

    /**
     * Panel size in pixels. m_7856_ and m_88315_ both derive the panel edges from these, so the
     * button stays aligned with the drawn panel when they change.
     */
    private static final int PANEL_W = 300;
    private static final int PANEL_H = 210;

    public QuestLogScreen() {
        super(Component.m_237115_("religion.questlog.title"));
    }

    @Override
    protected void m_7856_() {
        // Recomputes the same bottom edge that m_88315_ uses and places the 120 px wide button 26
        // px above it. For example, f_96544_ = 240 gives panelB = 120 + 105 = 225 and a button top
        // of 199.
        int panelB = f_96544_ / 2 + PANEL_H / 2;
        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.done"), b -> this.m_7379_())
                .m_252987_(f_96543_ / 2 - 60, panelB - 26, 120, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Drawn first so that the panel and text are painted over it.
        this.m_280273_(g);

        int panelL = f_96543_ / 2 - PANEL_W / 2;
        int panelT = f_96544_ / 2 - PANEL_H / 2;
        int panelR = panelL + PANEL_W;
        int panelB = panelT + PANEL_H;

        // A translucent fill, then 2 px gold strips inside the top and bottom edges.
        g.m_280509_(panelL, panelT, panelR, panelB, 0xCC0B0B12);
        g.m_280509_(panelL, panelT, panelR, panelT + 2, 0xFFE9C46A);
        g.m_280509_(panelL, panelB - 2, panelR, panelB, 0xFFE9C46A);

        Religion rel = ClientReligionData.religion;
        // The OR sets the top byte to 0xFF, so the name is drawn fully opaque whatever alpha bits
        // getColor returns.
        int relColor = 0xFF000000 | rel.getColor();

        int x = panelL + 16;
        int y = panelT + 12;
        g.m_280653_(this.f_96547_, this.f_96539_, f_96543_ / 2, y, 0xFFE9C46A);
        y += 18;

        // Religion + rank line
        g.m_280056_(this.f_96547_, Component.m_237115_("religion.questlog.religion").getString(), x, y, 0xFFAAAAAA, false);
        g.m_280056_(this.f_96547_, rel.getDisplayName().getString(), x + 90, y, relColor, false);
        y += 16;
        FaithRank rank = ClientReligionData.getRank();
        g.m_280056_(this.f_96547_, Component.m_237115_("religion.questlog.rank").getString(), x, y, 0xFFAAAAAA, false);
        g.m_280056_(this.f_96547_, rank.getDisplayName(rel).getString(), x + 90, y, 0xFFFFD54A, false);
        y += 14;

        // Faith progress bar (towards next rank)
        int faith = ClientReligionData.faith;
        // base is the faith the current rank requires. A negative faithToNext means there is no
        // next rank, so the bar is drawn full and the max text is shown instead.
        int base = rank.getRequiredFaith();
        int nextThreshold = rank.faithToNext();
        float frac;
        String faithText;
        if (nextThreshold < 0) {
            frac = 1f;
            faithText = Component.m_237110_("religion.questlog.faith_max", faith).getString();
        } else {
            // The bar shows how far faith has moved from base toward the next threshold, clamped
            // to 0..1, and span is at least 1 so equal thresholds cannot divide by zero. For
            // example, base 100, next 300 and faith 200 give 100 / 200 = 0.5.
            int span = Math.max(1, nextThreshold - base);
            frac = Math.min(1f, Math.max(0f, (faith - base) / (float) span));
            faithText = Component.m_237110_("religion.questlog.faith_progress", faith, nextThreshold).getString();
        }
        drawBar(g, x, y, PANEL_W - 32, 6, frac, 0xFFFFD54A);
        y += 9;
        g.m_280056_(this.f_96547_, faithText, x, y, 0xFF888888, false);
        y += 18;

        // Divider
        g.m_280509_(x, y, panelR - 16, y + 1, 0x44FFFFFF);
        y += 10;

        // Active quest
        Quest quest = ModQuests.byId(ClientReligionData.activeQuestId);
        if (quest != null) {
            g.m_280056_(this.f_96547_, Component.m_237115_("religion.questlog.active").getString(), x, y, 0xFFE9C46A, false);
            y += 14;
            g.m_280056_(this.f_96547_, "» " + quest.getTitle().getString(), x, y, 0xFFFFFFFF, false);
            y += 14;
            // Wrapped to PANEL_W - 36 = 264 px, and each line moves y down 11 px, so a longer
            // description pushes the progress bar and its text further down.
            List<FormattedCharSequence> lines = this.f_96547_.m_92923_(quest.getDescription(), PANEL_W - 36);
            for (FormattedCharSequence line : lines) {
                g.m_280649_(this.f_96547_, line, x, y, 0xFFB0B0B0, false);
                y += 11;
            }
            y += 4;

            // Progress is capped at amount, so 7 of 5 displays as 5 / 5. An amount of 0 or less
            // counts as complete instead of dividing by zero.
            int progress = Math.min(ClientReligionData.questProgress, quest.amount());
            float qFrac = quest.amount() <= 0 ? 1f : progress / (float) quest.amount();
            drawBar(g, x, y, PANEL_W - 32, 6, qFrac, 0xFF7FCF7F);
            y += 9;
            g.m_280056_(this.f_96547_, progress + " / " + quest.amount(), x, y, 0xFF888888, false);
            y += 16;
        } else {
            g.m_280056_(this.f_96547_, Component.m_237115_("religion.questlog.no_quest").getString(), x, y, 0xFF888888, false);
            y += 14;
            // The countdown line appears only for a positive result; daysUntilNextQuest returns 0
            // when there is no level.
            long daysLeft = daysUntilNextQuest();
            if (daysLeft > 0) {
                g.m_280056_(this.f_96547_,
                        Component.m_237110_("religion.questlog.next_in", daysLeft).getString(), x, y, 0xFFB0B0B0, false);
                y += 14;
            }
        }

        // Completed quests footer
        g.m_280056_(this.f_96547_,
                Component.m_237110_("religion.questlog.completed", ClientReligionData.questsCompleted).getString(),
                x, panelB - 48, 0xFFAAAAAA, false);

        // Called last so the button is drawn on top of the panel.
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    /**
     * Paints the full-width background, then the filled part over it. frac is clamped here so
     * callers may pass unclamped values, and the width truncates, so w = 268 with frac 0.5 fills
     * 134 px.
     */
    private void drawBar(GuiGraphics g, int x, int y, int w, int h, float frac, int color) {
        g.m_280509_(x, y, x + w, y + h, 0xFF202028);
        int filled = (int) (w * Math.min(1f, Math.max(0f, frac)));
        g.m_280509_(x, y, x + filled, y + h, color);
    }

    /** Days (game days) remaining until the player can receive a new quest. */
    private long daysUntilNextQuest() {
        Minecraft mc = Minecraft.m_91087_();
        // With no level available the method reports 0 days, which hides the countdown line.
        if (mc.f_91073_ == null) {
            return 0;
        }
        long currentDay = Holidays.dayOf(mc.f_91073_);
        // Clamped at 0 so a nextQuestDay already in the past never yields a negative count.
        return Math.max(0, ClientReligionData.nextQuestDay - currentDay);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
