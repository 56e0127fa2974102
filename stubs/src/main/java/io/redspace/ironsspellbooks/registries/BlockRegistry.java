// Stand-in for Iron's Spells 'n Spellbooks's io.redspace.ironsspellbooks.registries.BlockRegistry: a plain replacement so the mod can build and run here, not the real host class.
package io.redspace.ironsspellbooks.registries;

import io.redspace.ironsspellbooks.block.pedestal.PedestalBlock;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

/** Iron's Spells blocks the host needs: the pedestal, registered in ForgeRegistries.BLOCKS as irons_spellbooks:pedestal. */
public class BlockRegistry {
    public static final Supplier<Block> PEDESTAL_BLOCK = block("pedestal", new PedestalBlock());

    private static Supplier<Block> block(String name, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("irons_spellbooks", name), block);
        return () -> block;
    }
}
