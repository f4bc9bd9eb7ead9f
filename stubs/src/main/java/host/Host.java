// Stand-in for the game itself (no Mojang or Forge code): loads the mod as Forge would, runs one
// integrated server with an overworld, and does the game's part for each player action. Used alike
// by the example (Main) and the tests.
package host;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class Host {
    /** The key mappings the mod registered. */
    public static final List<KeyMapping> KEYS = new ArrayList<>();
    private static final List<Object> MODS = new ArrayList<>();

    public MinecraftServer server;
    public ServerLevel level;
    public CommandDispatcher<CommandSourceStack> commands;
    /** The client's own player: the first to join; null once it leaves. */
    public ServerPlayer local;
    private CompoundTag savedPlayers = new CompoundTag();

    /** Loads the mod once per process, then starts a new world. */
    public Host() {
        load();
        start(new CompoundTag());
    }

    public static List<Object> mods() { return MODS; }

    /**
     * Finds the @Mod classes and the @Mod.EventBusSubscriber classes among the compiled classes,
     * subscribes those of this dist, constructs every mod and fires the loading events.
     */
    public static synchronized void load() {
        if (!MODS.isEmpty()) return;
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        try {
            List<Class<?>> modClasses = new ArrayList<>();
            for (Class<?> c : scan()) {
                if (c.isAnnotationPresent(Mod.class)) modClasses.add(c);
                Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
                if (sub != null && List.of(sub.value()).contains(DistExecutor.DIST)) {
                    (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
                }
            }
            if (modClasses.isEmpty()) throw new IllegalStateException("No @Mod class found");
            for (Class<?> c : modClasses) MODS.add(c.getConstructor().newInstance());
        } catch (ReflectiveOperationException | IOException | URISyntaxException e) {
            throw new IllegalStateException("Could not load the mod", e);
        }
        ForgeRegistries.BY_KEY.forEach((key, registry) -> modBus.post(new RegisterEvent(key, registry)));
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new RegisterKeyMappingsEvent(KEYS));
    }

    /** Every class in the classpath's folders, leaving out the stand-in's own packages. */
    private static List<Class<?>> scan() throws IOException, URISyntaxException, ClassNotFoundException {
        List<Class<?>> classes = new ArrayList<>();
        ClassLoader loader = Host.class.getClassLoader();
        for (URL url : Collections.list(loader.getResources(""))) {
            if (!"file".equals(url.getProtocol())) continue;
            Path root = Path.of(url.toURI());
            List<String> names;
            try (Stream<Path> files = Files.walk(root)) {
                names = files.map(p -> root.relativize(p).toString().replace('\\', '/'))
                        .filter(n -> n.endsWith(".class") && !n.contains("-") && !n.startsWith("net/")
                                && !n.startsWith("com/mojang/") && !n.startsWith("host/"))
                        .toList();
            }
            for (String n : names) classes.add(Class.forName(n.substring(0, n.length() - 6).replace('/', '.'), false, loader));
        }
        return classes;
    }

    private void start(CompoundTag world) {
        server = new MinecraftServer(world.m_128469_("data"));
        level = server.m_129783_();
        level.setTime(world.m_128454_("gameTime"), world.m_128454_("dayTime"));
        ServerLifecycleHooks.currentServer = server;
        commands = new CommandDispatcher<>();
        post(new RegisterCommandsEvent(commands));
        Minecraft.m_91087_().m_91152_(null);
        Minecraft.m_91087_().f_91073_ = new ClientLevel(level);
    }

    private static boolean post(Event event) { return MinecraftForge.EVENT_BUS.post(event); }

    /** A player logs in at 0 64 0; the first to join while the client has none is the client's own player. */
    public ServerPlayer join(String name) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer p = newPlayer(new GameProfile(id, name));
        CompoundTag saved = savedPlayers.m_128469_(name);
        p.deserializeCaps(saved.m_128469_("caps"));
        p.m_8960_().load(saved.m_128469_("advancements"), server.m_129889_());
        server.m_129927_().add(p.m_36316_());
        if (local == null) {
            local = p;
            SimpleChannel.localPlayer = p;
        }
        post(new PlayerEvent.PlayerLoggedInEvent(p));
        return p;
    }

    private ServerPlayer newPlayer(GameProfile profile) {
        ServerPlayer p = new ServerPlayer(server, level, profile);
        p.setPos(0, 64, 0);
        p.gatherCapabilities(Entity.class);
        server.m_6846_().m_11314_().add(p);
        level.m_6907_().add(p);
        return p;
    }

    public ServerPlayer player(String name) {
        for (ServerPlayer p : server.m_6846_().m_11314_()) if (p.m_36316_().getName().equals(name)) return p;
        throw new IllegalArgumentException("No player " + name);
    }

    /** A command typed by the player, without the slash; a syntax error goes back to them. */
    public void command(ServerPlayer p, String line) {
        CommandSourceStack source = new CommandSourceStack(p, server, p == local ? 2 : 0);
        try {
            commands.execute(line, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
        }
    }

    public void chat(ServerPlayer p, String text) {
        ServerChatEvent event = new ServerChatEvent(p, text, Component.m_237113_(text));
        if (!post(event)) {
            server.m_6846_().m_240416_(Component.m_237113_("<" + p.m_36316_().getName() + "> ").m_7220_(event.getMessage()), false);
        }
    }

    public static Item item(String id) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        if (item == null) throw new IllegalArgumentException("No item " + id);
        return item;
    }

    /** N of an item into the inventory, into the main hand when it is empty. */
    public void give(ServerPlayer p, String id, int count) {
        ItemStack stack = new ItemStack(item(id), count);
        var inv = p.m_150109_();
        if (inv.getSelected().isEmpty()) inv.f_35974_.set(inv.selected, stack);
        else if (!inv.m_36054_(stack)) p.m_36176_(stack, false);
    }

    public void place(String id, BlockPos pos) {
        Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(id));
        if (block == null) throw new IllegalArgumentException("No block " + id);
        level.m_7731_(pos, block.m_49966_(), 3);
    }

    /** Right-click on the block at pos with the main hand. */
    public InteractionResult use(ServerPlayer p, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        return state.getBlock().m_6227_(state, level, pos, p, InteractionHand.MAIN_HAND, new BlockHitResult(pos, Direction.UP));
    }

    /** Right-click with the main-hand item; nothing while it cools down. */
    public InteractionResult useItem(ServerPlayer p) {
        ItemStack stack = p.m_21205_();
        if (stack.isEmpty() || p.m_36335_().m_41519_(stack.m_41720_())) return InteractionResult.PASS;
        return stack.m_41720_().m_7203_(level, p, InteractionHand.MAIN_HAND).getResult();
    }

    /** A player by name, else a new entity of that id beside the acting player. */
    public LivingEntity target(ServerPlayer actor, String target) {
        for (ServerPlayer p : server.m_6846_().m_11314_()) if (p.m_36316_().getName().equals(target)) return p;
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(target));
        if (type == null || type == EntityType.PLAYER) throw new IllegalArgumentException("No player or entity " + target);
        LivingEntity e = (LivingEntity) type.create(level);
        e.setPos(actor.x + 1, actor.y, actor.z);
        return e;
    }

    /** The attacker hits the target; the damage dealt, or null when the hit was cancelled. */
    public Float hurt(ServerPlayer attacker, LivingEntity target, float damage) {
        DamageSource source = new DamageSource(attacker);
        LivingHurtEvent event = new LivingHurtEvent(target, source, damage);
        if (post(event)) return null;
        target.setHealth(target.m_21223_() - event.getAmount());
        if (target.isDeadOrDying()) {
            post(new LivingDeathEvent(target, source));
            if (target instanceof ServerPlayer dead) respawn(dead);
        }
        return event.getAmount();
    }

    /** A dead player comes back as a new entity, its data carried over by PlayerEvent.Clone. */
    public ServerPlayer respawn(ServerPlayer old) {
        old.invalidateCaps();
        server.m_6846_().m_11314_().remove(old);
        level.m_6907_().remove(old);
        ServerPlayer p = newPlayer(old.m_36316_());
        post(new PlayerEvent.Clone(p, old, true));
        old.releaseCaps();
        if (old == local) {
            local = p;
            SimpleChannel.localPlayer = p;
        }
        return p;
    }

    public void craft(ServerPlayer p, String id, int count) {
        ItemStack stack = new ItemStack(item(id), count);
        post(new PlayerEvent.ItemCraftedEvent(p, stack));
        p.m_150109_().m_36054_(new ItemStack(stack.m_41720_(), count));
    }

    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.tickCount();
            level.tickTime();
            post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
            for (ServerPlayer p : List.copyOf(server.m_6846_().m_11314_())) {
                p.f_19797_++;
                p.tickEffects();
                p.m_36335_().tick();
                post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, p));
                var inv = p.m_150109_();
                for (int slot = 0; slot < inv.f_35974_.size(); slot++) {
                    ItemStack stack = inv.f_35974_.get(slot);
                    if (!stack.isEmpty()) stack.m_41720_().m_6883_(stack, level, p, slot, slot == inv.selected);
                }
                post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
            }
            post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
            clientTick();
        }
    }

    public void clientTick() {
        post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** A key press on the client, then a client tick; while a screen is open, the key goes to it. */
    public void key(char key) {
        if (Minecraft.m_91087_().f_91080_ == null) {
            for (KeyMapping k : KEYS) if (k.getKeyCode() == Character.toUpperCase(key)) k.press();
        }
        clientTick();
    }

    /** Starts rain in the overworld, as /weather rain does. */
    public void rain() {
        level.m_8606_(0, 6000, true, false);
    }

    /** The player logs out: their capabilities and advancements are saved to NBT, then they are gone. */
    public void leave(ServerPlayer p) {
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("caps", p.serializeCaps());
        tag.m_128365_("advancements", p.m_8960_().save());
        savedPlayers.m_128365_(p.m_36316_().getName(), tag);
        p.releaseCaps();
        server.m_6846_().m_11314_().remove(p);
        level.m_6907_().remove(p);
        if (p == local) {
            post(new ClientPlayerNetworkEvent.LoggingOut());
            Minecraft.m_91087_().m_91152_(null);
            local = null;
            SimpleChannel.localPlayer = null;
        }
    }

    /** Every player leaves and the world's data is saved to NBT; a new server starts from them. */
    public void restart() {
        List<String> names = new ArrayList<>();
        for (ServerPlayer p : List.copyOf(server.m_6846_().m_11314_())) {
            names.add(p == local ? 0 : names.size(), p.m_36316_().getName());
            leave(p);
        }
        CompoundTag world = new CompoundTag();
        world.m_128365_("data", level.m_8895_().save());
        world.m_128356_("gameTime", level.m_46467_());
        world.m_128356_("dayTime", level.m_46468_());
        start(world);
        names.forEach(this::join);
    }
}
