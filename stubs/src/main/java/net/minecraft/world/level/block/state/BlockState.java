// Stand-in for Minecraft: a block state (the block plus its property values), with its NBT/JSON codec {Name, Properties}.
package net.minecraft.world.level.block.state;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockState extends BlockBehaviour.BlockStateBase {
    public static final Codec<BlockState> CODEC = Codec.lazyInitialized(() -> RecordCodecBuilder.create(i -> i.group(
        BuiltInRegistries.BLOCK.byNameCodec().fieldOf("Name").forGetter(BlockState::getBlock),
        Codec.unboundedMap(Codec.STRING, Codec.STRING).optionalFieldOf("Properties", Map.of()).forGetter(BlockState::propertyNames)).apply(i, BlockState::fromNames)));
    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) { super(owner, values); }
    @Override protected BlockState asState() { return this; }
    @SuppressWarnings({"rawtypes", "unchecked"})
    private Map<String, String> propertyNames() { Map<String, String> m = new LinkedHashMap<>(); getValues().forEach((k, v) -> m.put(k.getName(), ((Property) k).getName((Comparable) v))); return m; }
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static BlockState fromNames(Block block, Map<String, String> names) {
        BlockState s = block.defaultBlockState();
        for (Map.Entry<String, String> e : names.entrySet()) {
            Property p = block.getStateDefinition().getProperty(e.getKey());
            if (p != null) { Optional v = p.getValue(e.getValue()); if (v.isPresent()) s = s.setValue(p, (Comparable) v.get()); }
        }
        return s;
    }
}
