// Stand-in for the magic mod: its aspect table (colour, components) and which two aspects combine into which compound.
package com.leclowndu93150.thaumaturge.content.aspect;

import com.leclowndu93150.thaumaturge.api.aspect.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.ResourceKey;

public final class AspectCombinations {
    public record Aspect(String tag, int color, List<ResourceKey<IAspect>> components) implements IAspect {}

    private static final String[] TABLE = {"aer ffff7e", "terra 56c000", "ignis ff5a01", "aqua 3cd4fc", "ordo d5d4ec", "perditio 404040",
            "vacuos 888888 aer perditio", "lux fff663 aer ignis", "motus cdccf4 aer ordo", "gelum e1ffff ignis perditio", "vitreus 80ffff terra ordo",
            "victus de0005 aqua terra", "potentia c0ffff ordo ignis", "permutatio 578357 motus aqua", "tenebrae 222222 vacuos lux",
            "volatus e7e7d7 aer motus", "herba 01ac00 victus terra", "metallum b5b5cd terra vitreus", "mortuus 6a0005 victus perditio",
            "praecantatio cf00ff potentia aer", "vinculum 9a8080 motus perditio", "alienis 805080 vacuos tenebrae", "spiritus ebebfb victus mortuus",
            "sensus c0ffc0 aer spiritus", "cognitio ffc2b3 ignis spiritus", "bestia 9f6409 motus victus", "exanimis 3a4000 motus mortuus",
            "humanus ffd7c0 bestia cognitio", "instrumentum 4040ee humanus ordo", "fabrico 809d80 humanus instrumentum",
            "machina 8080a0 motus instrumentum", "aversio c05050 spiritus perditio", "praemunio 00c0c0 spiritus terra",
            "desiderium e6be44 spiritus vacuos", "vitium 800080 praecantatio perditio", "auram ffc0ff praecantatio aer", "alkimia 23ac9d praecantatio aqua"};
    public static final Map<ResourceKey<IAspect>, Aspect> ASPECTS = new LinkedHashMap<>();
    private static final Map<Set<ResourceKey<IAspect>>, ResourceKey<IAspect>> RESULTS = new HashMap<>();

    static {
        for (String row : TABLE) {
            String[] p = row.split(" ");
            List<ResourceKey<IAspect>> parts = p.length > 2 ? List.of(TTAspects.key(p[2]), TTAspects.key(p[3])) : List.of();
            ASPECTS.put(TTAspects.key(p[0]), new Aspect(p[0], Integer.parseInt(p[1], 16), parts));
            if (!parts.isEmpty()) RESULTS.put(Set.copyOf(parts), TTAspects.key(p[0]));
        }
    }

    public static Holder<IAspect> result(HolderLookup.Provider registries, Holder<IAspect> a, Holder<IAspect> b) {
        if (a.equals(b)) return null;
        ResourceKey<IAspect> out = RESULTS.get(Set.of(a.unwrapKey().orElseThrow(), b.unwrapKey().orElseThrow()));
        return out == null ? null : Aspects.resolve(registries, out);
    }
}
