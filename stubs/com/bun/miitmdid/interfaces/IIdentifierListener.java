// Stand-in for com.bun.miitmdid.interfaces.IIdentifierListener (MSA device-id SDK, not served by Maven Central): told
// whether the device supports ids, with its ids.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
