// Stands in for Fast Android Networking's Priority (an obfuscated name the app calls).
package com.androidnetworking.common;

public enum g {
    HIGH
}
