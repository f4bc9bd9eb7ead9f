/*
 * Registers the /religion command tree and a /menu shortcut, then carries out each subcommand
 * against the player's religion capability and the world-wide ReligionSavedData. Player handlers
 * share one pattern. They resolve the calling player and report a failure when the source is not a
 * player. They check rank, membership or leadership before changing anything. After changing
 * capability fields they send a SyncReligionS2CPacket so the client copy matches. War, surrender
 * and vote commands only resolve the caller and arguments, then hand off to ReligionPolitics.
 * Admin branches (setleader, set, faith) need permission level 2 and may act on another player.
 */
package com.zenredex.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.zenredex.BlessingPath;
import com.zenredex.FaithRank;
import com.zenredex.Holidays;
import com.zenredex.Religion;
import com.zenredex.advancement.ModAdvancements;
import com.zenredex.capability.IPlayerReligion;
import com.zenredex.capability.PlayerReligionProvider;
import com.zenredex.network.ModMessages;
import com.zenredex.network.SyncReligionS2CPacket;
import com.zenredex.politics.ReligionPolitics;
import com.zenredex.quest.QuestHelper;
import com.zenredex.world.ReligionSavedData;

import java.util.Arrays;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Subscribed on the Forge event bus, so the static onRegisterCommands runs whenever the server
 * registers commands; the class holds no state beyond constant suggestion tables.
 */
