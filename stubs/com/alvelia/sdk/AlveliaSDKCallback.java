/*
 * Stand-in for the customer-service SDK (a web service that can't be had here): where its check
 * results arrive. The hooks do nothing unless overridden.
 */
package com.alvelia.sdk;

import android.os.Bundle;

public class AlveliaSDKCallback {

    public void checkAlveliaStatusResult(Bundle bundle) {
    }

    public void checkSvipStatusResult(Bundle bundle) {
    }

    public void checkMessageAmountResult(Bundle bundle) {
    }
}
