// Stand-in for Minecraft's BlockHitResult (no Mojang code): the block a click hit.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public record BlockHitResult(BlockPos getBlockPos, Direction getDirection) {}
