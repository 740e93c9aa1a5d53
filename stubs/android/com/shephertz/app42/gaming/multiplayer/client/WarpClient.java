// Stand-in for the AppWarp multiplayer client's WarpClient; no game server is reached.
package com.shephertz.app42.gaming.multiplayer.client;

public class WarpClient {
}
