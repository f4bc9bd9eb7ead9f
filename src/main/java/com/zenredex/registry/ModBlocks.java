/*
 * Declares the mod's five blocks in one deferred register under the religions namespace. Each
 * entry holds only a supplier, so no block object is built until Forge processes the register.
 * ModItems calls get() on these entries inside its own suppliers, and that only works once this
 * register has been filled.
 */
package com.zenredex.registry;

import com.zenredex.block.AltarBlock;
import com.zenredex.block.GreatAltarBlock;
import com.zenredex.block.IdolBlock;
import com.zenredex.block.TempleBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    /**
     * Entries exist only after this register is attached to the mod event bus. Until then, get()
     * on any of the fields below cannot return a block.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "religions");

    public static final RegistryObject<Block> ALTAR = BLOCKS.register("altar",
            () -> new AltarBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60913_(3f, 6f).m_60999_().m_60918_(SoundType.f_56742_).m_60955_().m_60953_(s -> 3)));
    public static final RegistryObject<Block> IDOL = BLOCKS.register("idol",
            () -> new IdolBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283825_).m_60913_(2f, 3f).m_60918_(SoundType.f_56736_).m_60955_().m_60953_(s -> 1)));
    /**
     * The second m_60913_ argument here is 1200f, far above the 6f, 3f and 60f used by the other
     * four blocks.
     */
    public static final RegistryObject<Block> GREAT_ALTAR = BLOCKS.register("great_altar",
            () -> new GreatAltarBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283757_).m_60913_(5f, 1200f).m_60999_().m_60918_(SoundType.f_56742_).m_60955_().m_60953_(s -> 8)));
    /**
     * CHURCH and SHRINE share TempleBlock and the same m_60913_ values. They differ in colour,
     * sound, the per-state lambda (7 against 6) and the trailing boolean: true here, false for
     * SHRINE. Unlike the three blocks above, neither chain calls m_60955_.
     */
    public static final RegistryObject<Block> CHURCH = BLOCKS.register("church",
            () -> new TempleBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60913_(4f, 60f).m_60999_().m_60918_(SoundType.f_56742_).m_60953_(s -> 7), true));
    public static final RegistryObject<Block> SHRINE = BLOCKS.register("shrine",
            () -> new TempleBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283825_).m_60913_(4f, 60f).m_60999_().m_60918_(SoundType.f_56736_).m_60953_(s -> 6), false));
}
