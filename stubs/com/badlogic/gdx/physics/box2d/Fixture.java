// Stand-in for Box2D's Fixture: keeps its collision filter.
package com.badlogic.gdx.physics.box2d;

public class Fixture
{
	private final Filter filter = new Filter();

	Fixture(FixtureDef def)
	{
		filter.set(def.filter);
	}

	public Filter getFilterData() { return filter; }
	public void setFilterData(Filter filter) { this.filter.set(filter); }
}
