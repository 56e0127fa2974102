/*
 * Runs pedestal summoning rituals on the server: a right-click on a pedestal is queued, then
 * checked two ticks later. If the pedestal then holds a recognised item, a ritual record is
 * opened. Each call to tick first drains the queued checks, then advances every open ritual. A
 * ritual sends flavour messages at 80 and 140 elapsed ticks and spawns the matching boss at 200.
 * The two static lists are the only shared state; they are changed only through recordRightClick
 * and tick, which the caller must run once per server tick.
 */
package com.obvimex.ironspell.summoning;

import com.obvimex.ironspell.entity.ModEntities;

import io.redspace.ironsspellbooks.block.pedestal.PedestalTile;
import io.redspace.ironsspellbooks.registries.ItemRegistry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.FlowerBlock;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.StemBlock;
import net.minecraft.world.level.block.entity.BlockEntity;

public class SorceressSummoning {

    /**
     * Rituals in progress, at most one per pedestal position; tick removes an entry once it
     * completes, fails validation or is cancelled.
     */
    private static final List<SummoningRitual> activeRituals = new ArrayList<>();
    /**
     * Right-clicks waiting for their delay to run out; tick removes each entry once its check has
     * run, whatever the check decided.
     */
    private static final List<PendingCheck> pendingChecks = new ArrayList<>();

    // Ticks: 10 seconds = 200 ticks
    private static final int SUMMON_DURATION = 200;
    private static final int MSG_4S = 80;   // 4 seconds
    private static final int MSG_7S = 140;  // 7 seconds

    /** Deferred check so the pedestal has time to receive the item */
    private static class PendingCheck {
        BlockPos pos;
        ServerLevel level;
        ServerPlayer player;
        /**
         * Counts down by one on each tick call; the check runs once it reaches zero or below.
         */
        int delay;
        PendingCheck(BlockPos pos, ServerLevel level, ServerPlayer player, int delay) {
            this.pos = pos; this.level = level; this.player = player; this.delay = delay;
        }
    }

    public enum SummonType {
        FIRE, NATURE, LIGHTNING, ENDER, BLOOD, HOLY, EVOCATION, FROST_VOID
    }

    /**
     * State of one ritual; startTick and messagesSent together let tick decide which messages are
     * still due.
     */
    private static class SummoningRitual {
        BlockPos pedestalPos;
        ServerLevel level;
        ServerPlayer player;
        SummonType type;
        /**
         * Only the item type of this stack is compared later, so swapping in another stack of the
         * same item keeps the ritual alive.
         */
        ItemStack placedItem;
        long startTick;
        /**
         * 0 means no message sent yet, 1 means the 80-tick message was sent, 2 means both were
         * sent.
         */
        int messagesSent;

        SummoningRitual(BlockPos pedestalPos, ServerLevel level, ServerPlayer player,
                        SummonType type, ItemStack placedItem, long startTick) {
            this.pedestalPos = pedestalPos;
            this.level = level;
            this.player = player;
            this.type = type;
            this.placedItem = placedItem;
            this.startTick = startTick;
            this.messagesSent = 0;
        }
    }

    /**
     * Called when a player right-clicks a pedestal.
     * Defers the check by 2 ticks so the pedestal has time to receive the item.
     */
    public static void recordRightClick(ServerLevel level, BlockPos pos, ServerPlayer player) {
        // With a delay of 2, the first tick drops it to 1 and the second tick drops it to 0 and
        // runs tryStartSummoning, so the check happens on the second tick after the click.
        pendingChecks.add(new PendingCheck(pos, level, player, 2));
    }

