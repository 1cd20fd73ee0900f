/*
 * Handles the end of an animation. It reads the owner's pending transition and, when there is one
 * and its state is not cancelled, posts a CompletedEvent with the target's item to the target's
 * dispatcher, cast to an EventQueue.
 */
package unnamed;

import android.view.animation.Animation;

public final class AnimationEndListener implements Animation.AnimationListener {
    public final AnimationHost owner;

    public AnimationEndListener(AnimationSource parent, AnimationHost owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        animation.getClass();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        animation.getClass();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        PendingTransition transformation;
        // Calling getClass makes a null animation throw NullPointerException, as in the start and
        // repeat callbacks.
        animation.getClass();
        transformation = owner.pending;
        if (transformation == null) return;
        if (transformation.state.cancelled) return;

        ((EventQueue) transformation.target.dispatcher).post(new CompletedEvent(transformation.target.item));
    }
}
