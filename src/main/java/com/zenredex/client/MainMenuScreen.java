/*
 * Draws the mod's control panel, a fixed 360 by 226 box centred on screen, with four tabs. Widgets
 * and drawing are kept apart: rebuild creates the buttons for the current tab from the static
 * client caches, while the render pass draws text from the same caches each frame, so both must
 * agree on vertical positions. Buttons only send MenuActionC2SPacket requests; the panel changes
 * when a later sync arrives and ClientGlobalData calls rebuild. The faith and help tabs have no
 * buttons beyond the tab row and Done.
 */
package com.zenredex.client;

import com.zenredex.FaithRank;
import com.zenredex.Religion;
import com.zenredex.network.MenuActionC2SPacket;
import com.zenredex.network.ModMessages;
import com.zenredex.network.SyncStateS2CPacket;
import com.zenredex.politics.ReligionPolitics;
import com.zenredex.quest.ModQuests;
import com.zenredex.quest.Quest;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/**
 * The control panel. Tabs: your religion's faith/quest status, the world's
 * religion leaders (+ election vote), the war table (declarations,
 * surrenders, peace) and help.
 */
public class MainMenuScreen extends Screen {

    private static final int PANEL_W = 360;
    private static final int PANEL_H = 226;

    /**
     * Index used by both rebuild and the render switch: 0 faith, 1 leaders, 2 wars, 3 help.
     */
    private int tab = 0;
    /**
     * Top-left corner of the panel, set when the screen initialises and reused by rebuild and
     * every draw.
     */
    private int left;
    private int top;

    public MainMenuScreen() {
        super(Component.m_237115_("religion.menu.title"));
    }

    @Override
    protected void m_7856_() {
        // Centring example: on a screen 480 wide, left is 240 - 180 = 60.
        left = this.f_96543_ / 2 - PANEL_W / 2;
        top = this.f_96544_ / 2 - PANEL_H / 2;
        rebuild();
    }

