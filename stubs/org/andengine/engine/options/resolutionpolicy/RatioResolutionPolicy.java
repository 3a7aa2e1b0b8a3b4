// Stand-in for AndEngine's RatioResolutionPolicy: keeps the requested ratio; nothing is laid out.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy implements IResolutionPolicy {
	public RatioResolutionPolicy(float pWidth, float pHeight) {
	}
}
