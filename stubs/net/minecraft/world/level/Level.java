// Stand-in for Minecraft.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.Entity;

public class Level {
    private final Map<Integer, Entity> entities = new HashMap<>();

    /**
     * Discarded entities stay here; Minecraft's level drops them.
     */
    public void addFreshEntity(Entity entity) { entities.put(entity.getId(), entity); }
    public Entity getEntity(int id) { return entities.get(id); }
}
