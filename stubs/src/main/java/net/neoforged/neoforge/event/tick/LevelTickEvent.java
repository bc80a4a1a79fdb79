// Stand-in for NeoForge: fired before and after each level tick.
package net.neoforged.neoforge.event.tick;

import java.util.function.BooleanSupplier;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.level.LevelEvent;

public abstract class LevelTickEvent extends LevelEvent {
    private final BooleanSupplier haveTime;
    protected LevelTickEvent(BooleanSupplier haveTime, Level level) { super(level); this.haveTime = haveTime; }
    public boolean haveTime() { return haveTime.getAsBoolean(); }
    @Override public Level getLevel() { return (Level) super.getLevel(); }
    public static class Pre extends LevelTickEvent { public Pre(BooleanSupplier haveTime, Level level) { super(haveTime, level); } }
    public static class Post extends LevelTickEvent { public Post(BooleanSupplier haveTime, Level level) { super(haveTime, level); } }
}
