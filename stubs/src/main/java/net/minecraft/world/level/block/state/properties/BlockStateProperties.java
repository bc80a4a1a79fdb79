// Stand-in for Minecraft: the shared block-state properties.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public final class BlockStateProperties {
    public static final BooleanProperty LIT = BooleanProperty.create("lit"), TRIGGERED = BooleanProperty.create("triggered"), EXTENDED = BooleanProperty.create("extended"),
        WATERLOGGED = BooleanProperty.create("waterlogged"), UP = BooleanProperty.create("up"),
        NORTH = BooleanProperty.create("north"), EAST = BooleanProperty.create("east"), SOUTH = BooleanProperty.create("south"), WEST = BooleanProperty.create("west");
    public static final IntegerProperty AGE_7 = IntegerProperty.create("age", 0, 7), AGE_15 = IntegerProperty.create("age", 0, 15),
        MOISTURE = IntegerProperty.create("moisture", 0, 7), LEVEL = IntegerProperty.create("level", 0, 15);
    public static final DirectionProperty FACING = DirectionProperty.create("facing"), HORIZONTAL_FACING = DirectionProperty.create("facing", d -> d.getAxis() != Direction.Axis.Y),
        FACING_HOPPER = DirectionProperty.create("facing", d -> d != Direction.UP);
}
