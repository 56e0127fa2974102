// Stand-in for Minecraft's net.minecraft.world.entity.Mob: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Mob extends LivingEntity {
    /** Equipment drops with this chance unless set otherwise. */
    private static final float DEFAULT_DROP_CHANCE = 0.085F;

    public final GoalSelector f_21345_;
    public final GoalSelector f_21346_;
    /** Experience given on death. */
    public int f_21364_;
    private final PathNavigation navigation;
    private final LookControl lookControl;
    private LivingEntity target;
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21345_ = new GoalSelector();
        this.f_21346_ = new GoalSelector();
        this.navigation = new PathNavigation(this, level);
        this.lookControl = new LookControl(this);
        this.m_8099_();
    }

    /** Subclasses add their goals and target goals here; called once from the constructor. */
    protected void m_8099_() {
    }

    public PathNavigation m_21573_() {
        return navigation;
    }

    public LookControl m_21563_() {
        return lookControl;
    }

    public LivingEntity m_5448_() {
        return target;
    }

    public void m_6710_(@Nullable LivingEntity target) {
        this.target = target;
    }

    public void m_21409_(EquipmentSlot slot, float chance) {
        dropChances.put(slot, chance);
    }

    public float getEquipmentDropChance(EquipmentSlot slot) {
        return dropChances.getOrDefault(slot, DEFAULT_DROP_CHANCE);
    }

    /** Spawn finishing: plain mobs keep the data they are given. */
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
                                  @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
        return spawnData;
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        return this.m_6071_(player, hand);
    }

    /** Right-click by a player; plain mobs do nothing. */
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    /** Equipment drops, each by its drop chance. */
    @Override
    protected void dropCustomDeathLoot(DamageSource source) {
        super.dropCustomDeathLoot(source);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = m_6844_(slot);
            float chance = getEquipmentDropChance(slot);
            if (!stack.m_41619_() && chance > 0.0F && this.f_19796_.m_188501_() < chance) {
                this.m_19983_(stack);
                this.m_8061_(slot, ItemStack.f_41583_);
            }
        }
    }

    /**
     * Server AI each tick: target goals, goals, navigation, look control, then the mob's own
     * step.
     */
    @Override
    protected void serverAiStep() {
        super.serverAiStep();
        this.f_21346_.tick();
        this.f_21345_.tick();
        this.navigation.tick();
        this.lookControl.tick();
        // In this stub look control runs before the mob's own step, while Minecraft runs that step
        // before move and look control.
        this.m_8024_();
    }

    /** The mob's own server step, once a tick after its goals. */
    protected void m_8024_() {
    }
}