    /** Rebuilds widgets for the current tab (also called live on sync). */
    public void rebuild() {
        // Existing widgets are removed first, so rebuilding on a tab change or a sync does not
        // pile up duplicate buttons.
        this.m_169413_();

        String[] tabs = {
                Component.m_237115_("religion.menu.tab.faith").getString(),
                Component.m_237115_("religion.menu.tab.leaders").getString(),
                Component.m_237115_("religion.menu.tab.wars").getString(),
                Component.m_237115_("religion.menu.tab.help").getString()
        };
        // The tabs share 340 of the panel's 360 pixels: 340 / 4 = 85 per slot, so each button is
        // 81 wide with a 4 pixel gap, starting 10 in from the left.
        int tw = 340 / tabs.length;
        for (int i = 0; i < tabs.length; i++) {
            // Copied into a final local so each lambda captures its own index.
            final int idx = i;
            Button b = Button.m_253074_(Component.m_237113_(tabs[i]), btn -> {
                this.tab = idx;
                this.rebuild();
            }).m_252987_(this.left + 10 + i * tw, this.top + 8, tw - 4, 18).m_253136_();
            // The flag is false only for the tab already shown, so its button cannot be pressed
            // again.
            b.f_93623_ = i != this.tab;
            this.m_142416_(b);
        }

        int cx = this.left + 16;
        int cy = this.top + 40;
        // Tabs 0 and 3 add no extra buttons.
        if (this.tab == 1) {
            buildLeadersTab(cx, cy);
        } else if (this.tab == 2) {
            buildWarsTab(cx, cy);
        }

        // Done is centred, 100 wide, at top + 200 near the panel's bottom edge, and closes the
        // screen.
        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.done"), b -> this.m_7379_())
                .m_252987_(this.f_96543_ / 2 - 50, this.top + PANEL_H - 26, 100, 20).m_253136_());
    }

    private void buildLeadersTab(int cx, int cy) {
        // Buttons start at top + 124, below the leader list and the election line (top + 112) drawn
        // by renderLeaders.
        int y = cy + 84;
        if (ClientGlobalData.voteActive && !ClientGlobalData.candidates.isEmpty()) {
            for (SyncStateS2CPacket.Candidate c : ClientGlobalData.candidates) {
                // Rows sit at top + 124, 144 and 164, so at most three candidate buttons appear,
                // all above Done.
                if (y > this.top + PANEL_H - 56) break;
                // Action 0: vote
                this.m_142416_(Button.m_253074_(
                        Component.m_237110_("religion.menu.vote_for", c.name()),
                        b -> ModMessages.sendToServer(new MenuActionC2SPacket(MenuActionC2SPacket.VOTE, "", c.id())))
                        .m_252987_(cx, y, PANEL_W - 32, 18).m_253136_());
                y += 20;
            }
        }
    }

    private void buildWarsTab(int cx, int cy) {
        Religion mine = Religion.byId(ClientGlobalData.myReligion);
        // Only the leader of a real faith gets war buttons; everyone else sees just the list drawn
        // by renderWars.
        if (!ClientGlobalData.amILeader || mine == Religion.NONE) return;
        // Buttons start at top + 104, just below the war list, whose drawing stops past top + 100.
        int y = cy + 64;
        // Declare against every faith we're not already at war with (action 1).
        for (Religion target : ReligionPolitics.FAITHS) {
            if (target == mine) continue;
            if (isAtWar(mine.getId(), target.getId())) continue;
            // This tighter limit (top + 146) allows declare rows at top + 104, 124 and 144, which
            // still leaves one row at top + 164 for a war before the limit of top + 170 used
            // below.
            if (y > this.top + PANEL_H - 80) break;
            this.m_142416_(Button.m_253074_(
                    Component.m_237110_("religion.menu.declare", target.getDisplayName()),
                    b -> ModMessages.sendToServer(
                            new MenuActionC2SPacket(MenuActionC2SPacket.DECLARE_WAR, target.getId(), null)))
                    .m_252987_(cx, y, PANEL_W - 32, 18).m_253136_());
            y += 20;
        }
        // Peace (action 2, attacker only) + surrender (action 3) per active war.
        for (SyncStateS2CPacket.WarEntry w : ClientGlobalData.wars) {
            // Wars between two other faiths are skipped.
            if (!w.attacker().equals(mine.getId()) && !w.defender().equals(mine.getId())) continue;
            if (y > this.top + PANEL_H - 56) break;
            // other is the opposing faith whichever side this one holds, and it is the target sent
            // with both actions.
            String other = w.attacker().equals(mine.getId()) ? w.defender() : w.attacker();
            boolean iAttack = w.attacker().equals(mine.getId());
            if (iAttack) {
                this.m_142416_(Button.m_253074_(
                        Component.m_237110_("religion.menu.end_war",
                                Religion.byId(other).getDisplayName()),
                        b -> ModMessages.sendToServer(new MenuActionC2SPacket(MenuActionC2SPacket.END_WAR, other, null)))
                        .m_252987_(cx, y, (PANEL_W - 32 - 4) / 2, 18).m_253136_());
            }
            this.m_142416_(Button.m_253074_(
                    Component.m_237115_("religion.menu.surrender"),
                    b -> ModMessages.sendToServer(new MenuActionC2SPacket(MenuActionC2SPacket.SURRENDER, other, null)))
                    .m_252987_(cx + (iAttack ? (PANEL_W - 32 + 4) / 2 : 0), y,
                            (PANEL_W - 32 - 4) / 2, 18).m_253136_());
            y += 20;
        }
    }

    /**
     * The order of the pair does not matter: a war counts whichever side attacked.
     */
    private static boolean isAtWar(String a, String b) {
        for (SyncStateS2CPacket.WarEntry w : ClientGlobalData.wars) {
            if ((w.attacker().equals(a) && w.defender().equals(b))
                    || (w.attacker().equals(b) && w.defender().equals(a))) return true;
        }
        return false;
    }

    // ---- Rendering ----

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partial) {
        // Background first, then the panel: a translucent fill with a 2 pixel strip along the top
        // and bottom edges in the accent colour also used for headings.
        this.m_280273_(g);
        g.m_280509_(this.left, this.top, this.left + PANEL_W, this.top + PANEL_H, 0xD00B0B12);
        g.m_280509_(this.left, this.top, this.left + PANEL_W, this.top + 2, 0xFFE9C46A);
        g.m_280509_(this.left, this.top + PANEL_H - 2, this.left + PANEL_W, this.top + PANEL_H, 0xFFE9C46A);
        // The title is centred at top + 28, above the content area, which every tab starts at top
        // + 40.
        g.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, this.top + 28, 0xFFE9C46A);

        int cx = this.left + 16;
        int cy = this.top + 40;
        switch (this.tab) {
            case 0 -> renderFaith(g, cx, cy);
            case 1 -> renderLeaders(g, cx, cy);
            case 2 -> renderWars(g, cx, cy);
            case 3 -> renderHelp(g, cx, cy);
            default -> {}
        }

        // Called last so the buttons are drawn over the panel.
        super.m_88315_(g, mouseX, mouseY, partial);
    }

    private void renderFaith(GuiGraphics g, int x, int y) {
        Religion rel = ClientReligionData.religion;
        g.m_280056_(this.f_96547_, Component.m_237115_("religion.questlog.religion").getString(), x, y, 0xFFAAAAAA, false);
        // OR-ing in the top byte forces full alpha, so the religion's RGB colour is drawn opaque.
        g.m_280056_(this.f_96547_, rel.getDisplayName().getString(), x + 90, y, 0xFF000000 | rel.getColor(), false);
        y += 16;
        FaithRank rank = ClientReligionData.getRank();
        g.m_280056_(this.f_96547_, Component.m_237115_("religion.questlog.rank").getString(), x, y, 0xFFAAAAAA, false);
        g.m_280056_(this.f_96547_, rank.getDisplayName(rel).getString() + "  (" + ClientReligionData.faith + ")",
                x + 90, y, 0xFFFFD54A, false);
        y += 20;
        // Quest details are shown only when the id resolves to a quest; otherwise the no-quest
        // line is drawn.
        Quest q = ModQuests.byId(ClientReligionData.activeQuestId);
        if (q != null) {
            g.m_280056_(this.f_96547_, Component.m_237115_("religion.questlog.active").getString(), x, y, 0xFFE9C46A, false);
            y += 14;
            g.m_280056_(this.f_96547_, "» " + q.getTitle().getString(), x, y, 0xFFFFFFFF, false);
            y += 13;
            // The description wraps to 324 pixels at 11 per line, so long text pushes the progress
            // line further down.
            for (FormattedCharSequence line : this.f_96547_.m_92923_(q.getDescription(), PANEL_W - 36)) {
                g.m_280649_(this.f_96547_, line, x, y, 0xFFB0B0B0, false);
                y += 11;
            }
            // Shown progress is capped at the quest's amount: 12 done of 10 reads "10 / 10".
            int prog = Math.min(ClientReligionData.questProgress, q.amount());
            g.m_280056_(this.f_96547_, prog + " / " + q.amount(), x, y + 2, 0xFF8FCF7F, false);
        } else {
            g.m_280056_(this.f_96547_, Component.m_237115_("religion.questlog.no_quest").getString(), x, y, 0xFF888888, false);
        }
    }

    private void renderLeaders(GuiGraphics g, int x, int y) {
        g.m_280056_(this.f_96547_, Component.m_237115_("religion.menu.leaders_head").getString(), x, y, 0xFFE9C46A, false);
        y += 14;
        for (Religion rel : ReligionPolitics.FAITHS) {
            String name = null;
            // The scan does not stop at a match, so if two entries name the same faith the last
            // one wins; no entry leaves the placeholder.
            for (SyncStateS2CPacket.LeaderEntry e : ClientGlobalData.leaders) {
                if (e.religionId().equals(rel.getId())) name = e.name();
            }
            String shown = name == null ? Component.m_237115_("religion.menu.no_leader").getString() : name;
            g.m_280056_(this.f_96547_, rel.getLeaderTitle().getString() + ": ", x, y, 0xFF000000 | rel.getColor(), false);
            g.m_280056_(this.f_96547_, shown, x + 120, y, 0xFFDDDDDD, false);
            y += 13;
        }
        y += 6;
        // This only states whether a vote is open; the vote buttons themselves come from
        // buildLeadersTab.
        if (ClientGlobalData.voteActive) {
            g.m_280056_(this.f_96547_, Component.m_237115_("religion.menu.vote_open").getString(),
                    x, y, 0xFF7FCF7F, false);
        } else {
            g.m_280056_(this.f_96547_, Component.m_237115_("religion.menu.vote_closed").getString(),
                    x, y, 0xFF888888, false);
        }
    }

    private void renderWars(GuiGraphics g, int x, int y) {
        g.m_280056_(this.f_96547_, Component.m_237115_("religion.menu.wars_head").getString(), x, y, 0xFFE9C46A, false);
        y += 14;
        if (ClientGlobalData.wars.isEmpty()) {
            g.m_280056_(this.f_96547_, Component.m_237115_("religion.menu.no_wars").getString(), x, y, 0xFF888888, false);
            return;
        }
        for (SyncStateS2CPacket.WarEntry w : ClientGlobalData.wars) {
            // Lines start at top + 54 and step by 12, so rows at 54, 66, 78 and 90 are drawn and a
            // fifth at 102 is dropped, keeping the text above the declare buttons at top + 104.
            if (y > this.top + 100) return; // overflow guard
            Religion a = Religion.byId(w.attacker());
            Religion d = Religion.byId(w.defender());
            String line = a.getWarName().getString() + ": "
                    + a.getDisplayName().getString() + " " + w.attackerScore()
                    + " — " + w.defenderScore() + " " + d.getDisplayName().getString();
            // Wars flagged as heresy are drawn in a separate colour.
            g.m_280056_(this.f_96547_, line, x, y, w.heresy() ? 0xFFFF6060 : 0xFFE0A0A0, false);
            y += 12;
        }
    }

    private void renderHelp(GuiGraphics g, int x, int y) {
        String[] keys = {"religion.help.l1", "religion.help.l2", "religion.help.l3", "religion.help.l4",
                "religion.help.l5", "religion.help.l6", "religion.help.l7"};
        for (String k : keys) {
            // Each help paragraph wraps to 328 pixels, with 2 extra pixels between paragraphs.
            for (FormattedCharSequence line : this.f_96547_.m_92923_(Component.m_237115_(k), PANEL_W - 32)) {
                g.m_280649_(this.f_96547_, line, x, y, 0xFFC8C8C8, false);
                y += 11;
            }
            y += 2;
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
