// Stand-in for Minecraft's LivingEntity (no Mojang code): health, effects and hands.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private float health = 20f;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    protected ItemStack mainHand = ItemStack.f_41583_;
    protected ItemStack offHand = ItemStack.f_41583_;

    protected LivingEntity(EntityType<?> type, Level level) { super(type, level); }

    public float m_21223_() { return health; }
    /**
     * Max health is fixed at 20; the game reads the max-health attribute.
     */
    public float m_21233_() { return 20f; }
    public void setHealth(float health) { this.health = Math.max(0, Math.min(m_21233_(), health)); }
    public boolean isDeadOrDying() { return health <= 0; }
    public MobType m_6336_() { return m_6095_().mobType(); }

    /** A new effect replaces a weaker or shorter one of the same kind. */
    public boolean m_7292_(MobEffectInstance effect) {
        MobEffectInstance old = effects.get(effect.getEffect());
        // A weaker effect is simply refused, even if longer; the game keeps such an effect hidden
        // to resume once the stronger one ends.
        if (old != null && (old.getAmplifier() > effect.getAmplifier()
                || old.getAmplifier() == effect.getAmplifier() && old.getDuration() > effect.getDuration())) return false;
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public Map<MobEffect, MobEffectInstance> getActiveEffects() { return effects; }
    public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); }
    /** Regeneration heals one point each time its ticks left reach a multiple of 50 (halved per level). */
    public void tickEffects() {
        MobEffectInstance regeneration = effects.get(MobEffects.f_19605_);
        if (regeneration != null && regeneration.getDuration() % Math.max(1, 50 >> regeneration.getAmplifier()) == 0) setHealth(health + 1);
        effects.values().removeIf(e -> !e.tick());
    }

    public ItemStack m_21205_() { return mainHand; }
    public ItemStack m_21206_() { return offHand; }
    public ItemStack m_21120_(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? m_21205_() : m_21206_(); }
}
