package com.zenredex.block;

import com.zenredex.advancement.ModAdvancements;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Block that, when used once, builds a temple around itself.
 *
 * christian = TRUE  -> Church (brick and cobblestone walls, glass windows, gold cross)
 * christian = FALSE -> Wooden shrine (log posts, stair roof, fence ring)
 */
public class TempleBlock extends Block {
    public static final BooleanProperty BUILT = BooleanProperty.m_61465_("built");
    private final boolean christian;

    public TempleBlock(BlockBehaviour.Properties props, boolean christian) {
        super(props);
        this.christian = christian;
        // Every new temple block starts unbuilt, so each placed block can build exactly once.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(BUILT, false));
    }

    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(BUILT); }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (level.m_5776_()) return InteractionResult.SUCCESS;
        if (!(level instanceof ServerLevel sl)) return InteractionResult.PASS;
        // Once BUILT is set, further uses only send a message and never rebuild.
        if (state.m_61143_(BUILT)) {
            if (player instanceof ServerPlayer sp) sp.m_213846_(Component.m_237115_("religion.temple.already").m_130940_(ChatFormatting.GRAY));
            return InteractionResult.CONSUME;
        }
        // dx/dz below are this direction's step (one is ±1, the other 0). The doorway lands on the
        // side of the block the player is looking toward. For example, EAST gives (1, 0).
        Direction facing = player.m_6350_();
        if (christian) buildChurch(sl, pos, facing);
        else buildShrine(sl, pos, facing);
        // BUILT is set only after the structure is placed. The builders never place at the centre
        // of layer 0, so this block survives the build.
        sl.m_7731_(pos, state.m_61124_(BUILT, true), 3);
        sl.m_8767_(ParticleTypes.f_123810_, pos.m_123341_() + 0.5, pos.m_123342_() + 1.5, pos.m_123343_() + 0.5, 40, 0.6, 0.8, 0.6, 0.02);
        level.m_5594_(null, pos, SoundEvents.f_11736_, SoundSource.BLOCKS, 1.0f, 1.1f);
        if (player instanceof ServerPlayer sp) {
            sp.m_213846_(Component.m_237115_(christian ? "religion.church.built" : "religion.shrine.built").m_130940_(ChatFormatting.GOLD));
            if (christian) ModAdvancements.onBuildChurch(sp);
            else ModAdvancements.onBuildShrine(sp);
        }
        return InteractionResult.CONSUME;
    }

    // Skips unbreakable blocks (negative hardness)
    private static void place(ServerLevel l, BlockPos pos, BlockState s) {
        BlockState cur = l.m_8055_(pos);
        if (cur.m_60800_(l, pos) < 0) return;
        // Flag 3 updates neighbours and sends the change to clients.
        l.m_7731_(pos, s, 3);
    }

    /** 3x3 church: cobblestone floor, checkered brick/cobblestone walls with a doorway and glass windows, mossy roof, gold cross on top. */
    private void buildChurch(ServerLevel l, BlockPos c, Direction facing) {
        BlockState floor = Blocks.f_50652_.m_49966_();
        BlockState wall = Blocks.f_50222_.m_49966_();
        BlockState mossy = Blocks.f_50223_.m_49966_();
        BlockState roofB = Blocks.f_50079_.m_49966_();
        BlockState window = Blocks.f_50058_.m_49966_();
        BlockState gold = Blocks.f_50074_.m_49966_();
        BlockState air = Blocks.f_50016_.m_49966_();
        int dx = facing.m_122429_(), dz = facing.m_122431_();
        // Floor
        for (int x = -1; x <= 1; x++) for (int z = -1; z <= 1; z++) if (x != 0 || z != 0) place(l, c.m_7918_(x, 0, z), floor);
        // Walls y=1..4 with windows in the wall centres, doorway in front
        for (int y = 1; y <= 4; y++) for (int x = -1; x <= 1; x++) for (int z = -1; z <= 1; z++) {
            boolean perim = Math.abs(x) == 1 || Math.abs(z) == 1;
            if (!perim) continue;
            // Doorway 1x2 in front wall
            boolean door = (x == dx && z == dz) && y <= 2;
            if (door) { place(l, c.m_7918_(x, y, z), air); continue; }
            // Windows: wall centres (not corners)
            boolean sideWall = (x == 0 || z == 0);
            if (y >= 3 && sideWall && !(x == dx && z == dz)) { place(l, c.m_7918_(x, y, z), window); continue; }
            // Checker parity example: x=1, z=-1, y=2 sums to 2, which is even, so it gets a wall
            // block.
            place(l, c.m_7918_(x, y, z), (x + z + y) % 2 == 0 ? wall : floor);
        }
        // Roof: layer at y=5 mossy bricks, y=6 mossy cobblestone, y=7 cap
        for (int x = -1; x <= 1; x++) for (int z = -1; z <= 1; z++) place(l, c.m_7918_(x, 5, z), mossy);
        for (int x = -1; x <= 1; x++) for (int z = -1; z <= 1; z++) place(l, c.m_7918_(x, 6, z), roofB);
        // cap -> simulated cross-pitched apex
        place(l, c.m_7918_(0, 7, 0), roofB);
        place(l, c.m_7918_(-1, 7, 0), roofB); place(l, c.m_7918_(1, 7, 0), roofB);
        place(l, c.m_7918_(0, 7, -1), roofB); place(l, c.m_7918_(0, 7, 1), roofB);
        place(l, c.m_7918_(0, 8, 0), roofB);
        // Gold cross on top
        place(l, c.m_7918_(0, 9, 0), gold);
        place(l, c.m_7918_(0, 10, 0), gold);
        place(l, c.m_7918_(0, 11, 0), gold);
        place(l, c.m_7918_(-1, 10, 0), gold); place(l, c.m_7918_(1, 10, 0), gold);
    }

    /** Wooden shrine: plank base, log corner posts, plank walls with a doorway, stair roof and a fence ring. */
    private void buildShrine(ServerLevel l, BlockPos c, Direction facing) {
        BlockState plank = Blocks.f_50741_.m_49966_();
        BlockState log = Blocks.f_50000_.m_49966_();
        BlockState fence = Blocks.f_50479_.m_49966_();
        BlockState air = Blocks.f_50016_.m_49966_();
        // The stair facings are fixed, so the roof always slopes along x, whichever side the door
        // is on.
        BlockState stairUp = Blocks.f_50269_.m_49966_().m_61124_(StairBlock.f_56841_, Direction.EAST);
        BlockState stairDown = Blocks.f_50269_.m_49966_().m_61124_(StairBlock.f_56841_, Direction.WEST);
        int dx = facing.m_122429_(), dz = facing.m_122431_();
        // Plank base 3x3
        for (int x = -1; x <= 1; x++) for (int z = -1; z <= 1; z++) if (x != 0 || z != 0) place(l, c.m_7918_(x, 0, z), plank);
        // Four log posts at corners y=1..2
        int[][] corners = {{-1, -1}, {1, -1}, {-1, 1}, {1, 1}};
        for (int[] cr : corners) for (int y = 1; y <= 2; y++) place(l, c.m_7918_(cr[0], y, cr[1]), log);
        // Walls y=1..2 (planks with doorway)
        for (int y = 1; y <= 2; y++) for (int x = -1; x <= 1; x++) for (int z = -1; z <= 1; z++) {
            boolean perim = Math.abs(x) == 1 || Math.abs(z) == 1;
            // Corners are skipped because the log posts already fill them.
            if (!perim || (Math.abs(x) == 1 && Math.abs(z) == 1)) continue;
            if (x == dx && z == dz) { place(l, c.m_7918_(x, y, z), air); continue; }
            place(l, c.m_7918_(x, y, z), plank);
        }
        // Roofline of stair blocks at y=3 broad + full plank middle at y=4
        for (int z = -1; z <= 1; z++) {
            place(l, c.m_7918_(-1, 3, z), stairUp);
            place(l, c.m_7918_(1, 3, z), stairDown);
            place(l, c.m_7918_(0, 4, z), plank);
        }
        // These blocks close the gable ends at y=3. Nothing is placed at the centre of that layer.
        place(l, c.m_7918_(0, 3, -1), plank);
        place(l, c.m_7918_(0, 3, 1), plank);
        // Fences on the ends of the roof ridge
        place(l, c.m_7918_(0, 5, -1), fence);
        place(l, c.m_7918_(0, 5, 1), fence);
        // Fence ring at y=1 around the shrine, open in front of the doorway
        for (int x = -2; x <= 2; x++) for (int z = -2; z <= 2; z++) {
            // This is the ring at distance 2: 16 cells, minus the one two steps in front of the
            // door, giving 15 fences.
            if (Math.max(Math.abs(x), Math.abs(z)) == 2 && !(x == dx * 2 && z == dz * 2)) place(l, c.m_7918_(x, 1, z), fence);
        }
    }
}
