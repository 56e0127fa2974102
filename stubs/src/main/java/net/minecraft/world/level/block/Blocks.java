// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** The vanilla blocks this host needs, registered under their ids. */
public class Blocks {
    public static final Block AIR = register("air", new Block(Block.Kind.AIR));
    public static final Block STONE = register("stone", new Block());
    /** WATER */
    public static final Block f_49990_ = register("water", new Block(Block.Kind.LIQUID));
    /** LAVA */
    public static final Block f_49991_ = register("lava", new Block(Block.Kind.LIQUID));
    /** OBSIDIAN */
    public static final Block f_50080_ = register("obsidian", new Block());
    /** SNOW (a snow layer) */
    public static final Block f_50125_ = register("snow", new Block(Block.Kind.THIN));
    /** ICE */
    public static final Block f_50126_ = register("ice", new Block());
    public static final Block DANDELION = register("dandelion", new FlowerBlock());

    private static Block register(String name, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation(name), block);
        return block;
    }
}
