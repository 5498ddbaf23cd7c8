// Stand-in for the effects library: skin filter versions.
package com.momo.mcamera.mask;

public class VersionType {
    public enum CXSkinVersion { VersionType1, VersionType2, VersionType3 }
}