    /**
     * Returns without effect if the block entity is not a PedestalTile, the pedestal is empty, a
     * ritual already runs at this position, the item matches no type, or a lightning ritual starts
     * without rain or thunder.
     */
    private static void tryStartSummoning(ServerLevel level, BlockPos pedestalPos, ServerPlayer player) {
        BlockEntity be = level.m_7702_(pedestalPos);
        if (!(be instanceof PedestalTile pedestalTile)) return;

        ItemStack item = pedestalTile.getHeldItem();
        if (item.m_41619_()) return;

        // Already summoning at this pedestal?
        for (SummoningRitual r : activeRituals) {
            // Positions are compared with equals, so a second click on a busy pedestal never opens
            // a duplicate ritual.
            if (r.pedestalPos.equals(pedestalPos)) return;
        }

        SummonType type = matchItemToSummon(item, level);
        if (type == null) return;

        // Lightning special: only while raining or thundering
        if (type == SummonType.LIGHTNING && !level.m_46470_() && !level.m_46471_()) return;

        // The start value from m_46467_ is the reference that tick subtracts to get elapsed ticks.
        activeRituals.add(new SummoningRitual(pedestalPos, level, player, type, item.m_41777_(), level.m_46467_()));
        if (type == SummonType.FROST_VOID) {
            // FROST_VOID gets an immediate message here, on top of its later messages.
            sendToPlayer(player, "§b§lZZZ……");
        }
    }

    /**
     * The first match wins, so the fixed items are tested before the broad plant check; anything
     * unmatched returns null and opens no ritual.
     */
    private static SummonType matchItemToSummon(ItemStack item, Level level) {
        if (item.m_150930_(ItemRegistry.FIRE_ALE.get())) return SummonType.FIRE;
        if (item.m_150930_(ItemRegistry.DRAGONSKIN.get())) return SummonType.ENDER;
        if (item.m_150930_(ItemRegistry.BLOOD_VIAL.get())) return SummonType.BLOOD;
        if (item.m_150930_(ItemRegistry.DIVINE_PEARL.get())) return SummonType.HOLY;
        if (item.m_150930_(Items.f_42660_)) return SummonType.EVOCATION;
        if (item.m_150930_(Items.f_151041_)) return SummonType.LIGHTNING;
        if (item.m_150930_(Items.f_42506_)) return SummonType.FROST_VOID;
        if (isPlantItem(item)) return SummonType.NATURE;
        return null;
    }

    /**
     * Only block items count; a plant block reached through a non-block item, or any other item,
     * gives false.
     */
    private static boolean isPlantItem(ItemStack item) {
        if (item.m_41720_() instanceof BlockItem blockItem) {
            Block block = blockItem.m_40614_();
            return block instanceof FlowerBlock
                    || block instanceof SaplingBlock
                    || block instanceof DoublePlantBlock
                    || block instanceof CropBlock
                    || block instanceof StemBlock;
        }
        return false;
    }

    // ===== Server-side tick =====

    public static void tick() {
        // Process pending checks first (gives the pedestal time to receive the item)
        if (!pendingChecks.isEmpty()) {
            // Pending checks are handled before rituals, so a ritual opened in this pass is
            // advanced in the same tick with an elapsed value of 0.
            Iterator<PendingCheck> it = pendingChecks.iterator();
            while (it.hasNext()) {
                PendingCheck check = it.next();
                check.delay--;
                if (check.delay <= 0) {
                    tryStartSummoning(check.level, check.pos, check.player);
                    it.remove();
                }
            }
        }

        // Returns only after the pending checks have been handled, so queued clicks still count
        // down when no ritual is open.
        if (activeRituals.isEmpty()) return;

        Iterator<SummoningRitual> it = activeRituals.iterator();
        while (it.hasNext()) {
            SummoningRitual ritual = it.next();
            // For example, with startTick 1000 and a current value of 1150, elapsed is 150. The 80
            // and 140 blocks below are separate ifs, so if both messages are still unsent, they go
            // out in order in this one pass.
            int elapsed = (int)(ritual.level.m_46467_() - ritual.startTick);

            // A failed validation drops the ritual with no message to the player, unlike the
            // lightning cancel below.
            if (!validateRitual(ritual)) {
                it.remove();
                continue;
            }

            // Lightning: cancel once it is neither raining nor thundering
            if (ritual.type == SummonType.LIGHTNING && !ritual.level.m_46470_() && !ritual.level.m_46471_()) {
                // Weather is checked on every tick as well as at start, so a storm that ends at
                // any point before 200 ticks ends a lightning ritual.
                cancelRitual(ritual, "§7§o雷云散去，仪式中断");
                it.remove();
                continue;
            }

            // 4s message
            if (elapsed >= MSG_4S && ritual.messagesSent < 1) {
                sendMessageAt(ritual, MSG_4S);
                ritual.messagesSent = 1;
            }
            // 7s message
            if (elapsed >= MSG_7S && ritual.messagesSent < 2) {
                sendMessageAt(ritual, MSG_7S);
                ritual.messagesSent = 2;
            }
            // Complete
            if (elapsed >= SUMMON_DURATION) {
                // Completion is tested after the message checks, so both messages are always sent
                // before the boss appears.
                completeSummoning(ritual);
                it.remove();
            }
        }
    }

