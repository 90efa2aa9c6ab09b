// Stands in for App Center Crashes (named as a service to start).
package com.microsoft.appcenter.crashes;

public class Crashes {
}
