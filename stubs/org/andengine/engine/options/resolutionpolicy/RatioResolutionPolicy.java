// Stand-in for AndEngine's RatioResolutionPolicy: takes the requested size, which nothing uses, as nothing is laid out.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy implements IResolutionPolicy {
	public RatioResolutionPolicy(float pWidth, float pHeight) {
	}
}
