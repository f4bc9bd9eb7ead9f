// Stand-in for Minecraft's Player (no Mojang code): profile, inventory, abilities and cooldowns.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    /** What fell to the ground because the inventory was full. */
    public final List<ItemStack> dropped = new ArrayList<>();

    protected Player(Level level, GameProfile profile) {
        super(EntityType.PLAYER, level);
        this.profile = profile;
        setUUID(profile.getId());
    }

    public GameProfile m_36316_() { return profile; }
    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    public ItemCooldowns m_36335_() { return cooldowns; }
    /**
     * Nothing is spawned in the world; the stack is only added to dropped, where the game creates
     * an item entity.
     */
    public void m_36176_(ItemStack stack, boolean thrown) { dropped.add(stack); }
    public abstract void m_213846_(Component message);

    @Override public Component m_7755_() { return Component.m_237113_(profile.getName()); }
    @Override public ItemStack m_21205_() { return inventory.getSelected(); }
    public void setOffhand(ItemStack stack) { offHand = stack; }
}
