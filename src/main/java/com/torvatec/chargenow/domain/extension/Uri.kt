/*
 * Gives a URI without a scheme an http scheme, using its trimmed scheme-specific part as the
 * authority; any other URI is returned unchanged.
 */
package com.torvatec.chargenow.domain.extension

import android.net.Uri

fun Uri.ensureSchemeExists(): Uri =
        if (scheme == null) {
            Uri.Builder()
                    .scheme("http")
                    .authority(schemeSpecificPart.trim())
                    .build()
        } else {
            this
        }
