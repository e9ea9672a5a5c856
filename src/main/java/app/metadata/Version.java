/*
 * An immutable major.minor.patch triple. Two versions are equal only when all three numbers match,
 * and the hash and the dotted string are built from the same three numbers.
 */
package app.metadata;

/**
 * Version information.
 */
public final class Version {

    public Version(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    private final int major;
    private final int minor;
    private final int patch;

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Version)) {
            return false;
        } else {
            Version otherVersion = (Version)other;
            if (this.major != otherVersion.major) {
                return false;
            } else if (this.minor != otherVersion.minor) {
                return false;
            } else {
                return this.patch == otherVersion.patch;
            }
        }
    }

    /**
     * Mixes the fields with the multiplier 31. For example, 1.2.3 gives (1*31+2)*31+3 = 1026.
     * Large values wrap around in int arithmetic, but equal versions still get equal hashes.
     */
    public int hashCode() {
        return (this.major * 31 + this.minor) * 31 + this.patch;
    }

    /**
     * Prints with no padding or prefix, so 1.2.3 prints as "1.2.3".
     */
    public String toString() {
        return this.major + "." + this.minor + "." + this.patch;
    }
}
