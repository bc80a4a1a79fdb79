// Stand-in for the magic mod: an immutable list of aspect amounts, one entry per aspect.
package com.leclowndu93150.thaumaturge.api.aspect;

import com.mojang.serialization.Codec;
import java.util.*;

public record AspectList(List<AspectInstance> entries) {
    public static final AspectList EMPTY = new AspectList(List.of());
    public static final Codec<AspectList> CODEC = AspectInstance.CODEC.listOf().xmap(AspectList::new, AspectList::entries);

    public AspectList { entries = List.copyOf(entries); }
    public boolean isEmpty() { return entries.isEmpty(); }

    public AspectList add(AspectInstance in) {
        ArrayList<AspectInstance> out = new ArrayList<>();
        boolean merged = false;
        for (AspectInstance e : entries) {
            if (e.aspect().equals(in.aspect())) { merged = true; e = new AspectInstance(e.aspect(), e.amount() + in.amount()); }
            if (e.amount() > 0) out.add(e);
        }
        if (!merged && in.amount() > 0) out.add(in);
        return new AspectList(out);
    }
}
