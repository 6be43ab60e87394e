// Stand-in for AndroidX's profile installer initializer; no job runs through it.
package androidx.profileinstaller;

public class ProfileInstallerInitializer {
}