    /**
     * Passes only while the pedestal still has a PedestalTile holding a non-empty stack of the
     * same item as at start.
     */
    private static boolean validateRitual(SummoningRitual ritual) {
        if (ritual.level.m_5776_()) return false;
        BlockEntity be = ritual.level.m_7702_(ritual.pedestalPos);
        if (!(be instanceof PedestalTile tile)) return false;
        ItemStack held = tile.getHeldItem();
        if (held.m_41619_()) return false;
        // Same item type still there?
        return held.m_150930_(ritual.placedItem.m_41720_());
    }

    /**
     * HOLY has no case here, so its rituals stay silent until the debut message.
     */
    private static void sendMessageAt(SummoningRitual ritual, int msgTick) {
        ServerPlayer player = ritual.player;
        if (player == null || !player.m_6084_()) return;

        switch (ritual.type) {
            case FIRE -> {
                if (msgTick == MSG_4S) sendToPlayer(player, "§7§o似乎有个喜好这个酒的存在瞥视了过来");
                else if (msgTick == MSG_7S) sendToPlayer(player, "§7§o地狱的气息逐渐逼近");
            }
            case NATURE -> {
                if (msgTick == MSG_4S) sendToPlayer(player, "§7§o有存在嗅探到了生命的气息");
                else if (msgTick == MSG_7S) sendToPlayer(player, "§7§o但腐败紧随其后");
            }
            case LIGHTNING -> {
                if (msgTick == MSG_4S) sendToPlayer(player, "§7§o风暴继续凝集");
                else if (msgTick == MSG_7S) sendToPlayer(player, "§7§o雷电撕裂苍穹");
            }
            case ENDER -> {
                if (msgTick == MSG_4S) sendToPlayer(player, "§7§o龙的气息？");
                else if (msgTick == MSG_7S) sendToPlayer(player, "§7§o虚空正在被折叠");
            }
            case BLOOD -> {
                if (msgTick == MSG_4S) sendToPlayer(player, "§7§o我闻到了甘甜的气息");
                else if (msgTick == MSG_7S) sendToPlayer(player, "§7§o猩红袭来");
            }
            case EVOCATION -> {
                if (msgTick == MSG_4S) sendToPlayer(player, "§7§o灾厄将至");
                else if (msgTick == MSG_7S) {
                    sendToPlayer(player, "§7§o予汝纷争");
                    // The effect lasts 3600 ticks at amplifier 0 and is applied only at the
                    // 140-tick message.
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19594_, 3600, 0, false, false, true));
                }
            }
            case FROST_VOID -> {
                // Ignores msgTick, so FROST_VOID repeats the same line at both checkpoints.
                sendToPlayer(player, "§b§lZZZ……");
            }
        }
    }

    /**
     * Only notifies the player; tick takes care of removing the ritual.
     */
    private static void cancelRitual(SummoningRitual ritual, String msg) {
        if (ritual.player != null && ritual.player.m_6084_()) {
            sendToPlayer(ritual.player, msg);
        }
    }

    /**
     * Clears the pedestal before spawning, so the placed item is consumed even if the entity
     * factory returns null.
     */
    private static void completeSummoning(SummoningRitual ritual) {
        ServerLevel level = ritual.level;
        BlockPos pos = ritual.pedestalPos;
        ServerPlayer player = ritual.player;

        // Clear pedestal
        BlockEntity be = level.m_7702_(pos);
        if (be instanceof PedestalTile tile) {
            tile.setHeldItem(ItemStack.f_41583_);
        }

        // Spawn boss above pedestal
        BlockPos spawnPos = pos.m_6630_(2);
        // The boss appears two blocks above the pedestal position, at the block's horizontal
        // centre.
        spawnBoss(level, spawnPos, ritual.type);

        // Debut message
        String debutMsg = getDebutMessage(ritual.type);
        if (player != null && player.m_6084_()) {
            sendToPlayer(player, debutMsg);
        }

        // sendToPlayer rechecks player itself, so this FROST_VOID follow-up is safe to call
        // without the guard above.
        if (ritual.type == SummonType.FROST_VOID) {
            sendToPlayer(player, "§b§l谁在吵我睡觉？！");
        }
    }

    /**
     * Each enum constant needs a case in this switch expression, which has no default. A constant
     * added to SummonType will not compile until it is handled here and in getDebutMessage.
     */
    private static LivingEntity spawnBoss(ServerLevel level, BlockPos pos, SummonType type) {
        LivingEntity entity = switch (type) {
            case FIRE -> ModEntities.FIRE_SORCERESS.get().m_20615_(level);
            case NATURE -> ModEntities.NATURE_SORCERESS.get().m_20615_(level);
            case LIGHTNING -> ModEntities.LIGHTNING_SORCERESS.get().m_20615_(level);
            case ENDER -> ModEntities.ENDER_SORCERESS.get().m_20615_(level);
            case BLOOD -> ModEntities.BLOOD_SORCERESS.get().m_20615_(level);
            case HOLY -> ModEntities.HOLY_SORCERESS.get().m_20615_(level);
            case EVOCATION -> ModEntities.EVOCATION_SORCERESS.get().m_20615_(level);
            case FROST_VOID -> ModEntities.FROST_VOID_SORCERESS.get().m_20615_(level);
        };
        if (entity != null) {
            // Adding 0.5 to x and z centres the entity in the block; y is the block's bottom face,
            // with zero yaw and pitch.
            entity.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, 0, 0);
            DifficultyInstance difficulty = level.m_6436_(pos);
            if (entity instanceof Mob mob) {
                // Only Mob instances get this setup call, with spawn type SPAWNER, and it runs
                // before the entity is added to the level.
                mob.m_6518_(level, difficulty, MobSpawnType.SPAWNER, null, null);
            }
            level.m_7967_(entity);
        }
        return entity;
    }

    /**
     * Called only from completeSummoning, once per finished ritual.
     */
    private static String getDebutMessage(SummonType type) {
        return switch (type) {
            case FIRE -> "§c烈火灼面";
            case NATURE -> "§a枯朽已至";
            case LIGHTNING -> "§9风暴盛兴";
            case ENDER -> "§5星海随至";
            case BLOOD -> "§c§l欲望缠身";
            case HOLY -> "§e纯净灵魂之躯";
            case EVOCATION -> "§7呼啸而来";
            case FROST_VOID -> "§b谁在吵我睡觉？！";
        };
    }

    /**
     * Every message path goes through this check, so a null or failing player simply receives
     * nothing.
     */
    private static void sendToPlayer(ServerPlayer player, String message) {
        if (player != null && player.m_6084_()) {
            player.m_213846_(Component.m_237113_(message));
        }
    }
}
