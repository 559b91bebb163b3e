// Stand-in for the GDT ad SDK (com.qq.e): the data of a loaded ad.
package com.qq.e.comm.pi;

public interface AdData {
    int getECPM();

    String getECPMLevel();
}
