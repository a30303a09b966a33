/*
 * Static Animator helpers that seek an AnimatorSet to a play time and read an animator's total
 * duration.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;

public abstract class AnimatorHelper {
    /**
     * Throws ClassCastException unless the animator is an AnimatorSet.
     */
    public static void setPlayTime(Animator animator, long j) {
        ((AnimatorSet) animator).setCurrentPlayTime(j);
    }

    public static long getDuration(Animator animator) {
        return animator.getTotalDuration();
    }
}
