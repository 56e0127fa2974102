/*
 * A spawn egg item for the mod's mobs. It passes its entity supplier, two colors and properties to
 * ForgeSpawnEggItem unchanged, and it overrides m_43211_.
 */
package com.obvimex.ironspell.item;

import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.common.ForgeSpawnEggItem;

public class CustomSpawnEggItem extends ForgeSpawnEggItem {

    public CustomSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor, Properties props) {
        super(type, backgroundColor, highlightColor, props);
    }

    /**
     * Returns -1 whatever layer it is given, so the two constructor colors never come out of this
     * method.
     */
    public int m_43211_(int layer) {
        return -1;
    }
}
