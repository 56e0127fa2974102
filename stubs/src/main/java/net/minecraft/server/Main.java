// Stand-in for Minecraft's net.minecraft.server.Main: a plain dedicated server that loads the mod and takes console commands, not the real host program.
package net.minecraft.server;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.blaze3d.vertex.PoseStack;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.registries.MobEffectRegistry;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

/** The host's dedicated server: loads the mod, builds a flat world with one player and runs console commands. */
public class Main {
    private static final int FLOOR_RADIUS = 48;

    public final MinecraftServer server;
    public final ServerLevel level;
    public final ServerPlayer player;
    private final PrintStream out;

    public static void main(String[] args) throws IOException {
        Main main = start(Paths.get("."), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (!main.run(line)) {
                break;
            }
        }
    }

    /** Loads the mod and its COMMON config from {@code gameDir}, fires the mod-bus events and builds the world. */
    public static Main start(Path gameDir, PrintStream out) {
        String modId = loadMod();
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.COMMON, gameDir.resolve("config"));
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        DeferredRegister.fireRegistration(modBus);
        modBus.post(new EntityAttributeCreationEvent());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        for (ResourceLocation id : ForgeRegistries.registry(Registries.f_279569_).getKeys()) {
            CreativeModeTab tab = ForgeRegistries.registry(Registries.f_279569_).getValue(id);
            tab.buildContents(modBus, ResourceKey.create(Registries.f_279569_, id));
        }
        out.println("Loaded mod " + modId);
        return new Main(out);
    }

    private Main(PrintStream out) {
        this.out = out;
        this.server = new MinecraftServer();
        this.level = server.overworld();
        Minecraft.m_91087_().f_91073_ = level;
        // The world is only this floor, a 97 by 97 square of stone at y 0 from -48 to 48 on both
        // axes, with the player on its centre block; Minecraft's server instead loads or generates
        // a world from disk.
        for (int x = -FLOOR_RADIUS; x <= FLOOR_RADIUS; x++) {
            for (int z = -FLOOR_RADIUS; z <= FLOOR_RADIUS; z++) {
                level.m_46597_(new BlockPos(x, 0, z), Blocks.STONE.m_49966_());
            }
        }
        this.player = new ServerPlayer(level, "Player");
        player.m_7678_(0.5, 1, 0.5, 0, 0);
        level.m_7967_(player);
    }

    /** Step 1 of the start: the modId in META-INF/mods.toml names the @Mod class to construct. */
    private static String loadMod() {
        URL toml = Main.class.getClassLoader().getResource("META-INF/mods.toml");
        if (toml == null) {
            throw new IllegalStateException("No META-INF/mods.toml on the class path");
        }
        String modId;
        Path root;
        try (Reader reader = new InputStreamReader(toml.openStream(), StandardCharsets.UTF_8)) {
            Config config = new TomlParser().parse(reader);
            List<Config> mods = config.get("mods");
            // Only the first entry of the mods list is constructed, and only classes under the
            // folder holding META-INF are searched; Forge loads every mod a mods.toml lists.
            modId = mods.get(0).get("modId");
            root = Paths.get(toml.toURI()).getParent().getParent();
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot read META-INF/mods.toml", e);
        }
        for (Class<?> type : classesUnder(root)) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                ModLoadingContext.get().setActiveNamespace(modId);
                try {
                    type.getConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Failed to construct mod " + modId, e);
                }
                return modId;
            }
        }
        throw new IllegalStateException("Mod loading failed: no @Mod class with id '" + modId + "' matches META-INF/mods.toml");
    }

    private static List<Class<?>> classesUnder(Path root) {
        try (Stream<Path> files = Files.walk(root)) {
            List<String> names = files.filter(p -> p.toString().endsWith(".class"))
                    .map(p -> root.relativize(p).toString().replace('/', '.').replace('\\', '.').replaceAll("\\.class$", ""))
                    .collect(Collectors.toList());
            List<Class<?>> classes = new ArrayList<>();
            for (String name : names) {
                try {
                    classes.add(Class.forName(name, false, Main.class.getClassLoader()));
                } catch (ClassNotFoundException | LinkageError e) {
                    // not a loadable class of the mod
                }
            }
            return classes;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs one console command; false after {@code stop}. */
    public boolean run(String line) {
        String[] a = line.trim().split("\\s+");
        if (a[0].isEmpty()) {
            return true;
        }
        try {
            switch (a[0]) {
                case "summon" -> summon(a[1], Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]));
                case "give" -> give(a[1], a.length > 2 ? Integer.parseInt(a[2]) : 1);
                case "setblock" -> setblock(pos(a, 1), a[4]);
                // The item's use method is called directly, with no Forge right-click event,
                // cooldown or game-mode check as in Minecraft, and the stack it returns is printed
                // rather than put back in the hand.
                case "use" -> out.println("use: " + player.m_21205_().m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND).getResult());
                case "useon" -> out.println("useon: " + useOn(pos(a, 1)));
                // Only the entity's own interact runs; Minecraft also fires Forge's
                // entity-interact event first and falls back to the held item's interaction with a
                // living entity.
                case "interact" -> out.println("interact: " + entity(a[1]).interact(player, InteractionHand.MAIN_HAND));
                case "trade" -> trade(Integer.parseInt(a[1]));
                case "attack" -> attack(entity(a[1]), a.length > 2 ? Float.parseFloat(a[2]) : 1.0F);
                case "effect" -> effect(entity(a[1]), a[2], Integer.parseInt(a[3]), a.length > 4 ? Integer.parseInt(a[4]) : 0);
                case "tick" -> tick(a.length > 1 ? Integer.parseInt(a[1]) : 1);
                case "weather" -> weather(a[1]);
                case "difficulty" -> level.setDifficulty(Difficulty.valueOf(a[1].toUpperCase()));
                case "gamemode" -> player.setGameMode(GameType.valueOf(a[1].toUpperCase()));
                case "mana" -> MagicData.getPlayerMagicData(player).setMana(Float.parseFloat(a[1]));
                case "list" -> list();
                case "tab" -> tab();
                case "tooltip" -> tooltip();
                case "render" -> render();
                case "stop" -> {
                    return false;
                }
                default -> out.println("Unknown command: " + a[0]);
            }
        } catch (RuntimeException e) {
            out.println("Error: " + e);
        }
        return true;
    }

    private static BlockPos pos(String[] a, int from) {
        return new BlockPos(Integer.parseInt(a[from]), Integer.parseInt(a[from + 1]), Integer.parseInt(a[from + 2]));
    }

    public Entity summon(String id, double x, double y, double z) {
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(id));
        if (type == null) {
            throw new IllegalArgumentException("unknown entity " + id);
        }
        Entity entity = type.m_20615_(level);
        entity.m_7678_(x, y, z, 0, 0);
        if (entity instanceof Mob mob) {
            // as the host's summon command does for a mob summoned without data
            mob.m_6518_(level, level.m_6436_(mob.m_20183_()), net.minecraft.world.entity.MobSpawnType.COMMAND, null, null);
        }
        level.m_7967_(entity);
        out.println("Summoned " + describe(entity));
        return entity;
    }

    private void give(String id, int count) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        if (item == null) {
            throw new IllegalArgumentException("unknown item " + id);
        }
        // The stack replaces whatever is in the main hand; Minecraft's give command adds it to the
        // inventory instead.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item, count));
        out.println("Gave " + count + " " + id);
    }

    private void setblock(BlockPos pos, String id) {
        net.minecraft.world.level.block.Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(id));
        if (block == null) {
            throw new IllegalArgumentException("unknown block " + id);
        }
        level.m_46597_(pos, block.m_49966_());
        out.println("Set " + id + " at " + pos);
    }

    /** Right-click on a block: the Forge event first, then the block, then the held item. */
    private InteractionResult useOn(BlockPos pos) {
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos))) {
            return InteractionResult.PASS;
        }
        // The hit is always the centre of the block's top face, whereas Minecraft takes it from
        // where the player looks; also unlike Minecraft, the item's onItemUseFirst hook is not
        // tried and a sneaking player still uses the block.
        BlockHitResult hit = new BlockHitResult(new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5), Direction.UP, pos, false);
        BlockState state = level.m_8055_(pos);
        InteractionResult result = state.getBlock().m_6227_(state, level, pos, player, InteractionHand.MAIN_HAND, hit);
        if (result != InteractionResult.PASS) {
            return result;
        }
        return player.m_21205_().m_41720_().m_6225_(new UseOnContext(level, player, InteractionHand.MAIN_HAND, player.m_21205_(), pos));
    }

    private void trade(int index) {
        Merchant merchant = player.getOpenMerchant();
        if (merchant == null) {
            out.println("trade: no merchant open");
            return;
        }
        MerchantOffer offer = merchant.m_6616_().get(index);
        ItemStack held = player.m_21205_();
        // Payment comes only from the held stack, with an empty second cost, so an offer that
        // needs a second cost item is refused; Minecraft's trade screen takes both costs from its
        // two slots.
        if (offer.isOutOfStock() || !offer.take(held, ItemStack.f_41583_)) {
            out.println("trade: refused");
            return;
        }
        offer.increaseUses();
        merchant.m_6996_(offer);
        ItemStack result = offer.getResult().m_41777_();
        // The result reaches the hand only when paying used up the held stack; otherwise it is
        // printed but not given.
        player.setItemInHand(InteractionHand.MAIN_HAND, held.m_41619_() ? result : held);
        out.println("trade: got " + result);
    }

    private void attack(Entity target, float amount) {
        // A fixed amount is dealt through a player-attack damage source; Minecraft's player attack
        // derives damage from attributes, enchantments, critical hits and the attack cooldown.
        boolean hurt = target.m_6469_(player.m_269291_().playerAttack(player), amount);
        out.println("attack: " + (hurt ? "hit" : "no damage") + " " + describe(target));
    }

    private void effect(Entity target, String id, int seconds, int amplifier) {
        MobEffect effect = id.startsWith("irons_spellbooks:") ? MobEffectRegistry.byId(id) : MobEffects.byId(id);
        if (effect == null || !(target instanceof LivingEntity living)) {
            throw new IllegalArgumentException("cannot give " + id);
        }
        out.println("effect: " + (living.m_7292_(new MobEffectInstance(effect, seconds * 20, amplifier)) ? "given" : "refused"));
    }

    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            server.tickServer();
        }
    }

    private void weather(String kind) {
        // Any word but clear or thunder counts as rain, where Minecraft's weather command accepts
        // only clear, rain and thunder.
        level.setRaining(!kind.equals("clear"));
        level.setThundering(kind.equals("thunder"));
    }

    private Entity entity(String number) {
        int id = Integer.parseInt(number);
        for (Entity entity : level.getEntities()) {
            if (entity.getId() == id) {
                return entity;
            }
        }
        throw new IllegalArgumentException("no entity " + id);
    }

    private void list() {
        Map<EntityType<?>, EntityRenderer<?>> renderers = EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context());
        for (Entity entity : level.getEntities()) {
            StringBuilder line = new StringBuilder(describe(entity));
            if (entity instanceof LivingEntity living) {
                LivingEntity target = living instanceof Mob mob ? mob.m_5448_() : null;
                line.append(" target=").append(target == null ? "-" : target.getId());
                line.append(" effects=").append(living.m_21220_().stream().map(MobEffectInstance::toString).collect(Collectors.toList()));
            }
            if (entity instanceof io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMob caster) {
                MagicData data = caster.getMagicData();
                line.append(" cast=").append(data.isCasting() ? data.getCastingSpell().getSpellId() + " " + data.getCastDurationRemaining() : "-");
            }
            @SuppressWarnings("unchecked")
            EntityRenderer<Entity> renderer = (EntityRenderer<Entity>) renderers.get(entity.getType());
            if (renderer != null) {
                ResourceLocation texture = renderer.getTextureLocation(entity);
                boolean exists = Main.class.getClassLoader().getResource("assets/" + texture.m_135827_() + "/" + texture.m_135815_()) != null;
                line.append(" texture=").append(texture).append(exists ? "" : " (missing)");
            }
            out.println(line);
        }
        for (ServerBossEvent bar : ServerBossEvent.seenBy(player)) {
            out.printf("boss bar: %s %s %.3f%n", bar.getName().getString(), bar.getColor(), bar.getProgress());
        }
    }

    private String describe(Entity entity) {
        StringBuilder s = new StringBuilder();
        s.append('#').append(entity.getId()).append(' ').append(entity.getType().getId())
                .append(String.format(" at %.2f %.2f %.2f", entity.m_20185_(), entity.m_20186_(), entity.m_20189_()));
        if (entity instanceof LivingEntity living) {
            s.append(String.format(" health=%.1f/%.1f", living.m_21223_(), living.m_21233_()));
        }
        if (entity.m_213877_()) {
            s.append(" removed");
        }
        return s.toString();
    }

    private void tab() {
        for (ResourceLocation id : ForgeRegistries.registry(Registries.f_279569_).getKeys()) {
            CreativeModeTab tab = ForgeRegistries.registry(Registries.f_279569_).getValue(id);
            out.println("tab " + id + ": " + tab.getDisplayName().getString() + ", icon " + tab.getIconItem().m_41720_().getId());
            for (ItemStack stack : tab.getDisplayItems()) {
                out.println("  " + stack.m_41720_().getId());
            }
        }
    }

    private void tooltip() {
        ItemStack stack = player.m_21205_();
        for (Component line : stack.getTooltipLines(player, TooltipFlag.NORMAL)) {
            out.println(line.getString());
        }
    }

    /** The held item through its client extensions: the arm pose applied to a model, and the custom renderer's output. */
    private void render() {
        ItemStack stack = player.m_21205_();
        IClientItemExtensions extensions = IClientItemExtensions.of(stack.m_41720_());
        HumanoidModel.ArmPose pose = extensions.getArmPose(player, InteractionHand.MAIN_HAND, stack);
        if (pose != null) {
            HumanoidModel<LivingEntity> model = new HumanoidModel<>();
            model.f_102808_.f_104203_ = player.m_146909_() * (float) Math.PI / 180F;
            pose.applyTransform(model, player, HumanoidArm.RIGHT);
            out.printf("arm pose %s: right arm xRot=%.4f%n", pose.name(), model.f_102811_.f_104203_);
        }
        BlockEntityWithoutLevelRenderer renderer = extensions.getCustomRenderer();
        if (renderer != null) {
            PoseStack poseStack = new PoseStack();
            MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
            renderer.m_108829_(stack, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, poseStack, buffers, 15728880, 0);
            buffers.getBuffers().forEach((type, buffer) -> {
                out.println("render type " + type);
                buffer.getVertices().forEach(vertex -> out.println("  " + vertex));
            });
        }
    }
}
