// Stand-in for the Bukkit 1.12 API, only what BossEvents calls.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;

/**
 * Not cancellable here, unlike Bukkit's event.
 */
public class CreatureSpawnEvent extends Event {

    private final LivingEntity entity;
    private final SpawnReason reason;

    public CreatureSpawnEvent(LivingEntity entity, SpawnReason reason) {
        this.entity = entity;
        this.reason = reason;
    }

    public LivingEntity getEntity() {
        return entity;
    }

    public SpawnReason getSpawnReason() {
        return reason;
    }

    public enum SpawnReason {
        /**
         * Only two reasons here; Bukkit's SpawnReason has many more.
         */
        NATURAL, CUSTOM
    }
}
