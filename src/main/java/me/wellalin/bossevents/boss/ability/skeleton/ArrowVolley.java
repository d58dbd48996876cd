/*
 * Makes the skeleton boss fire three arrows from its eye direction: one straight ahead and two
 * turned toward positive and negative z. The cast to Skeleton means the entity must be a skeleton.
 * Adding ±2 on z and then normalizing gives each side arrow a unit direction bent toward world z,
 * whichever way the skeleton faces.
 */
package me.wellalin.bossevents.boss.ability.skeleton;

import me.wellalin.bossevents.boss.ability.BossAbility;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.util.Vector;

public class ArrowVolley extends BossAbility {

    public ArrowVolley(Entity entity) {
        super(entity);
    }

    @Override
    public void activate(Player player) {
        // Vector.add changes the vector itself, so each side arrow shifts its own clone of the eye
        // direction.
        Vector referenceVector = ((Skeleton) this.entity).getEyeLocation().getDirection();
        ((Skeleton) this.entity).launchProjectile(Arrow.class, referenceVector);
        ((Skeleton) this.entity).launchProjectile(Arrow.class, referenceVector.clone().add(new Vector(0, 0, 2)).normalize());
        ((Skeleton) this.entity).launchProjectile(Arrow.class, referenceVector.clone().add(new Vector(0, 0, -2)).normalize());
    }
}
