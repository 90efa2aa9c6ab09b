package com.unity3d.mediation;

import androidx.annotation.NonNull;

import com.unity3d.mediation.logger.MediationLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Limits loads per ad unit to maxLoads within a sliding window of timeframeMillis. The defaults
 * allow 3 loads in 30000 ms. It also keeps separate load and failure counters.
 */
public class InMemoryLoadLimiter implements LoadLimiter {
    public final Map<String, List<Long>> loadTimestamps = new ConcurrentHashMap<>();
    public final Map<String, Integer> loadCounts = new ConcurrentHashMap<>();
    public final Map<String, Integer> failureCounts = new ConcurrentHashMap<>();
    public final AtomicInteger maxLoads = new AtomicInteger(3);
    public final AtomicLong timeframeMillis = new AtomicLong(30000);

    /**
     * Checks if an ad load is allowed for a given ad unit ID based on configured limits.
     *
     * @param adUnitId The ad unit ID to check
     * @throws LoadLimitException if limit reached or invalid configuration
     */
    @Override
    public synchronized void checkLoadAllowed(@NonNull final String adUnitId) throws LoadLimitException {
        // loads are not allowed if max loads set is less than 0.
        if (maxLoads.get() < 0) {
            final String message = "AdUnit: " + adUnitId
                    + " has been skipped because configuration of max number loads attempted "
                    + maxLoads.get() + " is less than 0!";

            MediationLogger.logWarning(message);
            throw new LoadLimitException(message);
        }

        // loads are not allowed if timeframe set is less than 0.
        if (timeframeMillis.get() < 0) {
            final String message = "AdUnit: " + adUnitId
                    + " has been skipped because configuration of timeframe for loading AdUnit "
                    + timeframeMillis.get() + " is less than 0!";

            MediationLogger.logWarning(message);
            throw new LoadLimitException(message);
        }

        // Only timestamps inside [now - timeframe, now] count as attempts. With a 30000 ms window
        // at now = 100000, timestamps from 70000 to 100000 count.
        long oldestAllowedTimestamp = System.currentTimeMillis() - timeframeMillis.get();
        long now = System.currentTimeMillis();

        int attempts = 0;
        List<Long> list = loadTimestamps.get(adUnitId);
        if (list != null) {
            for (long timestamp : list) {
                if (oldestAllowedTimestamp <= timestamp && timestamp <= now) {
                    attempts++;
                }
            }
        }

        // If maxLoads is 0, every load is refused, because attempts is always at least 0.
        if (attempts >= maxLoads.get()) {
            StringBuilder errorMessage = new StringBuilder()
                    .append("You have reached the maximum load calls of ").append(maxLoads.get())
                    .append(" for ").append(adUnitId)
                    .append(" within a ").append((int)Math.floor(timeframeMillis.get() / 1000f))
                    .append(" second window. This ad unit id cannot be loaded for the next ");
            List<Long> timestamps = loadTimestamps.get(adUnitId);
            int availableIn = 0;
            if (timestamps != null && !timestamps.isEmpty()) {
                // The wait is measured from the oldest stored timestamp. For example, with a 30000
                // ms window and an oldest load 12000 ms ago, 18000 ms remain, which is reported as
                // 18 seconds.
                long duration = timeframeMillis.get() - (System.currentTimeMillis() - timestamps.get(0));
                availableIn = (int)Math.ceil(duration / 1000f);
            }
            errorMessage.append(availableIn)
                    .append(" seconds.");

            final String message = errorMessage.toString();
            MediationLogger.logWarning(message);
            throw new LoadLimitException(message);
        } else {
            // The whole check holds this object's lock, so two threads cannot both pass the check
            // before either one records its load.
            list = loadTimestamps.get(adUnitId);
            if (list == null) {
                list = new ArrayList<>();
                loadTimestamps.put(adUnitId, list);
            }

            list.add(System.currentTimeMillis());
            // Only the newest maxLoads timestamps are kept. That is all the window check
            // needs, and it keeps the list size bounded.
            if (list.size() > maxLoads.get()) {
                list.remove(0);
            }
        }
    }

    /**
     * Increments the load counter for the given ad unit ID.
     * @param adUnitId The ad unit ID to record
     */
    @Override
    public synchronized void recordLoad(@NonNull final String adUnitId) {
        Integer current = loadCounts.get(adUnitId);
        if (current == null) {
            current = 0;
            loadCounts.put(adUnitId, current);
        }
        loadCounts.put(adUnitId, current + 1);
    }

    /**
     * Increments the failure counter for the given ad unit ID.
     * @param adUnitId The ad unit ID to record
     */
    @Override
    public synchronized void recordFailure(@NonNull final String adUnitId) {
        Integer current = failureCounts.get(adUnitId);
        if (current == null) {
            current = 0;
            failureCounts.put(adUnitId, current);
        }
        failureCounts.put(adUnitId, current + 1);
    }

    /**
     * Gets the current load count for an ad unit ID
     *
     * @param adUnitId The ad unit ID to check
     * @return Number of recorded loads
     */
    @Override
    public int getLoadCount(@NonNull final String adUnitId) {
        Integer count = loadCounts.get(adUnitId);
        return count != null ? count : 0;
    }

    /**
     * Gets the failure count for an ad unit ID
     *
     * @param adUnitId The ad unit ID to check
     * @return Number of recorded failures
     */
    @Override
    public int getFailureCount(@NonNull final String adUnitId) {
        Integer count = failureCounts.get(adUnitId);
        return count != null ? count : 0;
    }

    /**
     * Exception thrown when checks for load limits are invalid or have been reached.
     */
    public static class LoadLimitException extends MediationException {
        public LoadLimitException(final String message) {
            super(message);
        }
    }
}
