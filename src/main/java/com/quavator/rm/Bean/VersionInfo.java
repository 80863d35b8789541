package com.quavator.rm.Bean;

/**
 * A released app version, as the update check returns it.
 */
public class VersionInfo {
}
