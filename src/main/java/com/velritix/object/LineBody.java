/*
 * Box2D Body subclass with three public int fields, built from a World and native address.
 */
package com.velritix.object;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;

public class LineBody extends Body
{

	protected LineBody(World world, long addr) {
		super(world, addr);
	}
	
	public int start;
	public int end;
	public int yy;
}
