/*
 * A static flag shared between activities; it holds the last value written until the process ends.
 */
package animation.otgusbdriver.other;

/**
 * Carries the OTG check result from HomeActivity to ResultActivity.
 */
public class VvaaniHelper {
    public static boolean is_otg_supported;
}
