// Stand-in for Minecraft's EntityType (no Mojang code): an id, a factory and the mob type.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = new EntityType<>("player", null, MobType.f_21640_);
    public static final EntityType<Monster> ZOMBIE = new EntityType<>("zombie", Monster::new, MobType.f_21641_);
    public static final EntityType<Monster> SKELETON = new EntityType<>("skeleton", Monster::new, MobType.f_21641_);
    public static final EntityType<Monster> SPIDER = new EntityType<>("spider", Monster::new, MobType.f_21642_);
    public static final EntityType<Monster> WITCH = new EntityType<>("witch", Monster::new, MobType.f_21640_);
    public static final EntityType<Animal> COW = new EntityType<>("cow", Animal::new, MobType.f_21640_);
    public static final EntityType<Animal> PIG = new EntityType<>("pig", Animal::new, MobType.f_21640_);
    public static final EntityType<Animal> SHEEP = new EntityType<>("sheep", Animal::new, MobType.f_21640_);

    private final ResourceLocation id;
    private final BiFunction<EntityType<T>, Level, T> factory;
    private final MobType mobType;

    private EntityType(String id, BiFunction<EntityType<T>, Level, T> factory, MobType mobType) {
        this.id = new ResourceLocation(id);
        this.factory = factory;
        this.mobType = mobType;
        ForgeRegistries.ENTITY_TYPES.register(this.id, this);
    }

    public ResourceLocation id() { return id; }
    public MobType mobType() { return mobType; }
    /**
     * PLAYER has no factory here, so creating one throws NullPointerException, where the game's
     * player factory gives null.
     */
    public T create(Level level) { return factory.apply(this, level); }

    public static void bootstrap() {}
}
