/*
 * Checks, from JSON texts, how ChannelEntry reads its fields and ECPM range. It also checks how
 * the form number comes from APN, or from AP together with the exposure type, and how the form in
 * use is resolved. A local properties file may replace the range only while SNSSDK logging is at
 * debug.
 */
package com.android.sns.sdk.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ChannelEntryTest {
    private static final String RANGE = "{\"DFC\":{\"EMAX\":500,\"EMIN\":20}}";

    /**
     * The exposure type is set after construction, because the expected form number depends on it
     * as well as on the JSON.
     */
    private static ChannelEntry channel(String json, int exposureStyle) {
        ChannelEntry entry = new ChannelEntry(json);
        entry.setSNSPlacementExposureType(exposureStyle);
        return entry;
    }

    @Test
    public void parsesFieldsAndRange() {
        ChannelEntry entry = new ChannelEntry("{\"AP\":30,\"SM\":5,\"ID\":\"pos1\",\"IV\":80,\"TP\":35,\"BV\":true,"
                + "\"EF\":true,\"FR\":3,\"DFC\":{\"EMAX\":500,\"EMIN\":20,\"SWT\":true}}");
        assertEquals(30, entry.getChannelOldAp());
        assertEquals(5, entry.getShowMax());
        assertEquals("pos1", entry.getChannelPosID());
        assertEquals(80, entry.getInsureEcpm());
        // TP 35 is expected back as the fraction 0.35.
        assertEquals(0.35f, entry.getTpPerC(), 1e-6);
        assertTrue(entry.isBrush() && entry.isClickEnable());
        assertEquals(3, entry.getFR());
        assertEquals(20, entry.getEcpmBottom());
        assertEquals(500, entry.getEcpmHigh());
        assertTrue(entry.isBidEnable());

        // With the keys absent there is no position ID, the range runs from 0 to
        // Integer.MAX_VALUE, and the flags read false.
        ChannelEntry bare = new ChannelEntry("{\"AP\":30}");
        assertNull(bare.getChannelPosID());
        assertEquals(0, bare.getEcpmBottom());
        assertEquals(Integer.MAX_VALUE, bare.getEcpmHigh());
        assertFalse(bare.isBidEnable() || bare.isBrush());
    }

    @Test
    public void newFormIsApnOrDerivedFromOldAp() {
        // APN wins over AP when present: this gives 110, while AP 30 alone gives 103.
        assertEquals(110, channel("{\"APN\":110,\"AP\":30}", 1).getChannelNewAp());
        assertEquals(103, channel("{\"AP\":30}", 1).getChannelNewAp());
        assertEquals(110, channel("{\"AP\":9}", 1).getChannelNewAp());
        assertEquals(102, channel("{\"AP\":51}", 1).getChannelNewAp());
        assertEquals(104, channel("{\"AP\":56}", 1).getChannelNewAp());
        assertEquals(109, channel("{\"AP\":54}", 1).getChannelNewAp());
        assertEquals(106, channel("{\"AP\":55}", 1).getChannelNewAp());
        assertEquals(101, channel("{\"AP\":1}", 1).getChannelNewAp());
        // The same AP 1 gives 105 with type 4 and 102 with type 3, and under type 3 AP 1 and AP 55
        // split (102 and 107), so AP and type count together.
        assertEquals(105, channel("{\"AP\":1}", 4).getChannelNewAp());
        assertEquals(107, channel("{\"AP\":55}", 3).getChannelNewAp());
        assertEquals(102, channel("{\"AP\":1}", 3).getChannelNewAp());
        assertEquals(112, channel("{\"AP\":1}", 8).getChannelNewAp());
        assertEquals(109, channel("{\"AP\":1}", 7).getChannelNewAp());
        assertEquals(108, channel("{\"AP\":55}", 6).getChannelNewAp());
        assertEquals(104, channel("{\"AP\":1}", 2).getChannelNewAp());
        // AP 1 with type 5 yields 0, meaning no form.
        assertEquals(0, channel("{\"AP\":1}", 5).getChannelNewAp());
    }

    @Test
    public void useFormResolvesSnsFormsByExposureStyle() {
        // A form such as 107 is used as it is. APN 113 and 111 resolve by exposure type: for
        // example, 113 gives 101 under type 1 and 109 under type 5.
        assertEquals(107, channel("{\"APN\":107}", 1).getChannelUseForm());
        assertEquals(101, channel("{\"APN\":113}", 1).getChannelUseForm());
        assertEquals(109, channel("{\"APN\":113}", 5).getChannelUseForm());
        assertEquals(107, channel("{\"APN\":111}", 3).getChannelUseForm());
        assertEquals(109, channel("{\"APN\":111}", 9).getChannelUseForm());
    }

    @Test
    public void localEcpmOverridesRangeOnlyInDebug() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "localEcpm.properties");
        // Files.writeString fails when the parent directory is absent, so the directory is created
        // first.
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), "high=900\nlow=10\n");
        // Without debug logging the file is ignored and EMAX 500 holds.
        assertEquals(500, new ChannelEntry(RANGE).getEcpmHigh());

        // SDKLog.isDebug asks Log.isLoggable for SNSSDK, so this turns the override on.
        ShadowLog.setLoggable("SNSSDK", Log.DEBUG);
        ChannelEntry debug = new ChannelEntry(RANGE);
        assertEquals(900, debug.getEcpmHigh());
        assertEquals(10, debug.getEcpmBottom());
        Files.writeString(file.toPath(), "high=900\nlow=x\n");
        // low=x is not a number, so EMIN 20 comes back.
        assertEquals(20, new ChannelEntry(RANGE).getEcpmBottom());
        file.delete();
        assertEquals(500, new ChannelEntry(RANGE).getEcpmHigh());
        // With the file deleted the JSON range returns, and the read is expected to create the
        // file again, empty.
        assertTrue(file.exists());
    }
}
