/*
 * Stand-in for PassGuard's native library (libPassGuard), which the app's pay password dialogs
 * load before they use PassGuardEdit. It holds nothing: the Java stand-in PassGuardEdit has no
 * native methods, and without a valid licence no secure keyboard or digest is made.
 * build/prepare.sh compiles it into target/native, the tests' java.library.path.
 */
typedef int passguard_stand_in;
