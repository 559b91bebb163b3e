// Stand-in for com.bun.miitmdid.interfaces.IdSupplier (MSA device-id SDK, not served by Maven Central): the device ids.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