@Mod.EventBusSubscriber(modid = "religions", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ReligionCommand {

    /**
     * Used only for tab completion: the argument is a free word, so any typed id still reaches the
     * handlers, which validate it through Religion.byId.
     */
    private static final String[] RELIGION_IDS = {"orthodox", "catholic", "pagan", "atheist"};
    private static final SuggestionProvider<CommandSourceStack> RELIGION_SUGGEST =
            (ctx, builder) -> SharedSuggestionProvider.m_82970_(Arrays.asList(RELIGION_IDS), builder);

    // --- Blessing paths / apostasy / confession / inquisition ---
    private static final String[] PATH_IDS = {"zealot", "martyr", "mystic"};
    /**
     * Completion list for the path argument; like the religion list, unknown words are rejected
     * later by BlessingPath.byId returning NONE.
     */
    private static final SuggestionProvider<CommandSourceStack> PATH_SUGGEST =
            (ctx, builder) -> SharedSuggestionProvider.m_82970_(Arrays.asList(PATH_IDS), builder);

    /**
     * Builds the /religion tree first, then adds /menu as a separate root literal on the same
     * dispatcher.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Top-level alias: /menu
        register(event.getDispatcher());
        event.getDispatcher().register(
                Commands.m_82127_("menu").executes(ctx -> {
                    // Resolving the player throws when the source is the console or a command
                    // block; the catch turns that into the players_only failure and result 0.
                    try {
                        ModMessages.openMenuFor(ctx.getSource().m_81375_());
                        return 1;
                    } catch (Exception e) {
                        ctx.getSource().m_81352_(Component.m_237115_("religion.cmd.players_only"));
                        return 0;
                    }
                })
        );
    }

    /**
     * Each branch ends in an executes handler; branches with an optional trailing player argument
     * have executes on both nodes, so the handler learns which form was typed through a boolean.
     */
    private static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Every subcommand is attached to this one builder and registered in a single call at the
        // end.
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.m_82127_("religion");

        // No arguments; reads only the caller's own data.
        root.then(Commands.m_82127_("info").executes(ReligionCommand::info));

        // A single-word religion id; conversion applies its own faith penalty in the handler.
        root.then(Commands.m_82127_("convert")
                .then(Commands.m_82129_("religion", StringArgumentType.word())
                        .suggests(RELIGION_SUGGEST)
                        .executes(ReligionCommand::convert)));

        // Picks or changes the blessing path; the handler enforces religion, rank and duplicate
        // checks.
        root.then(Commands.m_82127_("path")
                .then(Commands.m_82129_("path", StringArgumentType.word())
                        .suggests(PATH_SUGGEST)
                        .executes(ReligionCommand::path)));

        // Takes no argument; the once-per-day limit is kept inside the handler.
        root.then(Commands.m_82127_("confess").executes(ReligionCommand::confess));

        // /religion inquisition <player> — leader-only religious punishment
        root.then(Commands.m_82127_("inquisition")
                .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                        .executes(ReligionCommand::inquisition)));

        // --- Geopolitics (faction wars & vote excommunication) ---
        root.then(Commands.m_82127_("war")
                .then(Commands.m_82129_("religion", StringArgumentType.word())
                        .suggests(RELIGION_SUGGEST)
                        .executes(ReligionCommand::warCmd)));
        // endwar and surrender take a religion word just like war and pass it unvalidated to
        // ReligionPolitics.
        root.then(Commands.m_82127_("endwar")
                .then(Commands.m_82129_("religion", StringArgumentType.word())
                        .suggests(RELIGION_SUGGEST)
                        .executes(ReligionCommand::endWarCmd)));
        root.then(Commands.m_82127_("surrender")
                .then(Commands.m_82129_("religion", StringArgumentType.word())
                        .suggests(RELIGION_SUGGEST)
                        .executes(ReligionCommand::surrenderCmd)));
        // vote and excommunicate both target an online player and forward only that player's UUID.
        root.then(Commands.m_82127_("vote")
                .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                        .executes(ReligionCommand::voteCmd)));
        root.then(Commands.m_82127_("excommunicate")
                .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                        .executes(ReligionCommand::excommunicateCmd)));

        // Admin: assign a leader to a religion directly
        root.then(Commands.m_82127_("setleader").requires(src -> src.m_6761_(2))
                .then(Commands.m_82129_("religion", StringArgumentType.word())
                        .suggests(RELIGION_SUGGEST)
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                .executes(ReligionCommand::setLeaderCmd))));

        // Level-2 permission; without the player argument the admin's own religion is set, with it
        // the named player's.
        root.then(Commands.m_82127_("set").requires(src -> src.m_6761_(2))
                .then(Commands.m_82129_("religion", StringArgumentType.word())
                        .suggests(RELIGION_SUGGEST)
                        .executes(ctx -> set(ctx, false))
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                .executes(ctx -> set(ctx, true)))));

        // add takes any integer, including negatives, while set's argument has a minimum of 0, so
        // Brigadier rejects negative set values before the handler runs.
        root.then(Commands.m_82127_("faith").requires(src -> src.m_6761_(2))
                .then(Commands.m_82127_("add")
                        .then(Commands.m_82129_("amount", IntegerArgumentType.integer())
                                .executes(ctx -> faith(ctx, true, false))
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .executes(ctx -> faith(ctx, true, true)))))
                .then(Commands.m_82127_("set")
                        .then(Commands.m_82129_("amount", IntegerArgumentType.integer(0))
                                .executes(ctx -> faith(ctx, false, false))
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .executes(ctx -> faith(ctx, false, true))))));

        // Must come after every then call, since the tree is built from the builder at
        // registration time.
        dispatcher.register(root);
    }

    /**
     * Sends up to three feedback lines; faith, rank and quest count appear only when the player
     * has a religion.
     */
    private static int info(CommandContext<CommandSourceStack> ctx) {
        ServerPlayer player;
        try { player = ctx.getSource().m_81375_(); }
        catch (Exception e) { ctx.getSource().m_81352_(Component.m_237115_("religion.cmd.players_only")); return 0; }
        player.getCapability(PlayerReligionProvider.PLAYER_RELIGION).ifPresent(d -> {
            Religion r = d.getReligion();
            // The false flag keeps this private to the caller instead of echoing it to operators.
            ctx.getSource().m_288197_(() -> Component.m_237110_("religion.cmd.info.religion", r.getDisplayName())
                    .m_130940_(ChatFormatting.GOLD), false);
            // Rank display needs the religion, so players with NONE see only their religion line.
            if (r != Religion.NONE) {
                ctx.getSource().m_288197_(() -> Component.m_237110_("religion.cmd.info.faith", d.getFaith(),
                        d.getRank().getDisplayName(r)).m_130940_(ChatFormatting.YELLOW), false);
                ctx.getSource().m_288197_(() -> Component.m_237110_("religion.cmd.info.completed",
                        d.getQuestsCompleted()).m_130940_(ChatFormatting.GRAY), false);
            }
        });
        return 1;
    }

    /**
     * Switches the caller to another religion at the cost of half their faith, resets quest state
     * and grants a first quest.
     */
    private static int convert(CommandContext<CommandSourceStack> ctx) {
        ServerPlayer player;
        try { player = ctx.getSource().m_81375_(); }
        catch (Exception e) { ctx.getSource().m_81352_(Component.m_237115_("religion.cmd.players_only")); return 0; }
        String id = StringArgumentType.getString(ctx, "religion");
        Religion target = Religion.byId(id);
        // byId yields NONE for an id it does not know, so NONE doubles as "unknown" and cannot
        // itself be chosen here.
        if (target == Religion.NONE) { ctx.getSource().m_81352_(Component.m_237115_("religion.cmd.unknown_religion")); return 0; }

        player.getCapability(PlayerReligionProvider.PLAYER_RELIGION).ifPresent(d -> {
            // Rejecting the current religion keeps the faith penalty from applying on a no-op.
            if (d.getReligion() == target) {
                ctx.getSource().m_81352_(Component.m_237110_("religion.cmd.already", target.getDisplayName()));
                return;
            }
            // Integer division rounds the loss down: 7 faith loses 3 and keeps 4; 1 faith loses 0.
            int lost = d.getFaith() / 2; // conversion costs half of the faith
            d.setFaith(d.getFaith() - lost);
            d.setReligion(target);
            d.setChosen(true);
            // Quest state is cleared before assignFirstQuest below so the new religion's first
            // quest is not mixed with old progress.
            d.clearCompletedQuests();
            d.setActiveQuestId("");
            d.setQuestProgress(0);
            player.m_213846_(Component.m_237110_("religion.cmd.converted", target.getDisplayName(), lost)
                    .m_130940_(ChatFormatting.LIGHT_PURPLE));
            QuestHelper.assignFirstQuest(player);
            // Records the player among the new religion's members in world data; the capability
            // alone is per-player and not visible to leader or membership checks.
            ReligionSavedData.get(player.m_20194_()).addMember(target.getId(), player.m_20148_());
            ModAdvancements.onChoose(player, target);
            // Sent last, after every field change above, so the client receives the final state in
            // one packet.
            ModMessages.sendToPlayer(SyncReligionS2CPacket.fromData(d), player);
        });
        return 1;
    }

    /**
     * Sets the caller's blessing path; switching from one path to another counts as apostasy and
     * starts a schism.
     */
    private static int path(CommandContext<CommandSourceStack> ctx) {
        ServerPlayer player;
        try { player = ctx.getSource().m_81375_(); }
        catch (Exception e) { ctx.getSource().m_81352_(Component.m_237115_("religion.cmd.players_only")); return 0; }
        BlessingPath chosen = BlessingPath.byId(StringArgumentType.getString(ctx, "path"));
        if (chosen == BlessingPath.NONE) { ctx.getSource().m_81352_(Component.m_237115_("religion.path.unknown")); return 0; }

        player.getCapability(PlayerReligionProvider.PLAYER_RELIGION).ifPresent(d -> {
            if (d.getReligion() == Religion.NONE) {
                ctx.getSource().m_81352_(Component.m_237115_("religion.path.no_religion")); return;
            }
            // Compared by tier number, so any rank at or above BELIEVER qualifies.
            if (d.getRank().getTier() < FaithRank.BELIEVER.getTier()) {
                ctx.getSource().m_81352_(Component.m_237115_("religion.path.low_rank")); return;
            }
            if (d.getBlessingPath() == chosen) {
                ctx.getSource().m_81352_(Component.m_237110_("religion.path.already", chosen.getDisplayName())); return;
            }
            // Must be read before setBlessingPath overwrites the old path, or every change would
            // look like a first choice.
            boolean apostasy = d.getBlessingPath() != BlessingPath.NONE;
            d.setBlessingPath(chosen);
            if (apostasy) {
                // The schism day is the current day from Holidays.dayOf; confess resets it to -1.
                d.setSchismDay(Holidays.dayOf(player.m_9236_())); // Penitent schism
                player.m_213846_(Component.m_237110_("religion.path.switched", chosen.getDisplayName())
                        .m_130940_(ChatFormatting.LIGHT_PURPLE));
                player.m_213846_(Component.m_237115_("religion.path.penance").m_130940_(ChatFormatting.GRAY));
            } else {
                player.m_213846_(Component.m_237110_("religion.path.chosen", chosen.getDisplayName())
                        .m_130940_(ChatFormatting.GOLD));
            }
            // The advancement hook runs for both a first choice and a switch.
            ModAdvancements.onPath(player);
            ModMessages.sendToPlayer(SyncReligionS2CPacket.fromData(d), player);
        });
        return 1;
    }

    /**
     * Once per day, clears all sin, lifts any schism, grants 3 faith and two short effects.
     */
    private static int confess(CommandContext<CommandSourceStack> ctx) {
        ServerPlayer player;
        try { player = ctx.getSource().m_81375_(); }
        catch (Exception e) { ctx.getSource().m_81352_(Component.m_237115_("religion.cmd.players_only")); return 0; }

        player.getCapability(PlayerReligionProvider.PLAYER_RELIGION).ifPresent(d -> {
            if (d.getReligion() == Religion.NONE) {
                ctx.getSource().m_81352_(Component.m_237115_("religion.path.no_religion")); return;
            }
            long today = Holidays.dayOf(player.m_9236_());
            // Same-day check by equality, so a second confession on the same day number is refused
            // while any other day is allowed.
            if (d.getLastConfessionDay() == today) {
                ctx.getSource().m_81352_(Component.m_237115_("religion.confess.already")); return;
            }
            // Captured before setSin(0) so the message can report how much sin was cleared.
            int clearedSin = d.getSin();
            d.setLastConfessionDay(today);
            d.setSin(0);
            d.setSchismDay(-1L);                 // confession lifts the apostasy schism
            d.addFaith(3);                       // absolution restores a little faith
            // Durations are in ticks at 20 per second: 200 ticks is 10 seconds and 600 ticks is 30
            // seconds.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 200, 0, false, true));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 600, 0, false, true));
            player.m_213846_(Component.m_237110_("religion.confess.done", clearedSin)
                    .m_130940_(ChatFormatting.AQUA));
            ModAdvancements.onConfess(player);
            ModMessages.sendToPlayer(SyncReligionS2CPacket.fromData(d), player);
        });
        return 1;
    }

    /** Leader brands a member: heavy sin, faith loss, and a mark. */
    private static int inquisition(CommandContext<CommandSourceStack> ctx) {
        // Only a player caller can act as leader.
        ServerPlayer leader;
        try { leader = ctx.getSource().m_81375_(); }
        catch (Exception e) { ctx.getSource().m_81352_(Component.m_237115_("religion.cmd.players_only")); return 0; }
        ServerPlayer target;
        // A selector that matches no online player also ends here and is reported with the
        // players_only message.
        try { target = EntityArgument.m_91474_(ctx, "target"); }
        catch (Exception e) { ctx.getSource().m_81352_(Component.m_237115_("religion.cmd.players_only")); return 0; }
        // Reference comparison suffices because one online player has one ServerPlayer instance.
        if (target == leader) { ctx.getSource().m_81352_(Component.m_237115_("religion.inquisition.self")); return 0; }

        // orElse(null) lets a missing capability fall into the same no-religion failure as NONE.
        IPlayerReligion ld = leader.getCapability(PlayerReligionProvider.PLAYER_RELIGION).orElse(null);
        if (ld == null || ld.getReligion() == Religion.NONE) {
            ctx.getSource().m_81352_(Component.m_237115_("religion.path.no_religion")); return 0;
        }
        Religion rel = ld.getReligion();
        // Leadership comes from world data keyed by religion id, not from the player's capability.
        if (!ReligionSavedData.get(leader.m_20194_()).isLeader(rel.getId(), leader.m_20148_())) {
            ctx.getSource().m_81352_(Component.m_237115_("religion.war.not_leader")); return 0;
        }
        // Only a member of the leader's own faith can be branded, as with excommunication.
        if (!ReligionSavedData.get(leader.m_20194_()).members.getOrDefault(rel.getId(), Set.of()).contains(target.m_20148_())) {
            // The membership set defaults to empty, so a religion with no recorded members rejects
            // every target.
            ctx.getSource().m_81352_(Component.m_237115_("religion.inquisition.not_member")); return 0;
        }

        // Adds 6 sin and removes 10 faith, then syncs the target; nothing is synced if the target
        // lacks the capability.
        target.getCapability(PlayerReligionProvider.PLAYER_RELIGION).ifPresent(td -> {
            td.addSin(6);      // heresy mark
            td.addFaith(-10);  // branding shakes your standing
            ModMessages.sendToPlayer(SyncReligionS2CPacket.fromData(td), target);
        });
        // Effects last 600 and 400 ticks, 30 and 20 seconds, and apply even without the
        // capability.
        target.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 600, 0));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 400, 0));
        target.m_213846_(Component.m_237115_("religion.inquisition.branded")
                .m_130940_(ChatFormatting.DARK_RED));
        // Announced to every online player, not only members of the religion.
        for (ServerPlayer p : leader.m_20194_().m_6846_().m_11314_()) {
            p.m_213846_(Component.m_237110_("religion.inquisition.announce",
                    leader.m_5446_(), target.m_5446_()).m_130940_(ChatFormatting.DARK_PURPLE));
        }
        // The advancement goes to the leader who ran the command, not the target.
        ModAdvancements.onInquisition(leader);
        return 1;
    }

    // --- Geopolitics helpers ---

    private static ServerPlayer self(CommandContext<CommandSourceStack> ctx) {
        // Reports the failure itself and returns null, so callers only need to return 0 on null.
        try { return ctx.getSource().m_81375_(); }
        catch (Exception e) { ctx.getSource().m_81352_(Component.m_237115_("religion.cmd.players_only")); return null; }
    }

    /**
     * Returns 1 once a player is resolved; whether the war is allowed is decided and reported
     * inside ReligionPolitics.
     */
    private static int warCmd(CommandContext<CommandSourceStack> ctx) {
        ServerPlayer p = self(ctx); if (p == null) return 0;
        ReligionPolitics.declareWar(p, StringArgumentType.getString(ctx, "religion"), false);
        return 1;
    }

    private static int endWarCmd(CommandContext<CommandSourceStack> ctx) {
        ServerPlayer p = self(ctx); if (p == null) return 0;
        ReligionPolitics.endWar(p, StringArgumentType.getString(ctx, "religion"));
        return 1;
    }

    private static int surrenderCmd(CommandContext<CommandSourceStack> ctx) {
        ServerPlayer p = self(ctx); if (p == null) return 0;
        ReligionPolitics.surrender(p, StringArgumentType.getString(ctx, "religion"));
        return 1;
    }

    /**
     * The catch covers both target resolution and castVote, so any exception there is reported as
     * players_only.
     */
    private static int voteCmd(CommandContext<CommandSourceStack> ctx) {
        ServerPlayer p = self(ctx); if (p == null) return 0;
        try {
            ServerPlayer target = EntityArgument.m_91474_(ctx, "target");
            ReligionPolitics.castVote(p, target.m_20148_());
            return 1;
        } catch (Exception e) { ctx.getSource().m_81352_(Component.m_237115_("religion.cmd.players_only")); return 0; }
    }

    /**
     * Same structure as voteCmd; eligibility is left to ReligionPolitics.excommunicate.
     */
    private static int excommunicateCmd(CommandContext<CommandSourceStack> ctx) {
        ServerPlayer p = self(ctx); if (p == null) return 0;
        try {
            ServerPlayer target = EntityArgument.m_91474_(ctx, "target");
            ReligionPolitics.excommunicate(p, target.m_20148_());
            return 1;
        } catch (Exception e) { ctx.getSource().m_81352_(Component.m_237115_("religion.cmd.players_only")); return 0; }
    }

    /**
     * Assigns a leader directly, skipping any vote: records leader and name, adds membership and
     * pushes state to all clients.
     */
    private static int setLeaderCmd(CommandContext<CommandSourceStack> ctx) {
        Religion rel = Religion.byId(StringArgumentType.getString(ctx, "religion"));
        if (rel == Religion.NONE) { ctx.getSource().m_81352_(Component.m_237115_("religion.cmd.unknown_religion")); return 0; }
        ServerPlayer target;
        try { target = EntityArgument.m_91474_(ctx, "player"); }
        catch (Exception e) { ctx.getSource().m_81352_(Component.m_237115_("religion.cmd.players_only")); return 0; }
        // World data is fetched through the target's server; the caller may be the console.
        ReligionSavedData data = ReligionSavedData.get(target.m_20194_());
        // put replaces any existing leader of that religion without notice.
        data.leaders.put(rel.getId(), target.m_20148_());
        data.leaderNames.put(rel.getId(), target.m_7755_().getString());
        data.addMember(rel.getId(), target.m_20148_());
        // Marks the saved data dirty so the direct map edits above are written to disk.
        data.m_77762_();
        // Every online client receives the new state, since leadership is shown to all players,
        // not only the new leader.
        ModMessages.syncStateToAll(target.m_20194_());
        ModAdvancements.onLeader(target);
        // The true flag echoes the change to other operators as well as the caller.
        ctx.getSource().m_288197_(() -> Component.m_237110_("religion.cmd.setleader",
                target.m_5446_(), rel.getDisplayName()).m_130940_(ChatFormatting.GOLD), true);
        return 1;
    }

    /**
     * Admin version of convert: no faith penalty, no duplicate check and completed quests are
     * kept, but the active quest is reset and replaced.
     */
    private static int set(CommandContext<CommandSourceStack> ctx, boolean hasTarget) throws CommandSyntaxException {
        Religion r = Religion.byId(StringArgumentType.getString(ctx, "religion"));
        if (r == Religion.NONE) { ctx.getSource().m_81352_(Component.m_237115_("religion.cmd.unknown_religion")); return 0; }
        // Without a target the caller must be a player; otherwise the thrown
        // CommandSyntaxException propagates and Brigadier reports it.
        ServerPlayer player = hasTarget ? EntityArgument.m_91474_(ctx, "player") : ctx.getSource().m_81375_();
        player.getCapability(PlayerReligionProvider.PLAYER_RELIGION).ifPresent(d -> {
            d.setReligion(r);
            d.setChosen(true);
            d.setActiveQuestId("");
            d.setQuestProgress(0);
            QuestHelper.assignFirstQuest(player);
            ReligionSavedData.get(player.m_20194_()).addMember(r.getId(), player.m_20148_());
            ModAdvancements.onChoose(player, r);
            ModMessages.sendToPlayer(SyncReligionS2CPacket.fromData(d), player);
        });
        // The confirmation is sent after ifPresent whatever happened inside it.
        ctx.getSource().m_288197_(() -> Component.m_237110_("religion.cmd.set.done", player.m_5446_(),
                r.getDisplayName()).m_130940_(ChatFormatting.GREEN), true);
        return 1;
    }

    /**
     * add selects between adding and setting; hasTarget selects between the named player and the
     * caller.
     */
    private static int faith(CommandContext<CommandSourceStack> ctx, boolean add, boolean hasTarget) throws CommandSyntaxException {
        // For add this may be negative, and the addFaith call applies whatever floor it has.
        int amount = IntegerArgumentType.getInteger(ctx, "amount");
        ServerPlayer player = hasTarget ? EntityArgument.m_91474_(ctx, "player") : ctx.getSource().m_81375_();
        player.getCapability(PlayerReligionProvider.PLAYER_RELIGION).ifPresent(d -> {
            if (add) d.addFaith(amount);
            else d.setFaith(Math.max(0, amount));
            ModMessages.sendToPlayer(SyncReligionS2CPacket.fromData(d), player);
        });
        // The message shows the typed amount, not the resulting faith total.
        ctx.getSource().m_288197_(() -> Component.m_237110_("religion.cmd.faith.done", player.m_5446_(), amount)
                .m_130940_(ChatFormatting.GREEN), true);
        return 1;
    }
}
