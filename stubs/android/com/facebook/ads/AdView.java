// Stand-in for Facebook Audience Network's banner AdView; no ad service is reached.
package com.facebook.ads;

public class AdView {
}
