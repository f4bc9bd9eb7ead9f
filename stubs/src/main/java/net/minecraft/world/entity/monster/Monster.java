// Stand-in for Minecraft's Monster (no Mojang code): any hostile mob.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Monster extends LivingEntity {
    public Monster(EntityType<? extends Monster> type, Level level) { super(type, level); }
}
