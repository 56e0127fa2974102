/*
 * Binds each of the eight sorceress entity types to its renderer when the client's
 * renderer-registration event fires. The class holds no state and has one static method. That
 * method must be subscribed to the event bus to run. It has to run during that event, because that
 * is when it reads each entity type from its registry holder.
 */
package com.obvimex.ironspell.client;

import com.obvimex.ironspell.entity.ModEntities;
import com.obvimex.ironspell.entity.boss.blood_sorceress.BloodSorceressRenderer;
import com.obvimex.ironspell.entity.boss.ender_sorceress.EnderSorceressRenderer;
import com.obvimex.ironspell.entity.boss.evocation_sorceress.EvocationSorceressRenderer;
import com.obvimex.ironspell.entity.boss.fire_sorceress.FireSorceressRenderer;
import com.obvimex.ironspell.entity.boss.frost_void_sorceress.FrostVoidSorceressRenderer;
import com.obvimex.ironspell.entity.boss.holy_sorceress.HolySorceressRenderer;
import com.obvimex.ironspell.entity.boss.lightning_sorceress.LightningSorceressRenderer;
import com.obvimex.ironspell.entity.boss.nature_sorceress.NatureSorceressRenderer;

import net.minecraftforge.client.event.EntityRenderersEvent;

/**
 * 客户端事件处理器，专门处理实体渲染器注册事件。
 *
 * <p>此处负责将 {@link ModEntities} 中注册的每个魔女实体类型与对应的渲染器类绑定。</p>
 *
 * @see ModEntities
 */
public class ClientEvents {

    /**
     * 注册实体渲染器的事件处理方法。
     *
     * @param event 渲染器注册事件，包含 {@code registerEntityRenderer} 方法用于绑定实体类型与渲染器
     */
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each call pairs an entity type, resolved through get(), with a constructor reference.
        // The event invokes that reference later with a renderer context to build the renderer.
        event.registerEntityRenderer(ModEntities.FIRE_SORCERESS.get(), FireSorceressRenderer::new);
        event.registerEntityRenderer(ModEntities.NATURE_SORCERESS.get(), NatureSorceressRenderer::new);
        event.registerEntityRenderer(ModEntities.LIGHTNING_SORCERESS.get(), LightningSorceressRenderer::new);
        event.registerEntityRenderer(ModEntities.ENDER_SORCERESS.get(), EnderSorceressRenderer::new);
        event.registerEntityRenderer(ModEntities.BLOOD_SORCERESS.get(), BloodSorceressRenderer::new);
        event.registerEntityRenderer(ModEntities.HOLY_SORCERESS.get(), HolySorceressRenderer::new);
        event.registerEntityRenderer(ModEntities.EVOCATION_SORCERESS.get(), EvocationSorceressRenderer::new);
        event.registerEntityRenderer(ModEntities.FROST_VOID_SORCERESS.get(), FrostVoidSorceressRenderer::new);
    }
}
