/*
 * Loads the mod: the constructor, which Forge runs once for the @Mod class, registers the COMMON
 * config, attaches the entity, item and tab registries to the mod event bus, and wires listeners
 * onto two buses. Loading-time hooks for attributes, renderers and creative-tab contents go on the
 * mod bus. Gameplay hooks for hurt, heal, effect checks, block right-clicks and server ticks go on
 * the global Forge bus, and CommonEvents handles all of them.
 */
package com.obvimex.ironspell;

import com.obvimex.ironspell.client.ClientEvents;
import com.obvimex.ironspell.config.SorceressConfig;
import com.obvimex.ironspell.entity.ModEntities;
import com.obvimex.ironspell.event.CommonEvents;
import com.obvimex.ironspell.item.ModItems;
import com.obvimex.ironspell.item.ModTabs;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(IcyIronSpell.MOD_ID)
public class IcyIronSpell {

    public static final String MOD_ID = "icy_iron_spell";

    public IcyIronSpell() {

        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, SorceressConfig.SPEC);

        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        // The registries receive the mod bus inside the constructor, before that bus posts its
        // registration events.
        ModEntities.ENTITY_TYPES.register(modBus);
        ModItems.register(modBus);
        ModTabs.register(modBus);

        modBus.addListener(CommonEvents::onRegisterAttributes);
        modBus.addListener(ClientEvents::onRegisterRenderers);
        modBus.addListener(this::onBuildCreativeTabs);

        MinecraftForge.EVENT_BUS.register(this);
        MinecraftForge.EVENT_BUS.addListener(CommonEvents::onLivingHurt);
        MinecraftForge.EVENT_BUS.addListener(CommonEvents::onLivingHeal);
        MinecraftForge.EVENT_BUS.addListener(CommonEvents::onMobEffectApplicable);
        MinecraftForge.EVENT_BUS.addListener(CommonEvents::onRightClickBlock);
        MinecraftForge.EVENT_BUS.addListener(CommonEvents::onServerTick);
    }

    private void onBuildCreativeTabs(BuildCreativeModeTabContentsEvent event) {
        ModTabs.addContents(event);
    }
}
