// Stand-in for the Bukkit 1.12 API, only what BossEvents calls.
package org.bukkit.util;

/**
 * Compares by identity, unlike Bukkit's Vector, which compares coordinates within a small epsilon.
 */
public class Vector implements Cloneable {

    private double x, y, z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getZ() {
        return z;
    }

    public double length() {
        return Math.sqrt(x * x + y * y + z * z);
    }

    public Vector add(Vector other) {
        x += other.x;
        y += other.y;
        z += other.z;
        return this;
    }

    public Vector normalize() {
        double length = length();
        x /= length;
        y /= length;
        z /= length;
        return this;
    }

    @Override
    public Vector clone() {
        return new Vector(x, y, z);
    }
}
