// Stand-in for AndEngine's IResolutionPolicy: a marker; nothing is laid out.
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
