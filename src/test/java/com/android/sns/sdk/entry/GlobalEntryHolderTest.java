/*
 * Checks GlobalEntryHolder's switches, its login and agreement versions, its keyword index and its
 * key caches. Each test first passes null to the caches it reads, so values left in the shared
 * holder by another test don't decide the outcome.
 */
package com.android.sns.sdk.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.json.JSONArray;
import org.junit.Test;

public class GlobalEntryHolderTest {
    private final GlobalEntryHolder holder = GlobalEntryHolder.getInstance();

    @Test
    public void switchesComeFromPreConfigUnlessResponseHasThem() {
        holder.cacheConfig(null);
        holder.cachePreConfig(null);
        assertFalse(holder.isUBA() || holder.isSPDialog());
        holder.cachePreConfig(new PreConfigEntry("{\"GC\":{\"UBA\":true,\"SPD\":true}}"));
        assertTrue(holder.isUBA() && holder.isSPDialog());
        // A response without GC leaves the pre-config in force.
        holder.cacheConfig(new SDKResponseEntry("{}"));
        assertTrue(holder.isUBA() && holder.isSPDialog());
        // A response with GC decides every switch: SPD is absent there, so it reads false even
        // though the pre-config set it.
        holder.cacheConfig(new SDKResponseEntry("{\"GC\":{\"UBA\":false}}"));
        assertFalse(holder.isUBA() || holder.isSPDialog());
    }

    @Test
    public void loginAndProtoVersionsComeFromPreConfig() {
        holder.cachePreConfig(null);
        assertEquals(0, holder.useThirdLogin());
        assertEquals(0, holder.getLastProtoVersion("privacy"));
        holder.cachePreConfig(new PreConfigEntry("{\"GC\":{\"UTL\":1,\"LPV\":3,\"LTV\":4}}"));
        assertEquals(1, holder.useThirdLogin());
        // privacy maps to LPV and proto to LTV; any other name gives 0.
        assertEquals(3, holder.getLastProtoVersion("privacy"));
        assertEquals(4, holder.getLastProtoVersion("proto"));
        assertEquals(0, holder.getLastProtoVersion("terms"));
    }

    @Test
    public void cachesAnswerForKnownKeysOnly() {
        holder.cacheKeyword(null);
        assertFalse(holder.isValuable("a"));
        assertEquals(-1, holder.valuableIndex("a"));
        holder.cacheKeyword(new JSONArray(Arrays.asList("a", "b")));
        assertEquals(1, holder.valuableIndex("b"));
        assertEquals(-1, holder.valuableIndex("c"));

        holder.cacheID("uid", "42");
        holder.cacheLaw("L1", "law one");
        assertEquals("42", holder.getIDCache("uid"));
        // An unknown key gives an empty string, not null.
        assertEquals("", holder.getIDCache("none"));
        assertEquals("law one", holder.getLaw("L1"));
        assertEquals("", holder.getLaw("L2"));

        // Expected to be zero until saveLaunchTime runs.
        assertEquals(0, holder.getLaunchTime());
        holder.saveLaunchTime();
        assertTrue(holder.getLaunchTime() > 0);
    }
}
