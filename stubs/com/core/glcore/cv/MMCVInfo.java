// Stand-in for the camera core's vision result.
package com.core.glcore.cv;

public class MMCVInfo {
}
