/*
 * Reports whether the system lets animators run. On API 26 and up it asks ValueAnimator directly.
 * Below that it reads the animator duration scale by reflection, first through the
 * getDurationScale method and then through the sDurationScale field, and treats a scale of zero as
 * disabled. Each reflective handle is looked up once under its own lock and cached for later
 * calls.
 */
package com.bytedance.ug.sdk.luckycat.impl.view.loading;

import android.animation.ValueAnimator;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AnimatorScaleHelper {
    private static Method durationScaleMethod;
    private static Field durationScaleField;
    private static boolean methodLookedUp;
    private static boolean fieldLookedUp;
    private static final Object methodLock = new Object();
    private static final Object fieldLock = new Object();

    /**
     * Check whether the animators set are disabled by the user.
     *
     * @return {@code false} If user disabled animators.
     */
    public static boolean areAnimatorsEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return ValueAnimator.areAnimatorsEnabled();
        }
        Method method = getDurationScaleMethod();
        if (method != null) {
            try {
                // Check whether there is a system change in the duration scale.
                return (float) method.invoke(null) != 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached when the method is missing or its call threw. The static field is tried next
        // with the same zero check.
        Field field = getDurationScaleField();
        if (field != null) {
            try {
                // Check whether there is a system change in the duration scale.
                return (float) field.get(null) != 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // When neither handle can be used, animators are assumed to be enabled.
        return true;
    }

    private static Method getDurationScaleMethod() {
        synchronized (methodLock) {
            if (!methodLookedUp) {
                try {
                    durationScaleMethod = ValueAnimator.class.getDeclaredMethod("getDurationScale");
                    durationScaleMethod.setAccessible(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Set even when the lookup fails, so a missing method is not searched for again
                // and later calls return null straight away.
                methodLookedUp = true;
            }
            return durationScaleMethod;
        }
    }

    private static Field getDurationScaleField() {
        synchronized (fieldLock) {
            if (!fieldLookedUp) {
                try {
                    durationScaleField = ValueAnimator.class.getDeclaredField("sDurationScale");
                    durationScaleField.setAccessible(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fieldLookedUp = true;
            }
            return durationScaleField;
        }
    }
}
