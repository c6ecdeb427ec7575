// Stand-in for part of the permission library com.eazypermissions, which no registry here serves:
// the outcomes of a permission request that PermissionManager hands on.
package com.eazypermissions.common.model

sealed class PermissionResult(val requestCode: Int) {
    /** Every permission asked for is held. */
    class PermissionGranted(requestCode: Int) : PermissionResult(requestCode)

    /** A permission was refused, and Android may ask for it again. */
    class PermissionDenied(requestCode: Int) : PermissionResult(requestCode)

    /** A permission was refused before: the app should say why before it asks again. */
    class ShowRational(requestCode: Int) : PermissionResult(requestCode)

    /** A permission was refused, and Android will ask for it no more. */
    class PermissionDeniedPermanently(requestCode: Int) : PermissionResult(requestCode)
}
