// Stand-in for Minecraft: codecs of holder sets ("#tag", one id, or a list of ids).
package net.minecraft.core;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.*;
import java.util.*;
import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;

public final class RegistryCodecs {
  public static <E> Codec<HolderSet<E>> homogeneousList(ResourceKey<? extends Registry<E>> key) {
    return new Codec<>() {
      public <T> DataResult<Pair<HolderSet<E>, T>> decode(DynamicOps<T> ops, T input) {
        HolderGetter<E> getter = RegistryOps.lookupsOf(ops).<E>lookup(key).orElse(null);
        if (getter == null) return DataResult.error(() -> "Registry not found: " + key.location());
        DataResult<String> single = ops.getStringValue(input);
        if (single.isSuccess()) {
          String s = single.getOrThrow();
          if (s.startsWith("#")) return getter.get(TagKey.create(key, ResourceLocation.parse(s.substring(1)))).<DataResult<Pair<HolderSet<E>, T>>>map(n -> DataResult.success(Pair.of(n, input))).orElseGet(() -> DataResult.error(() -> "Missing tag " + s));
          return one(getter, key, s).map(h -> Pair.of(HolderSet.direct(List.of(h)), input));
        }
        return ops.getStream(input).flatMap(st -> {
          List<Holder<E>> out = new ArrayList<>(); List<String> errs = new ArrayList<>();
          st.forEach(e -> ops.getStringValue(e).flatMap(s -> one(getter, key, s)).ifSuccess(out::add).ifError(er -> errs.add(er.message())));
          return errs.isEmpty() ? DataResult.success(Pair.of((HolderSet<E>) HolderSet.direct(out), input)) : DataResult.error(() -> String.join("; ", errs));
        });
      }
      public <T> DataResult<T> encode(HolderSet<E> input, DynamicOps<T> ops, T prefix) {
        if (input.unwrapKey().isPresent()) return DataResult.success(ops.createString("#" + input.unwrapKey().get().location()));
        // A one-element direct set is always written as a list here, where Minecraft writes a bare
        // id; a holder without a key throws instead of giving an error result.
        return DataResult.success(ops.createList(input.stream().map(h -> ops.createString(h.unwrapKey().orElseThrow().location().toString()))));
      }
    };
  }
  private static <E> DataResult<Holder<E>> one(HolderGetter<E> getter, ResourceKey<? extends Registry<E>> key, String s) {
    return ResourceLocation.read(s).flatMap(id -> getter.get(ResourceKey.create(key, id)).<DataResult<Holder<E>>>map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Missing element " + id + " in " + key.location())));
  }
}
