// Stand-in for AndEngine's IModifier: something that changes an item over time.
package org.andengine.util.modifier;

public interface IModifier<T> {
	interface IModifierListener<T> {
		void onModifierStarted(IModifier<T> pModifier, T pItem);
		void onModifierFinished(IModifier<T> pModifier, T pItem);
	}

	float onUpdate(float pSecondsElapsed, T pItem);
	boolean isFinished();
	void reset();
	float getDuration();
}
