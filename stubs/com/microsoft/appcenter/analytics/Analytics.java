// Stands in for App Center Analytics (named as a service to start).
package com.microsoft.appcenter.analytics;

public class Analytics {
}
