/*
 * Registers all seventeen items of the religions namespace through suppliers. For each of the
 * Orthodox, Catholic and pagan faiths there is a primary AmuletItem, a SecondaryAmuletItem and a
 * FaithRelicItem; the atheist faith gets only a relic. Beyond these are one relic and one regalia
 * item with no Religion argument, and one BlockItem for each entry in ModBlocks. ModCreativeTab
 * lists exactly these seventeen fields.
 */
package com.zenredex.registry;

import com.zenredex.Religion;
import com.zenredex.item.AmuletItem;
import com.zenredex.item.FaithRelicItem;
import com.zenredex.item.RegaliaItem;
import com.zenredex.item.RelicItem;
import com.zenredex.item.SecondaryAmuletItem;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    /**
     * The namespace string must match the one in ModBlocks and ModCreativeTab, because the block
     * items below share ids with their blocks.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "religions");

    /**
     * Each primary amulet is bound to one Religion constant. Religion.ATHEIST has no amulet, only
     * the relic further down.
     */
    public static final RegistryObject<Item> ORTHODOX_CROSS = ITEMS.register("orthodox_cross", () -> new AmuletItem(Religion.ORTHODOX, new Item.Properties()));
    public static final RegistryObject<Item> CATHOLIC_CROSS = ITEMS.register("catholic_cross", () -> new AmuletItem(Religion.CATHOLIC, new Item.Properties()));
    public static final RegistryObject<Item> PAGAN_IDOL = ITEMS.register("pagan_idol", () -> new AmuletItem(Religion.PAGAN, new Item.Properties()));

    /**
     * The string argument repeats the registry id exactly: ladanka, rosary, rune_stone.
     */
    public static final RegistryObject<Item> LADANKA = ITEMS.register("ladanka", () -> new SecondaryAmuletItem(Religion.ORTHODOX, "ladanka", new Item.Properties()));
    public static final RegistryObject<Item> ROSARY = ITEMS.register("rosary", () -> new SecondaryAmuletItem(Religion.CATHOLIC, "rosary", new Item.Properties()));
    public static final RegistryObject<Item> RUNE_STONE = ITEMS.register("rune_stone", () -> new SecondaryAmuletItem(Religion.PAGAN, "rune_stone", new Item.Properties()));
    /**
     * Neither of these two takes a Religion, unlike every other non-block item here.
     */
    public static final RegistryObject<Item> LEADER_REGALIA = ITEMS.register("leader_regalia", () -> new RegaliaItem(new Item.Properties()));
    public static final RegistryObject<Item> HOLY_RELIC = ITEMS.register("holy_relic", () -> new RelicItem(new Item.Properties()));

    /**
     * The string is the faith name, not the registry id: orthodox_relic passes "orthodox", and
     * atheist_relic passes "atheist".
     */
    public static final RegistryObject<Item> ORTHODOX_RELIC = ITEMS.register("orthodox_relic", () -> new FaithRelicItem(Religion.ORTHODOX, "orthodox", new Item.Properties()));
    public static final RegistryObject<Item> CATHOLIC_RELIC = ITEMS.register("catholic_relic", () -> new FaithRelicItem(Religion.CATHOLIC, "catholic", new Item.Properties()));
    public static final RegistryObject<Item> PAGAN_RELIC = ITEMS.register("pagan_relic", () -> new FaithRelicItem(Religion.PAGAN, "pagan", new Item.Properties()));
    public static final RegistryObject<Item> ATHEIST_RELIC = ITEMS.register("atheist_relic", () -> new FaithRelicItem(Religion.ATHEIST, "atheist", new Item.Properties()));

    /**
     * Each block item reuses its block's id, so altar names both a block and an item.
     * ModBlocks.ALTAR.get() runs inside the supplier, which Forge calls after blocks are
     * registered. Calling it at class load would fail.
     */
    public static final RegistryObject<Item> ALTAR_ITEM = ITEMS.register("altar", () -> new BlockItem(ModBlocks.ALTAR.get(), new Item.Properties()));
    public static final RegistryObject<Item> IDOL_ITEM = ITEMS.register("idol", () -> new BlockItem(ModBlocks.IDOL.get(), new Item.Properties()));
    /**
     * The only entry whose properties are changed, setting Rarity.RARE.
     */
    public static final RegistryObject<Item> GREAT_ALTAR_ITEM = ITEMS.register("great_altar", () -> new BlockItem(ModBlocks.GREAT_ALTAR.get(), new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> CHURCH_ITEM = ITEMS.register("church", () -> new BlockItem(ModBlocks.CHURCH.get(), new Item.Properties()));
    public static final RegistryObject<Item> SHRINE_ITEM = ITEMS.register("shrine", () -> new BlockItem(ModBlocks.SHRINE.get(), new Item.Properties()));
}
