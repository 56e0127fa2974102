/*
 * Registers the mod's single creative tab and fills it when the tab-contents event fires for that
 * tab. register attaches the tab register to an event bus. addContents calls get() on ModItems
 * holders, so those items must already be registered when the event runs.
 */
package com.obvimex.ironspell.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModTabs {
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.f_279569_, "icy_iron_spell");

    /**
     * The title is a translation key, and the icon supplier builds an INFERNO_FLAME_LANCE stack
     * only when it is called.
     */
    public static final RegistryObject<CreativeModeTab> SORCERESS_TAB = TABS.register("sorceress_tab",
    () ->
        CreativeModeTab.builder()
            .m_257941_(Component.m_237115_("itemGroup.icy_iron_spell.sorceress"))
            .m_257737_(() -> new ItemStack(ModItems.INFERNO_FLAME_LANCE.get()))
            .m_257652_()
    );

    public static void register(IEventBus eventBus) {
        TABS.register(eventBus);
    }

    /**
     * Events for any other tab are ignored. Items appear in call order: the eight eggs, then the
     * two lances, then the eight grimoires. An item added to ModItems shows up here only if a
     * matching line is added.
     */
    public static void addContents(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == SORCERESS_TAB.getKey()) {
            event.m_246326_(ModItems.FIRE_SORCERESS_SPAWN_EGG.get());
            event.m_246326_(ModItems.NATURE_SORCERESS_SPAWN_EGG.get());
            event.m_246326_(ModItems.LIGHTNING_SORCERESS_SPAWN_EGG.get());
            event.m_246326_(ModItems.ENDER_SORCERESS_SPAWN_EGG.get());
            event.m_246326_(ModItems.BLOOD_SORCERESS_SPAWN_EGG.get());
            event.m_246326_(ModItems.HOLY_SORCERESS_SPAWN_EGG.get());
            event.m_246326_(ModItems.EVOCATION_SORCERESS_SPAWN_EGG.get());
            event.m_246326_(ModItems.FROST_VOID_SORCERESS_SPAWN_EGG.get());
            event.m_246326_(ModItems.INFERNO_FLAME_LANCE.get());
            event.m_246326_(ModItems.THUNDER_LANCE.get());
            event.m_246326_(ModItems.FIRE_GRIMOIRE.get());
            event.m_246326_(ModItems.NATURE_GRIMOIRE.get());
            event.m_246326_(ModItems.LIGHTNING_GRIMOIRE.get());
            event.m_246326_(ModItems.ENDER_GRIMOIRE.get());
            event.m_246326_(ModItems.BLOOD_GRIMOIRE.get());
            event.m_246326_(ModItems.HOLY_GRIMOIRE.get());
            event.m_246326_(ModItems.EVOCATION_GRIMOIRE.get());
            event.m_246326_(ModItems.FROST_VOID_GRIMOIRE.get());
        }
    }
}
