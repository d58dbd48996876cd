/*
 * Runs a subclass's tick() on a Bukkit timer a fixed number of times, then cancels itself and
 * calls the onCancel() hook.
 */
package me.wellalin.bossevents.task;

import me.wellalin.bossevents.Bosses;

import org.bukkit.scheduler.BukkitRunnable;

public abstract class RepeatingTask extends BukkitRunnable {

    private int runCount = 0;
    private final int repeats;
    private final long delay;
    private final long period;

    private boolean finished;

    public RepeatingTask(int repeats, long delay, long period) {
        this.repeats = repeats;
        this.delay = delay;
        this.period = period;
        // Scheduling starts in the constructor; delay and period are in server ticks.
        runTaskTimer(Bosses.getInstance(), this.delay, this.period);
    }

    @Override
    public void run() {
        // With repeats of 3, tick runs at counts 0, 1 and 2; repeats of zero or less cancels on
        // the first run without ticking.
        if (runCount < repeats) {
            tick();
        }
        runCount++;
        // Stop the timer once the requested number of runs is reached
        if (runCount >= repeats && !finished) {
            cancel();
            finished = true;
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        // An outside cancel() also reaches onCancel but leaves finished false.
        onCancel();
    }

    public abstract void tick();

    public void onCancel() {}

    public int getRunCount() {
        return runCount;
    }

    public int getRepeats() {
        return repeats;
    }

    public long getDelay() {
        return delay;
    }

    public long getPeriod() {
        return period;
    }

    public boolean isFinished() {
        return finished;
    }
}
