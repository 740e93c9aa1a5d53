// Stand-in for the AppWarp multiplayer client's RoomData; no game server is reached.
package com.shephertz.app42.gaming.multiplayer.client.events;

public class RoomData {
	private final String id;

	public RoomData(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
