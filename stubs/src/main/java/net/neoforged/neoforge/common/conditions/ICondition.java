// Stand-in for NeoForge: a data-load condition, dispatched by "type" through NeoForgeRegistries.CONDITION_SERIALIZERS.
package net.neoforged.neoforge.common.conditions;

import com.mojang.serialization.*;
import java.util.function.Function;
import net.minecraft.tags.TagKey;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public interface ICondition {
  Codec<ICondition> CODEC = Codec.lazyInitialized(() -> NeoForgeRegistries.CONDITION_SERIALIZERS.byNameCodec().dispatch(ICondition::codec, Function.identity()));
  boolean test(IContext context);
  MapCodec<? extends ICondition> codec();
  interface IContext { <T> boolean isTagLoaded(TagKey<T> key); }
}
