package unnamed;

/**
 * Session flags; AppContext creates one at class load and nothing reads it yet.
 */
public final class FeatureFlags {
}
