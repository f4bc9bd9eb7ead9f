/*
 * Registers one creative-mode tab, religions_tab, in the religions namespace. It is built from the
 * itemGroup.religions key and an ItemStack of ORTHODOX_CROSS, and placed after
 * CreativeModeTabs.f_256797_ through withTabsBefore. The stack and the item list are lambdas, so
 * ModItems entries are looked up only when the tab asks for them, after item registration, rather
 * than when this class loads.
 */
package com.zenredex.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeTab {
    /**
     * Uses the same religions namespace as the block and item registers, so the tab id ends up
     * beside them.
     */
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.f_279569_, "religions");
    public static final RegistryObject<CreativeModeTab> RELIGIONS_TAB = TABS.register("religions_tab",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.religions"))
                    .m_257737_(() -> new ItemStack(ModItems.ORTHODOX_CROSS.get()))
                    .withTabsBefore(CreativeModeTabs.f_256797_)
                    .m_257501_((params, output) -> {
                        // Each ModItems entry is passed to output in turn, grouped by faith: three
                        // Orthodox items, then three Catholic, then three pagan. Next come the
                        // atheist relic, holy relic and regalia, then the block items. An item
                        // missing from this list is still registered but is not given to this tab.
                        output.m_246326_(ModItems.ORTHODOX_CROSS.get());
                        output.m_246326_(ModItems.LADANKA.get());
                        output.m_246326_(ModItems.ORTHODOX_RELIC.get());
                        output.m_246326_(ModItems.CATHOLIC_CROSS.get());
                        output.m_246326_(ModItems.ROSARY.get());
                        output.m_246326_(ModItems.CATHOLIC_RELIC.get());
                        output.m_246326_(ModItems.PAGAN_IDOL.get());
                        output.m_246326_(ModItems.RUNE_STONE.get());
                        output.m_246326_(ModItems.PAGAN_RELIC.get());
                        output.m_246326_(ModItems.ATHEIST_RELIC.get());
                        output.m_246326_(ModItems.HOLY_RELIC.get());
                        output.m_246326_(ModItems.LEADER_REGALIA.get());
                        // The block items come in the order altar, great altar, church, shrine,
                        // idol, while ModBlocks declares idol second.
                        output.m_246326_(ModItems.ALTAR_ITEM.get());
                        output.m_246326_(ModItems.GREAT_ALTAR_ITEM.get());
                        output.m_246326_(ModItems.CHURCH_ITEM.get());
                        output.m_246326_(ModItems.SHRINE_ITEM.get());
                        output.m_246326_(ModItems.IDOL_ITEM.get());
                    })
                    .m_257652_());
}
