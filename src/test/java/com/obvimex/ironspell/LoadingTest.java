/*
 * Checks that startup registered the mod's content. It expects eight entity types, each spawnable
 * with 600 health and a renderer, plus eighteen items, the thunder lance and the sorceress tab.
 * modIds keeps only registry keys in the mod's namespace, so vanilla and other mods' entries are
 * not counted.
 */
package com.obvimex.ironspell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obvimex.ironspell.item.ModItems;
import com.obvimex.ironspell.item.ModTabs;

import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.Collection;
import java.util.List;

import org.junit.jupiter.api.Test;

class LoadingTest {

    @Test
    void startRegistersTypesAttributesItemsTabAndRenderers() {
        Host.fresh();
        List<ResourceLocation> types = modIds(ForgeRegistries.ENTITY_TYPES.getKeys());
        assertEquals(8, types.size());
        for (ResourceLocation id : types) {
            EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(id);
            // The type is created in the host's level and must be a LivingEntity, or the cast
            // throws.
            LivingEntity entity = (LivingEntity) type.m_20615_(Host.MAIN.level);
            assertEquals(600.0F, entity.m_21233_(), id + " has the config's default health");
            // A new entity starts at its full maximum.
            assertEquals(entity.m_21233_(), entity.m_21223_());
            assertNotNull(EntityRenderers.getProviders().get(type), id + " has a renderer");
        }
        assertEquals(18, modIds(ForgeRegistries.ITEMS.getKeys()).size());
        assertTrue(ForgeRegistries.ITEMS.containsKey(ModItems.THUNDER_LANCE.getId()));
        assertNotNull(ModTabs.SORCERESS_TAB.get());
    }

    private static List<ResourceLocation> modIds(Collection<ResourceLocation> ids) {
        // Filters by namespace equal to IcyIronSpell.MOD_ID.
        return ids.stream().filter(id -> id.getNamespace().equals(IcyIronSpell.MOD_ID)).toList();
    }
}
