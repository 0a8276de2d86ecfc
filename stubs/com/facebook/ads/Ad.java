// Stand-in for the Audience Network SDK's Ad: the type its callbacks pass back.
package com.facebook.ads;

public interface Ad {
}
