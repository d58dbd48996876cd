// Stand-in for a Minecraft 1.12 server's world: entities at positions, no terrain.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.util.Vector;

public class StandInWorld implements World {

    private final StandInServer server;
    private final List<StandInEntity> entities = new ArrayList<>();

    public StandInWorld(StandInServer server) {
        this.server = server;
    }

    public List<StandInEntity> getEntities() {
        // The world's own list comes back after dead living entities are dropped, so a caller's
        // changes change the world; Bukkit returns a new list.
        entities.removeIf(Entity::isDead);
        return entities;
    }

    public StandInPlayer addPlayer(String playerName, Location location) {
        StandInPlayer player = new StandInPlayer(playerName, location);
        entities.add(player);
        return player;
    }

    /** Makes an entity of the type, players aside; a creature fires CreatureSpawnEvent with the reason. */
    public StandInEntity spawn(Location location, EntityType type, SpawnReason reason) {
        StandInEntity entity;
        switch (type) {
            case ZOMBIE: entity = new StandInEntity.StandInZombie(location); break;
            case SKELETON: entity = new StandInEntity.StandInSkeleton(location); break;
            case ARROW: entity = new StandInEntity.StandInArrow(location); break;
            default: throw new IllegalArgumentException("Players join through addPlayer");
        }
        entities.add(entity);
        if (entity instanceof LivingEntity) server.callEvent(new CreatureSpawnEvent((LivingEntity) entity, reason));
        return entity;
    }

    @Override
    public <T extends Entity> T spawn(Location location, Class<T> clazz) {
        return clazz.cast(spawnEntity(location, EntityType.valueOf(clazz.getSimpleName().toUpperCase())));
    }

    @Override
    public Entity spawnEntity(Location location, EntityType type) {
        return spawn(location, type, SpawnReason.CUSTOM);
    }

    @Override
    public Arrow spawnArrow(Location location, Vector direction, float speed, float spread) {
        StandInEntity arrow = spawn(location, EntityType.ARROW, SpawnReason.CUSTOM);
        // Speed and spread are ignored and the direction is kept as the velocity, while Bukkit
        // scales it by the speed and adds random spread.
        arrow.velocity = direction.clone();
        return (Arrow) arrow;
    }
}
