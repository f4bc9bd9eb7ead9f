/*
 * Forge event listeners that attach a per-player religion capability, carry it across player
 * clones, and drive religion gameplay from server and player ticks, kills, crafting, damage and
 * chat. Player state comes from the capability and is passed to QuestHelper, the blessing and
 * temple-aura routines, and client sync packets, while wars and leaders come from
 * ReligionSavedData. Periodic per-player work is staggered by taking the player's tick counter
 * modulo fixed intervals. The only state this class keeps itself is two static fields held in
 * memory: the excommunication timestamps and the last announced holy day.
 */
package com.zenredex.event;

import com.zenredex.BlessingPath;
import com.zenredex.FaithRank;
import com.zenredex.Holidays;
import com.zenredex.Religion;
import com.zenredex.advancement.ModAdvancements;
import com.zenredex.capability.IPlayerReligion;
import com.zenredex.capability.PlayerReligionProvider;
import com.zenredex.network.ModMessages;
import com.zenredex.network.OpenReligionScreenS2CPacket;
import com.zenredex.network.SyncReligionS2CPacket;
import com.zenredex.politics.ReligionPolitics;
import com.zenredex.quest.QuestHelper;
import com.zenredex.registry.ModBlocks;
import com.zenredex.registry.ModItems;
import com.zenredex.world.ReligionSavedData;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = "religions", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ForgeEventHandler {

    /**
     * Key for the religion capability; onAttachCapabilities also uses it to detect an earlier
     * attachment.
     */
    private static final ResourceLocation RELIGION_CAP_ID =
            new ResourceLocation("religions", "player_religion");

    /** Ticks between server→client religion syncs. */
    private static final int SYNC_INTERVAL = 20;
    /** Ticks between blessing refreshes. */
    private static final int BLESSING_INTERVAL = 40;
    /** Length in days of the schism penance. */
    private static final int PENANCE_DAYS = 3;
    /** Ticks between temple-aura re-applications. */
    private static final int TEMPLE_INTERVAL = 100;
    /** Radius (blocks) counted as "near a temple" for the aura. */
    private static final int TEMPLE_RADIUS = 6;
    /** Ticks between accepted excommunication attacks (anti-spam). */
    private static final long EXCOMM_COOLDOWN = 200L;
    /**
     * Maps an attacker's UUID to the level game time of their last accepted excommunication;
     * entries are added but never removed here.
     */
    private static final Map<UUID, Long> lastExcommunication = new HashMap<>();

    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        if (!(event.getObject() instanceof Player)) return;
        // Guards against attaching twice, since Forge rejects a second capability under the same
        // key.
        if (event.getCapabilities().containsKey(RELIGION_CAP_ID)) return;
        PlayerReligionProvider provider = new PlayerReligionProvider();
        event.addCapability(RELIGION_CAP_ID, provider);
        // Ties the provider's invalidation to the entity's, so handed-out capability references do
        // not outlive the player.
        event.addListener(provider::invalidate);
    }

    /** Keep religion data across respawn and end-portal transitions. */
    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // The old entity's capabilities are invalidated when it dies or changes dimension, so they
        // must be revived first or getCapability would return empty and nothing would be copied.
        event.getOriginal().reviveCaps();
        event.getOriginal().getCapability(PlayerReligionProvider.PLAYER_RELIGION)
                .ifPresent(oldData -> event.getEntity().getCapability(PlayerReligionProvider.PLAYER_RELIGION)
                        .ifPresent(newData -> newData.copyFrom(oldData)));
        // Invalidates the old entity again once copying is done, so it no longer exposes live
        // religion data.
        event.getOriginal().invalidateCaps();
    }

    /** Players without a religion get the choice screen; others get a full sync. */
    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // Packets can only be sent to a ServerPlayer, so client-side login events are ignored.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        player.getCapability(PlayerReligionProvider.PLAYER_RELIGION).ifPresent(data -> {
            if (!data.hasChosen()) {
                ModMessages.sendToPlayer(new OpenReligionScreenS2CPacket(), player);
            } else {
                ModMessages.sendToPlayer(SyncReligionS2CPacket.fromData(data), player);
            }
        });
    }

    /** World-level religion politics and holy-day announcements. */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Ticks fire in both START and END phases; filtering to END runs politics and
        // announcements once per server tick.
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        ReligionPolitics.tick(server);
        announceHolidays(server);
    }

    /**
     * Day number of the last holy-day broadcast, -1 before any; it makes each holy day announce
     * once even though the check runs every tick.
     */
    private static long lastAnnouncedHolyDay = -1L;

    private static void announceHolidays(MinecraftServer server) {
        long day = Holidays.dayOf(server.m_129783_());
        // Example: if day 7 is holy, the first tick of day 7 broadcasts and stores 7, later ticks
        // of day 7 are skipped, and a non-holy day 8 does nothing.
        if (Holidays.isHolyDay(day) && day != lastAnnouncedHolyDay) {
            lastAnnouncedHolyDay = day;
            for (ServerPlayer p : server.m_6846_().m_11314_()) {
                p.m_213846_(Component.m_237115_("religion.holiday.announce")
                        .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD));
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;

        player.getCapability(PlayerReligionProvider.PLAYER_RELIGION).ifPresent(data -> {
            // Players who have not picked a religion get no quests, blessings, aura or periodic
            // sync; only the login screen prompts them.
            if (!data.hasChosen()) return;

            // Quest detection every tick for timely feedback.
            QuestHelper.tickAssign(player);
            QuestHelper.tickGather(player);

            // Intervals coincide on shared multiples: at tick 80 blessings and sync both run, at
            // tick 100 aura and sync run, and all three run on multiples of 200.
            if (player.f_19797_ % BLESSING_INTERVAL == 0) {
                applyBlessings(player, data);
            }
            if (player.f_19797_ % TEMPLE_INTERVAL == 0) {
                applyTempleAura(player, data);
            }

            // Sync the data to the client once a second.
            if (player.f_19797_ % SYNC_INTERVAL == 0) {
                ModMessages.sendToPlayer(SyncReligionS2CPacket.fromData(data), player);
            }
        });
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // Only deaths credited to a server player count, for quests and war scoring alike.
        if (!(event.getSource().m_7639_() instanceof ServerPlayer killer)) return;

        // Quest tracking for kills
        QuestHelper.onKill(killer, event.getEntity());

        // War kill scoring: a religion's follower killing a rival counts toward an active war.
        if (event.getEntity() instanceof ServerPlayer victim && victim != killer) {
            Religion killerRel = ReligionPolitics.religionOf(killer);
            Religion victimRel = ReligionPolitics.religionOf(victim);
            // Scoring and the holy-kill advancement need both players to follow a religion and the
            // religions to differ.
            if (killerRel != Religion.NONE && victimRel != Religion.NONE && killerRel != victimRel) {
                ModAdvancements.onHolyKill(killer, killerRel);
                MinecraftServer server = killer.m_20194_();
                if (server != null) {
                    ReligionSavedData data = ReligionSavedData.get(server);
                    // warBetween is still null-checked after isAtWar, so a missing War record
                    // leaves scores untouched.
                    if (data.isAtWar(killerRel.getId(), victimRel.getId())) {
                        ReligionSavedData.War war = data.warBetween(killerRel.getId(), victimRel.getId());
                        if (war != null) {
                            // The point always goes to the killer's side: to the attacker score if
                            // the killer's religion started the war, otherwise to the defender
                            // score.
                            if (war.attacker.equals(killerRel.getId())) war.attackerScore++;
                            else war.defenderScore++;
                            data.m_77762_();
                            // Every player is resynced after any score change so war standings
                            // shown on clients stay current.
                            ModMessages.syncStateToAll(server);
                        }
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public static void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        QuestHelper.onCraft(player, event.getCrafting());
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // Only damage credited to a server player is adjusted; mob or environmental damage passes
        // through.
        if (!(event.getSource().m_7639_() instanceof ServerPlayer player)) return;
        LivingEntity victim = event.getEntity();
        player.getCapability(PlayerReligionProvider.PLAYER_RELIGION).ifPresent(data -> {
            Religion rel = data.getReligion();

            // Bonus for a Christian holding their own cross against undead.
            if (rel.isChristian() && victim.m_6336_() == MobType.f_21641_
                    && holdsOwnCross(player, rel)) {
                // Multiplier grows by 10 percent per rank tier starting at tier 0; for example
                // tier 2 gives 1.0 + 0.10 * 3 = 1.3, turning 5 damage into 6.5.
                float bonus = 1.0f + (0.10f * (data.getRank().getTier() + 1));
                event.setAmount(event.getAmount() * bonus);
            }

            // Player-versus-player rules need the attacker to have a religion; attacking oneself
            // is excluded.
            if (victim instanceof ServerPlayer target && target != player && rel != Religion.NONE) {
                Religion targetRel = ReligionPolitics.religionOf(target);
                // This return leaves only the lambda, so an unaffiliated target takes the already
                // adjusted damage.
                if (targetRel == Religion.NONE) return;

                MinecraftServer server = player.m_20194_();
                // The three branches are exclusive: war is checked only between different
                // religions, and alliance only when they are not at war.
                if (rel == targetRel) {
                    // Fraternal restraint: a believer cannot harm a co-religionist.
                    event.setCanceled(true);
                } else if (server != null && ReligionSavedData.get(server).isAtWar(rel.getId(), targetRel.getId())) {
                    // War: more damage, the attacker gains strength and the target resistance.
                    event.setAmount(event.getAmount() * 1.2f);
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 60, 0, false, true));
                    target.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 60, 0, false, true));
                } else if (rel.isAlliedWith(targetRel)) {
                    // Attacking a believer of an allied sect is excommunication: sin and
                    // faith loss, rate-limited per attacker.
                    long now = player.m_9236_().m_46467_();
                    // Defaulting to minus the cooldown lets a first offence pass even at time 0,
                    // since 0 - (-200) = 200 meets the cooldown.
                    long last = lastExcommunication.getOrDefault(player.m_20148_(), -EXCOMM_COOLDOWN);
                    // Example: with the last accepted offence at tick 1000, a hit at 1150 is
                    // ignored and one at 1200 is accepted; ignored hits still deal normal damage.
                    if (now - last >= EXCOMM_COOLDOWN) {
                        lastExcommunication.put(player.m_20148_(), now);
                        data.addSin(2);
                        // The penalty is capped at 10 and at current faith, so a player with faith
                        // 4 loses 4; with faith 0 no message is sent, but sin is still added and
                        // the client synced.
                        int penalty = Math.min(10, data.getFaith());
                        if (penalty > 0) {
                            data.addFaith(-penalty);
                            player.m_213846_(Component.m_237110_("religion.msg.excommunication", penalty)
                                    .m_130940_(ChatFormatting.DARK_RED));
                        }
                        ModMessages.sendToPlayer(SyncReligionS2CPacket.fromData(data), player);
                    }
                }
            }
        });
    }

    /**
     * Checks both hands for the cross of the player's own denomination; only ORTHODOX and CATHOLIC
     * can return true, so other Christian religions never get the cross bonus.
     */
    private static boolean holdsOwnCross(Player player,
                                          Religion rel) {
        ItemStack main = player.m_21205_();
        ItemStack off = player.m_21206_();
        if (rel == Religion.ORTHODOX) {
            return main.m_150930_(ModItems.ORTHODOX_CROSS.get()) || off.m_150930_(ModItems.ORTHODOX_CROSS.get());
        } else if (rel == Religion.CATHOLIC) {
            return main.m_150930_(ModItems.CATHOLIC_CROSS.get()) || off.m_150930_(ModItems.CATHOLIC_CROSS.get());
        }
        return false;
    }

    private static void applyBlessings(ServerPlayer player,
                                        IPlayerReligion data) {
        long day = Holidays.dayOf(player.m_9236_());
        // Schism penance (bounded): fading Weakness/Mining Fatigue.
        long sd = data.getSchismDay();
        // A negative schism day means no penance is pending.
        if (sd >= 0) {
            long since = day - sd;
            // A negative gap can only happen if the day counter went backwards, so penance is
            // cleared rather than left stuck.
            if (since < 0 || since >= PENANCE_DAYS) {
                data.setSchismDay(-1L); // penance served, or the day counter went backwards
            } else {
                // Amplifier falls one step per day: since 0 gives 2, since 1 gives 1, since 2
                // gives 0, and day 3 clears it.
                int amp = (int) (PENANCE_DAYS - 1 - since);
                if (amp < 0) amp = 0;
                // Duration 60 is longer than the 40-tick refresh interval, so effects never lapse
                // while refreshes continue.
                int dur = BLESSING_INTERVAL + 20;
                player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, dur, amp, false, true));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19599_, dur, amp, false, true));
            }
        }

        // The blessing path is gated: it needs a chosen path, rank >= Believer,
        // and clean standing (no active Sin). Otherwise the player gets no blessings.
        BlessingPath path = data.getBlessingPath();
        // Penance above runs before these gates, so a sinful or low-rank player still serves it.
        if (path == BlessingPath.NONE) return;
        if (data.getRank().getTier() < FaithRank.BELIEVER.getTier()) return;
        if (data.getSin() > 0) return;

        int dur = BLESSING_INTERVAL + 20;
        switch (path) {
            case ZEALOT:
                // Strength.
                player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, dur, 0, false, false));
                break;
            case MARTYR:
                // Resistance, plus regeneration at low health.
                player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, dur, 0, false, false));
                // Regeneration triggers below 40 percent of maximum health; with a maximum of 20
                // that means under 8.
                if (player.m_21223_() < player.m_21233_() * 0.4f) {
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, dur, 0, false, false));
                }
                break;
            case MYSTIC:
                // Haste.
                player.m_7292_(new MobEffectInstance(MobEffects.f_19598_, dur, 0, false, false));
                break;
            default:
                break;
        }
    }

    /**
     * A believer near their own temple receives short effects, refreshed while they linger.
     */
    private static void applyTempleAura(ServerPlayer player, IPlayerReligion data) {
        // Religions with no temple block return early, before any block scan.
        Religion rel = data.getReligion();
        if (rel == Religion.NONE) return;
        // Christians are blessed at a Church, Pagans at a Shrine; other religions get no aura.
        Block temple;
        if (rel.isChristian()) temple = ModBlocks.CHURCH.get();
        else if (rel == Religion.PAGAN) temple = ModBlocks.SHRINE.get();
        else return;
        if (!nearBlock(player, temple, TEMPLE_RADIUS)) return;
        // 140 ticks outlasts the 100-tick aura interval, so effects persist between checks and
        // wear off roughly 40 ticks after the player leaves.
        int dur = TEMPLE_INTERVAL + 40;
        if (rel.isChristian()) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, dur, 1, true, false, true));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, dur, 0, true, false, true));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19607_, dur, 0, true, false, true));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19617_, dur, 0, true, false, true));
        } else {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, dur, 1, true, false, true));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19598_, dur, 1, true, false, true));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, dur, 0, true, false, true));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, dur, 0, true, false, true));
        }
    }

    /** Whether any block of {@code block} lies within {@code r} of the player. */
    private static boolean nearBlock(ServerPlayer player, Block block, int r) {
        // Scans a cube rather than a sphere: radius 6 means 13 x 13 x 13 = 2197 positions per
        // call, stopping at the first match.
        BlockPos base = player.m_20183_();
        for (int dx = -r; dx <= r; dx++)
            for (int dy = -r; dy <= r; dy++)
                for (int dz = -r; dz <= r; dz++)
                    if (player.m_9236_().m_8055_(base.m_7918_(dx, dy, dz)).m_60713_(block)) return true;
        return false;
    }

    /** Prefix server chat with the sender's religion (and title), coloured by their faith. */
    @SubscribeEvent
    public static void onServerChat(ServerChatEvent event) {
        ServerPlayer player = event.getPlayer();
        Religion rel = ReligionPolitics.religionOf(player);
        // Players without a religion keep their chat message unchanged.
        if (rel == Religion.NONE) return;
        MinecraftServer server = player.m_20194_();
        // Falls back to the ordinary religion name when no server is available or the sender is
        // not that religion's leader.
        boolean leader = server != null
                && ReligionSavedData.get(server).isLeader(rel.getId(), player.m_20148_());
        Component label = leader ? rel.getLeaderTitle() : rel.getDisplayName();
        Style relStyle = Style.f_131099_.m_131148_(TextColor.m_131266_(rel.getColor()));
        // Builds a tag of the form "[label] " with the religion's colour applied to the whole tag;
        // the message text that follows keeps its own style.
        MutableComponent tag = Component.m_237113_("[").m_7220_(label).m_130946_("] ").m_130948_(relStyle);
        event.setMessage(Component.m_237119_().m_7220_(tag).m_7220_(event.getMessage()));
    }
}
