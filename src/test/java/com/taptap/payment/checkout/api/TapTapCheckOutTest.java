/*
 * One Robolectric test walks the builder through each missing precondition in turn and then the
 * complete case. start() is called only after the first build, so that first null can only come
 * from the unstarted checkout.
 */
package com.taptap.payment.checkout.api;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.taptap.payment.checkout.api.bean.TapTapCheckOutParams;
import com.taptap.payment.checkout.initializer.TapCheckoutStarter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** build() refuses before the checkout is started, without params and without an engine. */
@RunWith(RobolectricTestRunner.class)
public class TapTapCheckOutTest {
    @Test
    public void buildRefusesUntilStartedAndComplete() {
        TapTapCheckOutParams params = new TapTapCheckOutParams("o1", "product");
        // A no-op engine suffices; build() is expected to succeed with it once everything else is
        // set.
        TapImageEngine engine = (url, callback) -> { };
        assertNull(new TapTapCheckOut.Builder().params(params).imageEngine(engine).build());

        TapCheckoutStarter.start();
        assertNull(new TapTapCheckOut.Builder().imageEngine(engine).build());
        assertNull(new TapTapCheckOut.Builder().params(params).build());
        assertNotNull(new TapTapCheckOut.Builder().params(params).imageEngine(engine).build());
    }
}
