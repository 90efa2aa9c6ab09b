package com.unity3d.mediation;

/**
 * Limits and counts ad loads for each ad unit ID.
 */
public interface LoadLimiter {
    /**
     * Checks if an ad load is allowed for a given ad unit ID based on configured limits.
     *
     * @param adUnitId The ad unit ID to check
     * @throws InMemoryLoadLimiter.LoadLimitException if limit reached or invalid configuration
     */
    void checkLoadAllowed(String adUnitId) throws InMemoryLoadLimiter.LoadLimitException;
    void recordLoad(String adUnitId);
    void recordFailure(String adUnitId);
    int getLoadCount(String adUnitId);
    int getFailureCount(String adUnitId);
}
