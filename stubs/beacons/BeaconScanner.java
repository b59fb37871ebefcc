// Stand-in for the beacon scanner, a Bluetooth device with its library, neither to be had here: it
// keeps the background mode that it is given.
package beacons;

public class BeaconScanner {
    private static boolean sBackgroundMode;

    public static void setBackgroundMode(boolean backgroundMode) {
        sBackgroundMode = backgroundMode;
    }

    public static boolean isBackgroundMode() {
        return sBackgroundMode;
    }
}
