// Stand-in for Minecraft's Animal (no Mojang code): any animal mob.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Animal extends LivingEntity {
    public Animal(EntityType<? extends Animal> type, Level level) { super(type, level); }
}
