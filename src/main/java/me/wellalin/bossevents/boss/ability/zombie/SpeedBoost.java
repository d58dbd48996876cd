/*
 * Gives the boss Speed for 200 ticks at amplifier 5, which is level VI, and prints a console line.
 * The entity must be a LivingEntity for the cast.
 */
package me.wellalin.bossevents.boss.ability.zombie;

import me.wellalin.bossevents.boss.ability.BossAbility;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class SpeedBoost extends BossAbility {

    public SpeedBoost(Entity entity) {
        super(entity);
    }

    @Override
    public void activate() {
        ((LivingEntity) entity).addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 200, 5));
        System.out.println("Spedup");
    }
}
