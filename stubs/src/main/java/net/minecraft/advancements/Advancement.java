// Stand-in for Minecraft's Advancement (no Mojang code): id, parent, display and criteria names.
package net.minecraft.advancements;

import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public record Advancement(ResourceLocation getId, ResourceLocation parent, Component title, String frame, Set<String> criteria) {}
