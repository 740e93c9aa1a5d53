// Stand-in for the AppWarp multiplayer client's RoomEvent; no game server is reached.
package com.shephertz.app42.gaming.multiplayer.client.events;

public class RoomEvent {
	private final RoomData data;
	private final byte result;

	public RoomEvent(RoomData data, byte result) {
		this.data = data;
		this.result = result;
	}

	public RoomData getData() {
		return data;
	}

	// 0 is success
	public byte getResult() {
		return result;
	}
}
