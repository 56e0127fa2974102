// Stand-in for Minecraft's net.minecraft.world.level.block.CropBlock: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.level.block;

public class CropBlock extends Block {
    public CropBlock() {
        super(Kind.THIN);
    }
}
