// Stand-in for Minecraft's net.minecraft.world.level.block.DoublePlantBlock: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.level.block;

public class DoublePlantBlock extends Block {
    public DoublePlantBlock() {
        super(Kind.THIN);
    }
}
