// Stand-in for the AppWarp multiplayer client's LiveUserInfoEvent; no game server is reached.
package com.shephertz.app42.gaming.multiplayer.client.events;

public class LiveUserInfoEvent {
}
