// Stand-in for Minecraft's Entity (no Mojang code): position, facing, level and capabilities.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.CapabilityProvider;

public abstract class Entity extends CapabilityProvider<Entity> {
    public int f_19797_;
    private final EntityType<?> type;
    private Level level;
    private UUID uuid = UUID.randomUUID();
    public double x, y, z;
    public float yRot;
    public boolean onGround = true;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public Level m_9236_() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public EntityType<?> m_6095_() { return type; }
    public UUID m_20148_() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public MinecraftServer m_20194_() { return level instanceof ServerLevel sl ? sl.m_7654_() : null; }
    /**
     * The name is the type id's path as literal text, where the game gives the type's translated
     * description.
     */
    public Component m_7755_() { return Component.m_237113_(type.id().m_135815_()); }
    public Component m_5446_() { return m_7755_(); }
    public Direction m_6350_() { return Direction.fromYRot(yRot); }
    public boolean m_20096_() { return onGround; }

    public double m_20275_(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * Only the fields change here; the game also moves the bounding box.
     */
    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
