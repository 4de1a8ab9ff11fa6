package net.minecraftforge.fml;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraftforge.forgespi.language.IModInfo;

/**
 * Stand-in for FML's VersionChecker. Forge fetches each mod's update JSON; this host cannot, so a result stays
 * PENDING until the host's own call to {@link #setResult} stores another.
 */
public final class VersionChecker {
    private static final Map<String, CheckResult> RESULTS = new ConcurrentHashMap<>();

    private VersionChecker() {}

    public static CheckResult getResult(IModInfo mod) {
        return RESULTS.getOrDefault(mod.getModId(), new CheckResult(Status.PENDING));
    }

    public static void setResult(String modId, Status status) { RESULTS.put(modId, new CheckResult(status)); }

    public enum Status {
        PENDING, FAILED, UP_TO_DATE, OUTDATED, AHEAD, BETA, BETA_OUTDATED
    }

    public record CheckResult(Status status) {
    }
}
