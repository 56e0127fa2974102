// Stand-in for Forge's net.minecraftforge.common.MinecraftForge: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    /** The game bus: hurt, heal, effect, interaction and tick events go through it. */
    public static final IEventBus EVENT_BUS = new EventBus();
}
