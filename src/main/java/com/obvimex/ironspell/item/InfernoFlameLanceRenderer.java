/*
 * Draws the lance as one flat textured square whose texture coordinates step through a vertical
 * strip of FRAME_COUNT frames over time; the baked model's geometry is not drawn. The constructor
 * loads the baked model once, and m_108829_ uses it only for the per-display-context transform.
 * applyTransform writes that transform onto the pose stack before the square's four vertices are
 * emitted. The frame is recomputed on every render call from the current time value, so no
 * animation state is stored.
 */
package com.obvimex.ironspell.item;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.ItemTransform;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class InfernoFlameLanceRenderer extends BlockEntityWithoutLevelRenderer {

    /**
     * One texture holds all frames stacked top to bottom, and each frame takes 1/FRAME_COUNT of
     * its height.
     */
    private static final ResourceLocation ANIM_TEXTURE =
            new ResourceLocation("icy_iron_spell",
                    "textures/item/inferno_flame_lance/inferno_flame_lance_anim.png");

    private static final int FRAME_COUNT     = 4;
    // 每帧持续多少 tick（调慢/调快动画）
    private static final int TICKS_PER_FRAME = 3;

    /**
     * Only this model's transform data is read; its geometry never reaches the vertex consumer.
     */
    private final BakedModel baseModel;

    public InfernoFlameLanceRenderer(ItemRenderer itemRenderer, EntityModelSet modelSet) {
        super(Minecraft.m_91087_().m_167982_(), modelSet);

        // The itemRenderer argument is used only for this lookup of
        // icy_iron_spell:item/inferno_flame_lance.
        this.baseModel = itemRenderer.m_115103_().m_109393_()
                .getModel(new ResourceLocation("icy_iron_spell", "item/inferno_flame_lance"));
    }

    @Override
    public void m_108829_(ItemStack itemStack, ItemDisplayContext transformType,
                             PoseStack poseStack, MultiBufferSource bufferSource, int combinedLight, int combinedOverlay) {
        poseStack.m_85836_();

        boolean isLeftHand = transformType == ItemDisplayContext.FIRST_PERSON_LEFT_HAND
                || transformType == ItemDisplayContext.THIRD_PERSON_LEFT_HAND;
        // Picks baseModel's transform for this display context; the two left-hand contexts are
        // then mirrored inside applyTransform.
        ItemTransform transform = baseModel.m_7442_().m_269404_(transformType);
        applyTransform(transform, isLeftHand, poseStack);

        // ── 计算当前帧的 V 坐标偏移 ─────────────────────────
        long gameTime = Minecraft.m_91087_().f_91073_ != null
                ? Minecraft.m_91087_().f_91073_.m_46467_()
                : 0L;
        // Integer division followed by modulo keeps the index in 0..3 for non-negative time. For
        // example, time 14 gives 14/3 = 4 and 4 % 4 = 0, so V runs 0 to 0.25; time 23 gives 7 % 4
        // = 3, so V runs 0.75 to 1.0.
        int  frameIndex = (int) ((gameTime / TICKS_PER_FRAME) % FRAME_COUNT);
        // 每帧占贴图高度的 1/FRAME_COUNT
        float vOffset   = (float) frameIndex / FRAME_COUNT;
        float vOffMax   = vOffset + 1f / FRAME_COUNT;

        // ── 手动写入一个四边形 ─────────────────
        RenderType renderType = RenderType.m_110458_(ANIM_TEXTURE);

        VertexConsumer vc = bufferSource.m_6299_(renderType);

        // 四边形顶点：物品平面 X[-0.5, 0.5], Y[-0.5, 0.5]，Z=0
        float x0 = -0.5f, y0 = -0.5f, x1 = 0.5f, y1 = 0.5f, z = 0f;
        // Read after applyTransform has run, so its changes to poseStack are part of the matrix
        // every vertex below is given.
        Matrix4f mat = poseStack.m_85850_().m_252922_();

        // 顶点顺序：左下 → 右下 → 右上 → 左上（逆时针）
        // U 坐标始终 0→1；V 从 vOffset（顶部）到 vOffMax（底部）
        // 注意：MC 纹理坐标 V=0 在图片顶部，V=1 在底部

        vc.m_252986_(mat, x0, y0, z).m_6122_(255, 255, 255, 255)
                .m_7421_(0f, vOffMax)       // 左下：U=0, V=底部
                .m_86008_(combinedOverlay).m_85969_(combinedLight).m_5601_(0, 0, 1).m_5752_();

        vc.m_252986_(mat, x1, y0, z).m_6122_(255, 255, 255, 255)
                .m_7421_(1f, vOffMax)       // 右下：U=1, V=底部
                .m_86008_(combinedOverlay).m_85969_(combinedLight).m_5601_(0, 0, 1).m_5752_();

        vc.m_252986_(mat, x1, y1, z).m_6122_(255, 255, 255, 255)
                .m_7421_(1f, vOffset)       // 右上：U=1, V=顶部
                .m_86008_(combinedOverlay).m_85969_(combinedLight).m_5601_(0, 0, 1).m_5752_();

        vc.m_252986_(mat, x0, y1, z).m_6122_(255, 255, 255, 255)
                .m_7421_(0f, vOffset)       // 左上：U=0, V=顶部
                .m_86008_(combinedOverlay).m_85969_(combinedLight).m_5601_(0, 0, 1).m_5752_();

        // Paired with the m_85836_ call at the top of this method; the two must stay balanced.
        poseStack.m_85849_();
    }

    /** 将 JSON transform 参数手动应用到 poseStack */
    public static void applyTransform(ItemTransform transform, boolean isLeftHand, PoseStack poseStack) {
        // Compared by reference: the ItemTransform.f_111754_ instance leaves poseStack untouched,
        // but an equal, separate transform still goes through the math below.
        if (transform == ItemTransform.f_111754_) return;

        float rotX = transform.f_111755_.x();
        float rotY = transform.f_111755_.y();
        float rotZ = transform.f_111755_.z();
        if (isLeftHand) {
            rotY = -rotY;
            rotZ = -rotZ;
        }

        int offsetSide = isLeftHand ? -1 : 1;
        poseStack.m_252880_(offsetSide * transform.f_111756_.x(),
                transform.f_111756_.y(),
                transform.f_111756_.z());
        poseStack.m_252781_(new Quaternionf().rotationXYZ(
                rotX * (float) Math.PI / 180,
                rotY * (float) Math.PI / 180,
                rotZ * (float) Math.PI / 180));
        poseStack.m_85841_(transform.f_111757_.x(), transform.f_111757_.y(), transform.f_111757_.z());
    }
}
